package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.MPDApplication;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Switches to an account, or starts a new one when the account is <code>null</code>.
 */
public class AccountAction extends AbstractAction {
	protected final Account fAccount;

	public AccountAction(Account account, KeyStroke accelerator) {
		super(account != null ? account.toString() : "New Account\u2026");
		fAccount = account;
		putValue(ACCELERATOR_KEY, accelerator);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MPDApplication.getApp().applyAccount(fAccount);
	}

	static final long serialVersionUID = 1L;
}
