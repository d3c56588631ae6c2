package com.jp.app.mpd.gui.phone;

class PhonePopupUpdater implements Runnable {
	final PhonePopup this$0;
	final boolean val$value;

	PhonePopupUpdater(PhonePopup this$0, boolean flag) {
		this.this$0 = this$0;
		val$value = flag;
	}

	public void run() {
		this$0.adjustFontSize(val$value);
	}
}
