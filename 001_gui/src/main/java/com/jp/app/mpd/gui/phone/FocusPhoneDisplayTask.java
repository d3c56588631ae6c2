package com.jp.app.mpd.gui.phone;

class FocusPhoneDisplayTask implements Runnable {
	final PhoneView_Main this$0;

	FocusPhoneDisplayTask(PhoneView_Main this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		this$0.edtPhoneDisplay.requestFocusInWindow();
	}
}
