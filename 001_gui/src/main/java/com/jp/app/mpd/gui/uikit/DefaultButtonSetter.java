/*
 * Runnable that makes the owner's apply button the default button of the root pane that contains
 * the owner.
 */
package com.jp.app.mpd.gui.uikit;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

class DefaultButtonSetter implements Runnable {
	final OptionsPaneView owner;
	DefaultButtonSetter(OptionsPaneView owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		JRootPane root = SwingUtilities.getRootPane(owner);
		// If the owner is not yet inside a root pane, nothing is set.
		if (root != null)
			root.setDefaultButton(owner.btnApply);
	}
}
