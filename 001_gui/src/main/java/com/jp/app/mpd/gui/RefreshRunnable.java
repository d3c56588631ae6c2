package com.jp.app.mpd.gui;

/**
 * Runs on the Swing thread after the current account got a new token: keeps the
 * accounts, refreshes the view and runs the request that waited for the login.
 */
class RefreshRunnable implements Runnable {

	protected final MPDApplication fApplication;

	RefreshRunnable(MPDApplication application) {
		fApplication = application;
	}

	public void run() {
		fApplication.getAccountManager().save();
		((MainView)fApplication.getMainView()).updateView();
		fApplication.runPending();
	}
}
