package com.jp.app.mpd.gui;

import java.awt.datatransfer.Transferable;

/**
 * Replays a transfer once the account it needs has logged in.
 */
class DropActivation implements Runnable {

	protected final MPDApplication fApplication;
	protected final ActionId fActionId;
	protected final Transferable fTransferable;

	DropActivation(MPDApplication application, ActionId actionId, Transferable transferable) {
		fApplication = application;
		fActionId = actionId;
		fTransferable = transferable;
	}

	public void run() {
		fApplication.handleTransfer(fActionId, fTransferable);
	}
}
