package com.jp.app.mpd.gui.phone;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Keeps the focus in the number field while its popup is shown.
 */
class PhoneInputVerifier extends InputVerifier {
	final PhonePopup owner;

	PhoneInputVerifier(PhonePopup owner) {
		this.owner = owner;
	}

	@Override
	public boolean verify(JComponent input) {
		return !(owner.fRetainFocus && owner.isPopupVisible());
	}
}
