package com.jp.app.mpd.gui.phone;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a row of the phone popup picks it and closes the popup.
 */
class PhoneMouseAdapter extends MouseAdapter {
	final PhonePopup owner;

	PhoneMouseAdapter(PhonePopup owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int index = owner.lstPhone.locationToIndex(e.getPoint());
		if (index != -1) {
			owner.lstPhone.setSelectedIndex(index);
			owner.hidePopup();
			owner.requestFocusInWindow();
		}
	}
}
