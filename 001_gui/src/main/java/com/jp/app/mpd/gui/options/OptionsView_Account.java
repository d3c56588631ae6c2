/*
 * Shows the user and password form of the login page. The options view sets fNewAccount and passes
 * the same flag to handle(), which fills the form. The tick button, or Enter in the password
 * field, calls login(). login() stores the credentials in an account, saves the accounts and asks
 * the application to start the login. Other events, such as the back button, go to the inherited
 * handler.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.MPDApplication;

import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The login page: user and password of a new account or of the current one.
 */
public class OptionsView_Account extends OptionsView_Page
{
	protected JTextField edtUser = new JTextField(20);
	protected JPasswordField edtPassword = new JPasswordField(20);
	protected JButton btnLogin = new JButton("\u2713"); //$NON-NLS-1$
	/**
	 * Set by the options view before the page is shown, and again by handle(). login() clears it
	 * once it has added the account, so a second login updates that account instead of adding
	 * another one.
	 */
	protected boolean fNewAccount;
	static final long serialVersionUID = 1L;

	public OptionsView_Account(OptionsView view)
	{
		super(view, "Account"); //$NON-NLS-1$
		pnlContent.add(new JLabel("User"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0)); //$NON-NLS-1$
		pnlContent.add(edtUser, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		pnlContent.add(new JLabel("Password"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0)); //$NON-NLS-1$
		pnlContent.add(edtPassword, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlContent.add(new JLabel(), new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		btnLogin.addActionListener(this);
		edtPassword.addActionListener(this);
		pnlButtons.add(btnLogin, 0);
	}

	/**
	 * Fills the form: empty for a new account, else with the current account.
	 * 
	 * @param argument Boolean, true for a new account
	 */
	@Override
	public void handle(Object argument)
	{
		// Anything other than Boolean.TRUE, including null, selects the current account.
		fNewAccount = Boolean.TRUE.equals(argument);
		Account account = fNewAccount ? null : MPDApplication.getApp().getCurrentAccount();
		edtUser.setText(account != null ? account.getUser() : null);
		// The password is always cleared, so it must be typed again even for a known account.
		edtPassword.setText(null);
		// An existing account's user name is locked, and focus goes to the password field instead.
		edtUser.setEditable(account == null);
		if(account != null)
		{
			edtPassword.requestFocusInWindow();
		}else{
			edtUser.requestFocusInWindow();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == btnLogin || e.getSource() == edtPassword)
		{
			login();
		}else{
			super.actionPerformed(e);
		}
	}

	/**
	 * Stores the user and password in the account, adding a new one, and
	 * logs in.
	 */
	protected void login()
	{
		// Only the user name is trimmed; the password is kept exactly as typed.
		String user = edtUser.getText().trim();
		String password = new String(edtPassword.getPassword());
		// If StringUtils.noValue rejects either field, the method returns without a message and
		// saves nothing.
		if(StringUtils.noValue(user) || StringUtils.noValue(password))
		{
			return;
		}
		MPDApplication app = MPDApplication.getApp();
		Account account = app.getCurrentAccount();
		// With no current account, a new account is added even when fNewAccount is false.
		if(fNewAccount || account == null)
		{
			account = new Account(user, password);
			app.getAccountManager().getAccounts().add(account);
			app.setCurrentAccount(account);
			fNewAccount = false;
		}else{
			account.setUser(user);
			account.setPassword(password);
		}
		// The accounts are saved before the login starts, so the new credentials are kept even if
		// the login then fails.
		app.getAccountManager().save();
		app.startLogin(user, password);
	}
}
