package com.jp.app.mpd.gui.phone;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Closes the popup when the number field loses the focus for good.
 */
class PhoneFocusAdapter extends FocusAdapter {
	final PhonePopup this$0;

	PhoneFocusAdapter(PhonePopup this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (e.isTemporary()) {
			return;
		}
		this$0.fShowPopupTimer.stop();
		if (this$0.isPopupVisible()) {
			this$0.hidePopup();
		}
	}
}
