/*
 * Launcher callback that saves the application session for the main frame when shutdown is being
 * prepared; the exit notification is ignored.
 */
package com.jp.app.mpd.gui.uikit;

import com.install4j.api.launcher.ApplicationLauncher;
import com.jp.app.mpd.gui.MPDApplication;

class ShutdownCallback implements ApplicationLauncher.Callback {
	final LauncherIntegration owner;
	ShutdownCallback(LauncherIntegration owner) {
		this.owner = owner;
	}
	@Override
	public void exited(int arg0) {
	}

	@Override
	public void prepareShutdown() {
		MPDApplication.getApp().saveSession(MPDApplication.getApp().getMainFrame());
	}
}
