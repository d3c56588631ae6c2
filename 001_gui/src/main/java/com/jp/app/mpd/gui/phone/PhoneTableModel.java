package com.jp.app.mpd.gui.phone;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the table inside the phone editor dialog
 */
class PhoneTableModel extends AbstractTableModel {
	final PhoneEditDialog this$0;

	PhoneTableModel(PhoneEditDialog this$0) {
		super();
		this.this$0 = this$0;
	}

	public int getRowCount() {
		return this$0.pages==null? 0 : this$0.pages.get(0).size();
	}

	public int getColumnCount() {
		return 3;
	}

	public Object getValueAt(int row, int column) {
		Object val = null;
		switch(column) {
			case 0:
				val = row < this$0.pages.get(0).size()?
						 (String)(this$0.pages.get(0)).get(row) : null;
				break;
			case 1:
				val = row < this$0.pages.get(this$0.currentPage).size()?
						 (String)this$0.pages.get(this$0.currentPage).get(row) : null;
				break;
			case 2:
				for(Iterator iter = this$0.phones.iterator(); iter.hasNext(); ) {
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
			for(PhoneRecord p2 : this$0.phones)
				if(p2.row == row) {
					p = p2;
					break;
				}
			if(o != null) {
				if(p == null) {
					p = new PhoneRecord(row, type);
					this$0.phones.add(p);
				} else {
					p.type = type;
				}
			} else if(p != null) {
				this$0.phones.remove(p);
			}
			this$0.tableModel.fireTableRowsUpdated(row, row);
			if(type != FieldType.PHONE) {
				for(PhoneRecord p2 : this$0.phones)
					if(p2.type == type) {
						if(p == p2)
							continue;
						else {
							int selRow = this$0.table.getSelectedRow();
							int selCol = this$0.table.getSelectedColumn();
							this$0.phones.remove(p2);
							this$0.tableModel.fireTableDataChanged();
							this$0.table.setRowSelectionInterval(selRow, selRow);
							this$0.table.setColumnSelectionInterval(selCol, selCol);
							return;
						}
					}
			}
		}
	}

	public String getColumnName(int column) {
		return PhoneEditDialog.tags[column];
	}
}
