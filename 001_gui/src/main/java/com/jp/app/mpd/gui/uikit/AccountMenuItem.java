/*
 * Tray menu entry bound to one account. Choosing it applies that account through the owner's
 * application, but only when the owner reports that tray actions are enabled. setCurrent changes
 * the font between bold and plain to mark the current account.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.Account;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu item of an account: switches to the account; the current account is shown bold.
 */
class AccountMenuItem extends MenuItem implements ActionListener {
	final DesktopIntegration owner;
	final Account account;

	AccountMenuItem(DesktopIntegration owner, Account account) {
		super(account.toString());
		this.owner = owner;
		this.account = account;
		addActionListener(this);
	}

	void setCurrent(boolean current) {
		// An AWT MenuItem can return a null font when none is set, so a plain 12-point Dialog font
		// is used as the base.
		Font f = getFont() != null ? getFont() : new Font(Font.DIALOG, Font.PLAIN, 12);
		setFont(f.deriveFont(current ? Font.BOLD : Font.PLAIN));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.checkTrayActionEnabled()) {
			owner.fApplication.applyAccount(account);
		}
	}

	static final long serialVersionUID = 1L;
}
