package com.jp.app.mpd.gui.phone;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Keeps the focus in the number field while its popup is shown.
 */
class PhoneInputVerifier extends InputVerifier {
	final PhonePopup this$0;

	PhoneInputVerifier(PhonePopup this$0) {
		this.this$0 = this$0;
	}

	@Override
	public boolean verify(JComponent input) {
		return !(this$0.fRetainFocus && this$0.isPopupVisible());
	}
}
