package com.jp.app.mpd.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.LinkedHashMap;
import java.util.Map;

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
		fTransferable = transferable != null ? copy(transferable) : null;
	}

	public void run() {
		fApplication.handleTransfer(fActionId, fTransferable);
	}

	/**
	 * A copy of the content of a transferable: a drop's own one can be read only
	 * while the drop lasts, and the transfer waits for the login.
	 */
	protected static Transferable copy(Transferable transferable) {
		final Map<DataFlavor, Object> data = new LinkedHashMap<DataFlavor, Object>();
		for (DataFlavor flavor : MPDApplication.getSupportedFlavors()) {
			try {
				if (transferable.isDataFlavorSupported(flavor)) {
					data.put(flavor, transferable.getTransferData(flavor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return data.keySet().toArray(new DataFlavor[data.size()]);
			}
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return data.containsKey(flavor);
			}
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!data.containsKey(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return data.get(flavor);
			}
		};
	}
}
