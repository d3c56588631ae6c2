// Stand-in for the installer's launcher API: the program runs without an installer.
package com.install4j.api.launcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered listeners when the program is started again while it runs. Without an
 * installer's launcher no such start is reported.
 */
public class StartupNotification {

	public interface Listener {
		void startupPerformed(String parameters);
	}

	private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	private StartupNotification() {
	}

	public static void registerStartupListener(Listener listener) {
		if (listener != null) listeners.add(listener);
	}
}
