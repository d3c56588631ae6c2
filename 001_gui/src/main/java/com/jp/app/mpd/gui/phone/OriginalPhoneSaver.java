package com.jp.app.mpd.gui.phone;

class OriginalPhoneSaver implements Runnable {
	final PhonePopup this$0;

	OriginalPhoneSaver(PhonePopup this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		this$0.fOriginalPhone = this$0.getText();
	}
}
