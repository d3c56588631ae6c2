package com.jp.app.mpd.gui.phone;

import static org.junit.Assert.fail;

import com.jp.app.mpd.gui.MPDApplication;

import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

/**
 * The running program for the view tests: started by its main method, with its
 * preferences in a temporary folder.
 */
public final class ViewsFixture {

	public static MPDApplication app() throws Exception {
		Application running = Application.getInstance();
		if (running instanceof MPDApplication && ((MPDApplication)running).getMainFrame().isShowing()) {
			return (MPDApplication)running;
		}
		if (System.getProperty("java.util.prefs.userRoot") == null) {
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("mpd-prefs").toString());
		}
		MPDApplication.main(new String[0]);
		for (long end = System.currentTimeMillis() + 15000; !(Application.getInstance() instanceof MPDApplication)
			|| !((MPDApplication)Application.getInstance()).getMainFrame().isShowing(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) fail("program didn't start");
		}
		return MPDApplication.getApp();
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		return task.get();
	}

	/** Waits for a showing window of the type, other than the one given. */
	public static <T extends Window> T waitForWindow(Class<T> type, Window other) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w != other && w.isShowing()) return type.cast(w);
			}
		}
		fail("no window " + type.getSimpleName());
		return null;
	}
}
