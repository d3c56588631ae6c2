package com.jp.app.mpd.gui;

import java.awt.datatransfer.Transferable;

/**
 * Sends a file the platform asked to open, once an account has logged in.
 */
class OpenFileRunnable implements Runnable {

	protected final MPDApplication fApplication;
	protected final Transferable fTransferable;

	OpenFileRunnable(MPDApplication application, Transferable transferable) {
		fApplication = application;
		fTransferable = transferable;
	}

	public void run() {
		fApplication.handleTransfer(ActionId.DRAG_DROP, fTransferable);
	}
}
