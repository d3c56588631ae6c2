package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.Account;

import dev.gui.CellRendererEx;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the accounts of the account combo: the "add account" entry, an
 * account logged in, or another account, each with its icon.
 */
class AccountCellRenderer extends CellRendererEx
{
	AccountCellRenderer(OptionsView_Main.AccountPane pane, OptionsView_Main wrapper)
	{
		super();
		this.wrapper = wrapper;
	}

	final OptionsView_Main wrapper;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if(c instanceof JLabel)
		{
			Account account = (Account)value;
			((JLabel)c).setIcon((account == null)?null:(account == OptionsView_Main.addAccountItem)?wrapper.icoAccountAdd:
				(account.getToken() != null)?wrapper.icoAccountLoggedIn:wrapper.icoAccount);
		}
		return c;
	}
}
