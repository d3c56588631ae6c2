package com.jp.app.mpd.gui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Makes the account at an index of the account list the current one; the index
 * -1 opens the options for a new account.
 */
class SwitchAccountAction extends AbstractAction {

	static final long serialVersionUID = 1969360717460452386L;

	protected final int fIndex;

	SwitchAccountAction(MPDFrameTilePane pane, int index) {
		fIndex = index;
	}

	public void actionPerformed(ActionEvent e) {
		MPDApplication app = MPDApplication.getApp();
		List<Account> accounts = app.getAccountManager().getAccounts();
		if (fIndex < 0) {
			app.applyAccount(null);
		} else if (fIndex < accounts.size()) {
			app.applyAccount(accounts.get(fIndex));
		}
	}
}
