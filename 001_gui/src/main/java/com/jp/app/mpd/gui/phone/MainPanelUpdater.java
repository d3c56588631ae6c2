/*
 * Runnable that activates the owner's main panel only when action equals GuiActions.ACTIVE. Any
 * other value, including null, deactivates it.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.GuiActions;

class MainPanelUpdater implements Runnable {
	final PhoneView owner;
	final String action;

	MainPanelUpdater(PhoneView owner, String action) {
		this.owner = owner;
		this.action = action;
	}

	public void run() {
		owner.pnlMain.setActive(GuiActions.ACTIVE.equals(action));
	}
}
