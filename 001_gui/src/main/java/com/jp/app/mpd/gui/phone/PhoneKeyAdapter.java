package com.jp.app.mpd.gui.phone;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape closes the phone popup and restores the typed text; Enter closes it
 * keeping the picked number.
 */
class PhoneKeyAdapter extends KeyAdapter {
	final PhonePopup owner;

	PhoneKeyAdapter(PhonePopup owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (!owner.isPopupVisible()) {
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			owner.restoreOriginalPhone(null);
			owner.hidePopup();
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			owner.hidePopup();
			e.consume();
		}
	}
}
