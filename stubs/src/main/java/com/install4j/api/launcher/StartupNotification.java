// Stand-in for the installer's launcher API: the program runs without an installer.
package com.install4j.api.launcher;

/**
 * Tells registered listeners when the program is started again while it runs. Without an
 * installer's launcher no such start is reported.
 */
public class StartupNotification {

	public interface Listener {
		void startupPerformed(String parameters);
	}

	private StartupNotification() {
	}

	/** Nothing reports a start here, so the listener is never called. */
	public static void registerStartupListener(Listener listener) {
	}
}
