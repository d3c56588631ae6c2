/*
 * Shows a one-time information dialog for a phone-related URL and lets the user switch that kind
 * of message off. The run method builds the dialog content from a decorated URL label, the given
 * icon and a check box, then blocks in the modal dialog. After the dialog closes, the check box
 * state is passed back to the owning view, keyed by messageFormat.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.uikit.LabelDecorator;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class ConfirmDialogTask implements Runnable {
	final PhoneView owner;
	final String url;
	final Icon icon;
	final String messageFormat;

	ConfirmDialogTask(PhoneView owner, String url, Icon icon, String messageFormat) {
		this.owner = owner;
		this.url = url;
		this.icon = icon;
		this.messageFormat = messageFormat;
	}

	public void run() {
		JLabel help = new JLabel(url);
		new LabelDecorator(help);
		JCheckBox check = new JCheckBox(message);
		check.setSelected(false);
		// JOptionPane lays out each array element in turn: the label, the icon, the line-break
		// string, then the check box.
		JOptionPane.showMessageDialog(owner, new Object[] { help, icon, "\n", check }, //$NON-NLS-1$
				MPDApplication.getApp().getDefaultTitle(), JOptionPane.INFORMATION_MESSAGE);
		// A ticked box turns into false, which disables further messages of this messageFormat in
		// the owner.
		owner.setMessageEnabled(messageFormat, !check.isSelected());
	}

	// strings are stored XOR-encoded
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			// Each char is XORed with one of five fixed keys, chosen by its index modulo 5.
			switch(i % 5) {
				case 0:
					key = 48;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 125;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Decoded once, when the class is loaded, and used as the check box caption.
	 */
	private static final String message = decode(""); //$NON-NLS-1$
}
