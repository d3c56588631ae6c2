package com.jp.app.mpd.gui.phone;

/**
 * The field an import column holds.
 */
public enum FieldType {
	FIRST_NAME("First name"), //$NON-NLS-1$
	LAST_NAME("Last name"), //$NON-NLS-1$
	NAME("Name"), //$NON-NLS-1$
	PHONE("Phone"); //$NON-NLS-1$

	private final String label;

	private FieldType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
