package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.ActionId;

/**
 * Shows the main window and hands it the clipboard for the request.
 */
class OpenRequestTask implements Runnable {
	final DesktopIntegration owner;
	final ActionId requestType;

	OpenRequestTask(DesktopIntegration owner, ActionId requestType) {
		this.owner = owner;
		this.requestType = requestType;
	}

	@Override
	public void run() {
		owner.fApplication.showMainFrame();
		owner.fApplication.handleTransfer(requestType, null);
	}
}
