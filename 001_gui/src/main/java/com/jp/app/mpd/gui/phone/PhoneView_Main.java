/*
 * Holds a phone number field with a popup, fed by the application's favorites and recent numbers,
 * and a button bound to the view's action. Enter in the field runs the action only when the panel
 * is active, the action is enabled and the popup is closed. The button's enabled state depends on
 * both fActive and the action, so setActive and setAction each work it out again. commitPhone
 * moves the sent number to the head of the recent list and saves it.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MPDView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * The main panel of the phone view: the number display and the send button.
 */
public class PhoneView_Main extends MPDView implements ActionListener {
	static final long serialVersionUID = 1L;

	protected PhonePopup edtPhoneDisplay = new PhonePopup();
	protected JButton btnAction = new JButton();
	protected boolean fActive = false;

	public PhoneView_Main(PhoneView view) {
		super(view.getName());
		setLayout(new BorderLayout(0, 5));
		MPDApplication app = MPDApplication.getApp();
		edtPhoneDisplay.setFavorites(app.getPhoneDatabase());
		edtPhoneDisplay.setRecentPhones(app.getRecentPhones());
		edtPhoneDisplay.edtPhone.addActionListener(edtPhoneDisplay);
		// Both the popup and this panel listen for Enter in the inner text field.
		edtPhoneDisplay.edtPhone.addActionListener(this);
		add(edtPhoneDisplay, BorderLayout.CENTER);
		add(btnAction, BorderLayout.SOUTH);
		// The panel starts inactive, so the button stays disabled until the view activates it.
		setActive(false);
	}

	public void setActive(boolean active) {
		fActive = active;
		// Both conditions are needed: an active panel with no action bound yet keeps the button
		// disabled.
		btnAction.setEnabled(active && btnAction.getAction() != null);
	}

	public void setAction(Action action) {
		btnAction.setAction(action);
		btnAction.setEnabled(fActive && action != null);
	}

	/**
	 * Enter in the number field runs the view's action.
	 */
	public void actionPerformed(ActionEvent e) {
		Action action = btnAction.getAction();
		// While the popup is open, Enter only picks a row and does not send.
		if (fActive && action != null && action.isEnabled() && !edtPhoneDisplay.isPopupVisible()) {
			action.actionPerformed(new ActionEvent(btnAction, ActionEvent.ACTION_PERFORMED, null));
		}
	}

	/**
	 * Makes the number in the field the newest recent number, replacing an
	 * older entry of the same number, and saves the recent numbers.
	 */
	public void commitPhone() {
		String phone = edtPhoneDisplay.getText();
		RecentList recent = edtPhoneDisplay.getRecentPhones();
		// Blank or whitespace-only input, or a missing recent list, leaves the list and the saved
		// file untouched.
		if (phone == null || phone.trim().length() == 0 || recent == null) {
			return;
		}
		phone = phone.trim();
		String clean = PhoneEntry.cleanPhone(phone);
		// The loop goes over a copy because removeItem changes the live list, and changing it
		// while iterating it would fail. Every older entry with the same cleaned number is
		// dropped, so the number appears only once.
		for (PhoneEntry entry : new ArrayList<PhoneEntry>(recent.getItems())) {
			if (clean.equals(PhoneEntry.cleanPhone(entry.getPhone()))) {
				recent.removeItem(entry);
			}
		}
		// addItem inserts at the head, so the trimmed text as typed becomes the newest entry.
		recent.addItem(new PhoneEntry(phone));
		MPDApplication.getApp().saveRecentPhones();
	}

	@Override
	public void activate() {
		super.activate();
		SwingUtilities.invokeLater(new FocusPhoneDisplayTask(this));
	}
}
