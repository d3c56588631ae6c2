package com.jp.app.mpd.gui;

import java.awt.datatransfer.Transferable;

/**
 * Sends a file the platform asked to open, once an account has logged in.
 */
class OpenFileRunnable extends DropActivation {

	OpenFileRunnable(MPDApplication application, Transferable transferable) {
		super(application, ActionId.DRAG_DROP, transferable);
	}
}
