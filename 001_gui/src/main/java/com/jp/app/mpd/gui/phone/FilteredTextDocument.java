/*
 * Document for a phone popup text field that deletes every match of a fixed regex from inserted
 * text. The filtered result is then passed to LimitedDocument, which was built with maxChars and
 * charOnly.
 */
package com.jp.app.mpd.gui.phone;

import dev.gui.LimitedDocument;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Editor document that strips characters matching a pattern from inserted text
 */
class FilteredTextDocument extends LimitedDocument {
	final PhonePopup owner;

	FilteredTextDocument(PhonePopup owner, int maxChars, boolean charOnly) {
		super(maxChars, charOnly);
		this.owner = owner;
	}

	public void insertString(int offset, String str, AttributeSet a)
			throws BadLocationException {
		// Guards the replaceAll call, which would throw on null; a null string is still passed to
		// super unchanged.
		if(str != null)
			str = str.replaceAll(filterPattern, "");
		super.insertString(offset, str, a);
	}

	// strings are stored XOR-encoded
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			// Each char is XORed with one of five fixed keys, chosen by its index modulo 5.
			switch(i % 5) {
				case 0:
					key = 17;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 68;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Used as a regular expression by replaceAll, so its metacharacters take effect.
	 */
	private static final String filterPattern = decode("");
}
