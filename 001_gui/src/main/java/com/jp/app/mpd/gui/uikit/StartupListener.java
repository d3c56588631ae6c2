/*
 * Listener for launcher startup notifications; it ignores the string it receives.
 */
package com.jp.app.mpd.gui.uikit;

import com.install4j.api.launcher.StartupNotification;

class StartupListener implements StartupNotification.Listener {
	final LauncherIntegration owner;
	StartupListener(LauncherIntegration owner) {
		this.owner = owner;
	}
	@Override
	public void startupPerformed(String arg0) {
	}
}
