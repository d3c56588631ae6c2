/*
 * Tray menu item that, when the owner allows tray actions, brings up the main window and switches
 * it to the options view.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.MainView;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu item that opens the accounts in the options view.
 */
class ManageAccountsMenuItem extends MenuItem implements ActionListener {
	final DesktopIntegration owner;

	ManageAccountsMenuItem(DesktopIntegration owner) {
		super("Manage Accounts\u2026");
		this.owner = owner;
		// The item is its own listener, so a click reaches actionPerformed below.
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing happens while checkTrayActionEnabled returns false.
		if (owner.checkTrayActionEnabled()) {
			owner.fApplication.showMainFrame();
			// The cast assumes the main view is a MainView; any other view type throws
			// ClassCastException.
			MainView mv = (MainView) owner.fApplication.getMainView();
			mv.showView(mv.getOptionsView());
		}
	}

	static final long serialVersionUID = 1L;
}
