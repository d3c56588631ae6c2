package com.jp.app.mpd.gui.phone;

/**
 * The field an import column holds.
 */
public enum FieldType {
	FIRST_NAME,
	LAST_NAME,
	NAME,
	PHONE
}
