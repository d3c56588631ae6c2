package com.jp.app.mpd.gui.phone;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Combo box editor of the Type column of the phone editor; the empty entry
 * clears the type.
 */
class TypeCellEditor extends DefaultCellEditor {
	TypeCellEditor(PhoneEditDialog owner, JComboBox comboBox) {
		super(comboBox);
		setClickCountToStart(1);
	}
}
