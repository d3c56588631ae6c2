/*
 * Wraps a list of files as a transferable offering only the Java file-list flavor, so file
 * requests built in code take the same route as dropped files.
 */
package com.jp.app.mpd.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * A transferable holding files, as a file list.
 */
class FileTransferable implements Transferable {

	protected final List<File> fFiles;

	FileTransferable(File file) {
		this(Collections.singletonList(file));
	}

	FileTransferable(List<File> files) {
		fFiles = files;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.javaFileListFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.javaFileListFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// Returns the held list itself, not a copy; the single-file constructor's list cannot be
		// modified.
		return fFiles;
	}
}
