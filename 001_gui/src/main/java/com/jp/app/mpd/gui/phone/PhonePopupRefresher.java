package com.jp.app.mpd.gui.phone;

class PhonePopupRefresher implements Runnable {
	final PhonePopup owner;

	PhonePopupRefresher(PhonePopup owner) {
		this.owner = owner;
	}

	public void run() {
		owner.refresh();
	}
}
