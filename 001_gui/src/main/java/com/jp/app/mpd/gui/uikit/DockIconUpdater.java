package com.jp.app.mpd.gui.uikit;

/**
 * Brings the application back to the front once its dock icon was shown or hidden.
 */
class DockIconUpdater implements Runnable {
	final DesktopIntegration owner;

	DockIconUpdater(DesktopIntegration owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.macActivate();
	}
}
