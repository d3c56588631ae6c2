package dev.gui.table;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps the selection of a table in use: the selected cell is scrolled into
 * view whenever the selection moves, and a table that gains the focus with
 * no row selected gets its first row selected.
 */
public class TableSelectionManager extends FocusAdapter implements ListSelectionListener {

	protected final JTable table;

	public TableSelectionManager(JTable table) {
		this.table = table;
		table.getSelectionModel().addListSelectionListener(this);
		table.getColumnModel().getSelectionModel().addListSelectionListener(this);
		table.addFocusListener(this);
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}
		int row = table.getSelectionModel().getLeadSelectionIndex();
		int column = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
		if (row >= 0 && row < table.getRowCount()) {
			Rectangle cell = table.getCellRect(row, Math.max(0, Math.min(column, table.getColumnCount() - 1)), true);
			table.scrollRectToVisible(cell);
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (table.getSelectedRow() == -1 && table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
	}
}
