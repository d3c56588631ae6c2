package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.GuiActions;

class MainPanelUpdater implements Runnable {
	final PhoneView this$0;
	final String val$action;

	MainPanelUpdater(PhoneView this$0, String action) {
		this.this$0 = this$0;
		val$action = action;
	}

	public void run() {
		this$0.pnlMain.setActive(GuiActions.ACTIVE.equals(val$action));
	}
}
