/*
 * Runnable that records the popup's current text as its original phone value.
 */
package com.jp.app.mpd.gui.phone;

class OriginalPhoneSaver implements Runnable {
	final PhonePopup owner;

	OriginalPhoneSaver(PhonePopup owner) {
		this.owner = owner;
	}

	public void run() {
		owner.fOriginalPhone = owner.getText();
	}
}
