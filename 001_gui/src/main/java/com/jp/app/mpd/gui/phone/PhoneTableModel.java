/*
 * Three-column model over the owner's pages and phones lists. Column 0 shows the first page,
 * column 1 the current page, and column 2 the field type assigned to the row. Only the type column
 * is editable, and setting a type adds, updates or removes a PhoneRecord in owner.phones.
 */
package com.jp.app.mpd.gui.phone;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the table inside the phone editor dialog
 */
class PhoneTableModel extends AbstractTableModel {
	final PhoneEditDialog owner;

	PhoneTableModel(PhoneEditDialog owner) {
		super();
		this.owner = owner;
	}

	public int getRowCount() {
		// The first page fixes the row count, and null pages give an empty table.
		return owner.pages==null? 0 : owner.pages.get(0).size();
	}

	public int getColumnCount() {
		return 3;
	}

	public Object getValueAt(int row, int column) {
		Object val = null;
		switch(column) {
			case 0:
				// A page shorter than page 0 yields null. For example, with page 0 at 5 rows and
				// the current page at 3, rows 3 and 4 are blank in column 1.
				val = row < owner.pages.get(0).size()?
						 owner.pages.get(0).get(row) : null;
				break;
			case 1:
				val = row < owner.pages.get(owner.currentPage).size()?
						 owner.pages.get(owner.currentPage).get(row) : null;
				break;
			case 2:
				// Linear search for the record of this row. Null means no type is assigned.
				for(Iterator iter = owner.phones.iterator(); iter.hasNext(); ) {
					PhoneRecord p = (PhoneRecord)iter.next();
					if(p.row == row) {
						val = p.type;
						break;
					}
				}
				break;
		}
		return val;
	}

	public boolean isCellEditable(int row, int column) {
		return column == 2;
	}

	public void setValueAt(Object o, int row, int column) {
		//set the field type of a row
		FieldType type = (FieldType)o;
		if(column == 2) {
			//find if it is in the list
			PhoneRecord p = null;
			for(PhoneRecord p2 : owner.phones)
				if(p2.row == row) {
					p = p2;
					break;
				}
			// A non-null type creates or updates the row's record, while null removes it.
			if(o != null) {
				if(p == null) {
					p = new PhoneRecord(row, type);
					owner.phones.add(p);
				} else {
					p.type = type;
				}
			} else if(p != null) {
				owner.phones.remove(p);
			}
			owner.tableModel.fireTableRowsUpdated(row, row);
			// Apart from PHONE, a type may belong to only one row, so the first other record with
			// the same type loses it.
			if(type != FieldType.PHONE) {
				for(PhoneRecord p2 : owner.phones)
					if(p2.type == type) {
						if(p == p2)
							continue;
						else {
							// The selection is saved first, because a full data-changed event
							// clears the JTable selection.
							int selRow = owner.table.getSelectedRow();
							int selCol = owner.table.getSelectedColumn();
							owner.phones.remove(p2);
							owner.tableModel.fireTableDataChanged();
							owner.table.setRowSelectionInterval(selRow, selRow);
							owner.table.setColumnSelectionInterval(selCol, selCol);
							// Returning right after the remove ends the for-each loop, which would
							// otherwise throw ConcurrentModificationException.
							return;
						}
					}
			}
		}
	}

	public String getColumnName(int column) {
		// Headers come from PhoneEditDialog.tags, indexed by column.
		return PhoneEditDialog.tags[column];
	}
}
