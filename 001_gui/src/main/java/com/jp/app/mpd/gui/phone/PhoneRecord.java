package com.jp.app.mpd.gui.phone;

/**
 * Gives the import column at a row of the editor its field type.
 */
public class PhoneRecord {
	public int row;
	public FieldType type;

	public PhoneRecord(int row, FieldType type) {
		this.row = row;
		this.type = type;
	}
}
