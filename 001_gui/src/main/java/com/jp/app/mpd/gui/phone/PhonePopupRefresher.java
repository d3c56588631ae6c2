package com.jp.app.mpd.gui.phone;

class PhonePopupRefresher implements Runnable {
	final PhonePopup this$0;

	PhonePopupRefresher(PhonePopup this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		this$0.refresh();
	}
}
