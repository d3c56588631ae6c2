package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of a global shortcut: opens the main window with the clipboard.
 */
class ShortcutListener implements ActionListener {
	final ShortcutManager owner;

	ShortcutListener(ShortcutManager owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openFromShortcut();
	}
}
