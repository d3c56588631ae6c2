/*
 * Runnable that asks for keyboard focus for the main view's phone display field inside its window.
 */
package com.jp.app.mpd.gui.phone;

class FocusPhoneDisplayTask implements Runnable {
	final PhoneView_Main owner;

	FocusPhoneDisplayTask(PhoneView_Main owner) {
		this.owner = owner;
	}

	public void run() {
		owner.edtPhoneDisplay.requestFocusInWindow();
	}
}
