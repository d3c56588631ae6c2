package com.jp.app.mpd.gui.phone;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a row of the phone popup picks it and closes the popup.
 */
class PhoneMouseAdapter extends MouseAdapter {
	final PhonePopup this$0;

	PhoneMouseAdapter(PhonePopup this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int index = this$0.lstPhone.locationToIndex(e.getPoint());
		if (index != -1) {
			this$0.lstPhone.setSelectedIndex(index);
			this$0.hidePopup();
			this$0.requestFocusInWindow();
		}
	}
}
