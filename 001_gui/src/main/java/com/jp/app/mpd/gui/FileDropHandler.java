/*
 * Swing transfer handler that checks dropped or pasted flavors with the application's acceptance
 * test and hands accepted transfers to the application as drag-and-drop requests.
 */
package com.jp.app.mpd.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Accepts files, text and images dropped on the window and sends them.
 */
class FileDropHandler extends TransferHandler {

	static final long serialVersionUID = -2319021432317000941L;

	@Override
	public boolean canImport(JComponent component, DataFlavor[] flavors) {
		return MPDApplication.acceptsFlavors(component, flavors);
	}

	@Override
	public boolean importData(JComponent component, Transferable transferable) {
		// Rechecked against the transferable's own flavors; returning false tells Swing the import
		// did not happen.
		if (!canImport(component, transferable.getTransferDataFlavors())) {
			return false;
		}
		MPDApplication.getApp().handleTransfer(ActionId.DRAG_DROP, transferable);
		return true;
	}
}
