package com.jp.app.mpd.gui.phone;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;

/**
 * Moves the selection of the phone popup for its key: Up, Down, PgUp, PgDn,
 * Home and End; Ctrl+Down goes to the next group. Down opens the closed
 * popup (Ctrl+Down with the full list); a key with an alternate does, while
 * the popup is closed, what the alternate does in the field.
 */
class PhoneKeyAction extends AbstractAction {
	final PhonePopup owner;
	final KeyStroke fKeyStroke;
	final KeyStroke fAlternateKey;

	PhoneKeyAction(PhonePopup owner, KeyStroke keyStroke, String actionName, KeyStroke alternateKey) {
		super(actionName);
		this.owner = owner;
		fKeyStroke = keyStroke;
		fAlternateKey = alternateKey;
	}

	public void actionPerformed(ActionEvent e) {
		int keyCode = fKeyStroke.getKeyCode();
		if (!owner.isPopupVisible()) {
			if (keyCode == KeyEvent.VK_DOWN) {
				owner.showPopupWith(true, fKeyStroke.getModifiers() != 0);
			} else if (fAlternateKey != null) {
				Object name = owner.edtPhone.getInputMap(JComponent.WHEN_FOCUSED).get(fAlternateKey);
				Action action = name != null ? owner.edtPhone.getActionMap().get(name) : null;
				if (action != null && action != this) {
					action.actionPerformed(new ActionEvent(owner.edtPhone, ActionEvent.ACTION_PERFORMED, null));
				}
			}
			return;
		}
		JList list = owner.lstPhone;
		int size = owner.getListSize();
		if (size == 0) {
			return;
		}
		int index = list.getSelectedIndex();
		int page = Math.max(1, list.getLastVisibleIndex() - list.getFirstVisibleIndex());
		switch (keyCode) {
		case KeyEvent.VK_UP:
			index = index <= 0 ? 0 : index - 1;
			break;
		case KeyEvent.VK_DOWN:
			if (fKeyStroke.getModifiers() != 0) {
				int groupEnd = owner.getRecentPhoneNumberCount();
				index = index < groupEnd && groupEnd < size ? groupEnd : size - 1;
			} else {
				index = Math.min(index + 1, size - 1);
			}
			break;
		case KeyEvent.VK_PAGE_UP:
			index = Math.max(index - page, 0);
			break;
		case KeyEvent.VK_PAGE_DOWN:
			index = Math.min(index + page, size - 1);
			break;
		case KeyEvent.VK_HOME:
			index = 0;
			break;
		case KeyEvent.VK_END:
			index = size - 1;
			break;
		default:
			return;
		}
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
	}
}
