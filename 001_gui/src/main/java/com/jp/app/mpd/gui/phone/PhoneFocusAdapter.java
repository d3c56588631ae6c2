package com.jp.app.mpd.gui.phone;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Closes the popup when the number field loses the focus for good.
 */
class PhoneFocusAdapter extends FocusAdapter {
	final PhonePopup owner;

	PhoneFocusAdapter(PhonePopup owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (e.isTemporary()) {
			return;
		}
		owner.fShowPopupTimer.stop();
		if (owner.isPopupVisible()) {
			owner.hidePopup();
		}
	}
}
