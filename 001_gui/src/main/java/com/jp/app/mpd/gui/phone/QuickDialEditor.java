package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits a quick-dial entry: a number and its name. When the number is a
 * favorite, the favorite's name is shown and can't be changed.
 */
public class QuickDialEditor extends JPanel implements DocumentListener {
	static final long serialVersionUID = 1L;

	protected PhonePopup edtPhone = new PhonePopup(true, 0, false);
	protected JTextField edtName = new JTextField(20);
	protected FavoritePhone fFavorite;

	public QuickDialEditor() {
		super(new GridBagLayout());
		MPDApplication app = MPDApplication.getApp();
		edtPhone.setFavorites(app.getPhoneDatabase());
		edtPhone.setRecentPhones(app.getRecentPhones());
		edtPhone.edtPhone.getDocument().addDocumentListener(this);
		add(new JLabel("\u260E"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //$NON-NLS-1$
			new Insets(0, 0, 5, 5), 0, 0));
		add(edtPhone, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 5, 0), 0, 0));
		add(new JLabel("\u263A"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //$NON-NLS-1$
			new Insets(0, 0, 0, 5), 0, 0));
		add(edtName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * @return the number typed, or null when there is none
	 */
	public String getPhoneNumber() {
		String phone = edtPhone.getText();
		return phone != null && phone.trim().length() > 0 ? phone.trim() : null;
	}

	public String getContactName() {
		return edtName.getText();
	}

	/**
	 * @return the favorite with the typed number, or null
	 */
	public FavoritePhone getFavorite() {
		return fFavorite;
	}

	protected void phoneChanged() {
		SwingUtilities.invokeLater(new FavoriteLookupTask(this));
	}

	public void insertUpdate(DocumentEvent e) {
		phoneChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		phoneChanged();
	}

	public void changedUpdate(DocumentEvent e) {
		phoneChanged();
	}
}
