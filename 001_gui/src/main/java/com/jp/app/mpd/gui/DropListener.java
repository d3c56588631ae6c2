package com.jp.app.mpd.gui;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Drag feedback: a drag of something the application can send is accepted as a copy.
 */
class DropListener extends DropTargetAdapter {

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		dragOver(dtde);
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		if (MPDApplication.acceptsFlavors(null, dtde.getCurrentDataFlavors())) {
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
		} else {
			dtde.rejectDrag();
		}
	}

	public void drop(DropTargetDropEvent dtde) {
		// the transfer handler imports the drop
	}
}
