/*
 * Starts a tray process if one can be started and launches the program once for the whole class,
 * then checks its DesktopIntegration. The checks cover choosing a shortcut by its key and the
 * open, paste and about actions bringing back the hidden main window. They also cover the tray
 * action being refused while a window owned by the frame shows, parsing of open arguments and the
 * size of a dial button.
 */
package com.jp.app.mpd.gui.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.AppFixture;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MainView;

import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop jobs of the running program: shortcut choice, tray actions and window
 * show/hide. A tray is given by Debian's trayer where it is installed.
 */
public class DesktopIntegrationTest {
	/**
	 * The tray process, or null when it could not be started.
	 */
	static Process trayer;
	/**
	 * Shared by all tests, so each tray test hides the frame first instead of relying on state
	 * left by another.
	 */
	static MPDApplication app;
	static DesktopIntegration desktop;

	@BeforeClass
	public static void launch() throws Exception {
		try {
			trayer = new ProcessBuilder("trayer").redirectErrorStream(true).start();
			// Waits up to ten seconds for a tray to appear; the result is not checked, so the
			// program starts either way.
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return SystemTray.isSupported();
				}
			});
		} catch (Exception e) {
			trayer = null; // no tray on this machine: the program runs on without it
		}
		app = AppFixture.launch();
		desktop = app.getDesktopIntegration();
	}

	@AfterClass
	public static void stopTrayer() {
		if (trayer != null) {
			trayer.destroy();
		}
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Polls up to 100 times with 100 ms pauses, about ten seconds, and returns false on timeout
	 * instead of throwing.
	 */
	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.call()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Looks the named action up in the ApplicationContext action map of desktop and fires it on
	 * the event thread, with an event carrying the name as its command.
	 */
	static void perform(final String actionName) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				app.getContext().getActionMap(desktop).get(actionName)
						.actionPerformed(new ActionEvent(desktop, ActionEvent.ACTION_PERFORMED, actionName));
			}
		});
	}

	static boolean frameShowing(final boolean visible) throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app.getMainFrame().isVisible() == visible;
			}
		});
	}

	/**
	 * Sets the visibility on the event thread, then waits until the frame reports it.
	 */
	static void setFrameVisible(final boolean visible) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				desktop.setFrameVisible(visible);
			}
		});
		assertTrue(frameShowing(visible));
	}

	@Test
	public void shortcutChoiceIsAppliedByItsKey() throws Exception {
		Shortcut[] shortcuts = app.getAvailableShortcuts();
		assertTrue(shortcuts.length > 0);
		// the shortcut keys are all alike: the key lookup gives the last shortcut of the list
		final Shortcut chosen = shortcuts[shortcuts.length - 1];
		app.setShortcut(chosen);
		assertSame(chosen, app.getShortcut());
		// Clears the shortcut before setting it again by key, so the next assertion sees the key
		// lookup at work.
		desktop.setShortcut((Shortcut) null);
		// what applySavedShortcut does with the saved key at start
		desktop.setShortcut(chosen.getKey());
		assertSame(chosen, app.getShortcut());

		app.setShortcut(null);
		// With the shortcut cleared, applying the saved one leaves none.
		app.applySavedShortcut();
		assertNull(app.getShortcut());
	}

	@Test
	public void trayActionsShowTheHiddenWindow() throws Exception {
		setFrameVisible(false);
		assertFalse(desktop.isFrameVisible());
		perform("open");
		assertTrue(frameShowing(true));
		assertTrue(desktop.isFrameVisible());

		setFrameVisible(false);
		perform("paste");
		assertTrue(frameShowing(true));

		setFrameVisible(false);
		perform("about");
		assertTrue(frameShowing(true));
		MainView mv = (MainView) app.getMainView();
		// About also switches the main view to its options view.
		assertSame(mv.getOptionsView(), mv.getCurrentView());
	}

	@Test
	public void trayActionIsEnabledOnlyWithoutAnOwnedWindowShowing() throws Exception {
		setFrameVisible(false);
		final JFrame frame = app.getMainFrame();
		final JDialog[] dialog = new JDialog[1];
		onEdt(new Runnable() {
			public void run() {
				// A non-modal dialog owned by the main frame, so setVisible returns at once.
				dialog[0] = new JDialog(frame);
				dialog[0].setVisible(true);
			}
		});
		assertFalse(desktop.isTrayActionEnabled());
		perform("open");
		// A short wait shows that the refused open left the frame hidden.
		Thread.sleep(300);
		assertFalse(frame.isVisible());

		onEdt(new Runnable() {
			public void run() {
				dialog[0].dispose();
			}
		});
		assertTrue(desktop.isTrayActionEnabled());
		perform("open");
		assertTrue(frameShowing(true));
	}

	@Test
	public void openArgumentsAreParsedOnlyFromTheArgumentHeader() {
		// Text without the argument header gives null, while parseOpenData trims plain text.
		assertNull(DesktopIntegration.parseOpenArguments(null));
		assertNull(DesktopIntegration.parseOpenArguments("plain text"));
		assertNull(DesktopIntegration.parseOpenData(null));
		assertEquals("plain text", DesktopIntegration.parseOpenData("  plain text "));
	}

	@Test
	public void aDialButtonIsMeasuredBeforeItIsShown() {
		// The preferred size is asked for before the button is ever shown and must be positive
		// both ways.
		java.awt.Dimension size = new DialButton("2", "ABC").getPreferredSize();
		assertTrue(size.width > 0 && size.height > 0);
	}
}
