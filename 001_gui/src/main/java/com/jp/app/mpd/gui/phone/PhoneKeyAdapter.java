package com.jp.app.mpd.gui.phone;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape closes the phone popup and restores the typed text; Enter closes it
 * keeping the picked number.
 */
class PhoneKeyAdapter extends KeyAdapter {
	final PhonePopup this$0;

	PhoneKeyAdapter(PhonePopup this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (!this$0.isPopupVisible()) {
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this$0.restoreOriginalPhone(null);
			this$0.hidePopup();
			e.consume();
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this$0.hidePopup();
			e.consume();
		}
	}
}
