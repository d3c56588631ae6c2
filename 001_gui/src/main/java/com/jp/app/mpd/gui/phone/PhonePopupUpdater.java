package com.jp.app.mpd.gui.phone;

class PhonePopupUpdater implements Runnable {
	final PhonePopup owner;
	final boolean adjust;

	PhonePopupUpdater(PhonePopup owner, boolean adjust) {
		this.owner = owner;
		this.adjust = adjust;
	}

	public void run() {
		owner.adjustFontSize(adjust);
	}
}
