/*
 * Table cell renderer for the phone edit dialog that wraps a cell's text in two fixed strings
 * whenever its row has a field type.
 */
package com.jp.app.mpd.gui.phone;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer that decorates the text of rows that have a field type assigned.
 */
class PhoneCellRenderer extends DefaultTableCellRenderer {
	final PhoneEditDialog owner;

	PhoneCellRenderer(PhoneEditDialog owner) {
		super();
		this.owner = owner;
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int col) {

		// Lets the default renderer set the colors, border and text first, so this method only
		// overrides the text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		// Column 2 of the owner's model holds the row's field type, and it is null when no type is
		// assigned.
		if(owner.tableModel.getValueAt(row, 2) != null) {
			// strings[1] is the prefix and strings[0] the suffix.
			setText(strings[1] + value + strings[0]);
		}
		return this;
	}

	// strings are stored XOR-encoded
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			// Each char is XORed with one of five fixed keys, chosen by its index modulo 5.
			switch(i % 5) {
				case 0:
					key = 119;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 38;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = { decode(""), decode("") };//$NON-NLS-1$
}
