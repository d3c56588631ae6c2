/*
 * Launches the program and checks that its main window is a HudWindow on screen that holds the
 * title pane with its account button. It then sets new bounds, shuts down and launches again,
 * expecting the window to open at the same bounds.
 */
package com.jp.app.mpd.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dev.kit.hud.HudWindow;

import java.awt.Rectangle;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MPDApplicationTest {

	@Test
	public void mainShowsTheMainWindowAndTheNextStartRestoresItsBounds() throws Exception {
		final MPDApplication app = AppFixture.launch();
		final JFrame frame = app.getMainFrame();
		assertTrue(frame instanceof HudWindow);
		assertTrue(frame.isShowing());
		final MPDFrameTilePane title = AppFixture.onEdt(new Callable<MPDFrameTilePane>() {
			public MPDFrameTilePane call() {
				return ((MainView)app.getMainView()).pnlTitle;
			}
		});
		assertTrue(SwingUtilities.isDescendingFrom(title, frame));
		assertNotNull(title.btnAccount);

		final Rectangle bounds = new Rectangle(40, 50, 520, MainView.MIN_SIZE.height);
		AppFixture.onEdt(new Callable<Void>() {
			public Void call() {
				frame.setBounds(bounds);
				// shutdown runs before dispose, while the frame still has the new bounds that the
				// second launch must bring back.
				app.shutdown();
				frame.dispose();
				return null;
			}
		});
		MPDApplication again = AppFixture.launch();
		assertEquals(bounds, again.getMainFrame().getBounds());
	}
}
