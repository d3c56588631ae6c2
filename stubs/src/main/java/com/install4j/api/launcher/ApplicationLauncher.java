// Stand-in for the installer's launcher API: the program runs without an installer.
package com.install4j.api.launcher;

import java.io.IOException;

/**
 * Launches other applications of the installation (such as the updater). Without an
 * installer there is none to launch.
 */
public class ApplicationLauncher {

	/** Told about a launched application's end, and asked to prepare before it shuts this program down. */
	public interface Callback {
		void exited(int exitValue);

		void prepareShutdown();
	}

	private ApplicationLauncher() {
	}

	/**
	 * Launches the installation's application with the given id.
	 *
	 * @throws IOException always here: no installer is present
	 */
	public static void launchApplication(String applicationId, String[] arguments, boolean blocking, Callback callback)
			throws IOException {
		throw new IOException("No installer is present: application " + applicationId + " can't be launched");
	}
}
