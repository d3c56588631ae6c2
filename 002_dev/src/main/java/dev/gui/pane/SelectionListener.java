package dev.gui.pane;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Updates the fields of a credential panel when another destination is
 * selected.
 */
class SelectionListener implements ItemListener {

	final CredentialPanel panel;

	SelectionListener(CredentialPanel panel) {
		this.panel = panel;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			panel.updateFromSelection();
		}
	}
}
