/*
 * Drives the contact import editor, PhoneEditDialog, whose table has one row for each field of a
 * record, a sample value in column 1 and the chosen FieldType in column 2. The first test imports
 * a three-column CSV file through OptionsView and checks that OK is refused without both a name
 * and a phone column, and that the two records then become favourites. The second checks that NAME
 * sits on only one row while PHONE may sit on several.
 */
package com.jp.app.mpd.gui.options;

import static com.jp.app.mpd.gui.AppFixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.AppFixture;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.phone.FavoritePhone;
import com.jp.app.mpd.gui.phone.FieldType;
import com.jp.app.mpd.gui.phone.PhoneEditDialog;

import dev.gui.OkCancelHelpDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImportContactsTest {

	@Test
	public void aContactsFileBecomesFavoritesAndOkNeedsANameAndAPhoneColumn() throws Exception {
		final MPDApplication app = AppFixture.app();
		final File csv = File.createTempFile("contacts", ".csv");
		Files.write(csv.toPath(), "Name,Phone,Note\nAnn Lee,555 1000,x\n\"Ray, Bob\",555 2000,y\n".getBytes(StandardCharsets.UTF_8));
		final OptionsView view = onEdt(new Callable<OptionsView>() {
			public OptionsView call() {
				return new OptionsView("options");
			}
		});
		// Run later rather than waited on, so the test thread stays free to wait for the editor
		// window the import opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view.importContacts(csv);
			}
		});
		final PhoneEditDialog dialog = AppFixture.waitForWindow(PhoneEditDialog.class, null);
		final JTable table = find(dialog, JTable.class);
		assertEquals(3, table.getRowCount());
		assertEquals("Ann Lee", table.getValueAt(0, 1));
		// the table, given the focus with no row selected, selects its first row
		assertEquals(0, onEdt(new Callable<Integer>() {
			public Integer call() {
				table.clearSelection();
				// The focus event goes straight to the table's listeners, so no real keyboard
				// focus is needed.
				for (FocusListener l : table.getFocusListeners()) l.focusGained(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
				return table.getSelectedRow();
			}
		}).intValue());

		setType(table, 0, FieldType.NAME);
		clickOk(dialog);
		// With only a name column, OK brings up another dialog instead of closing the editor; that
		// dialog is closed here and the editor must still be showing.
		AppFixture.waitForWindow(Dialog.class, dialog).dispose();
		assertTrue(dialog.isShowing());

		setType(table, 1, FieldType.NAME);
		// Giving row 1 the NAME type took it off row 0.
		assertNull(table.getValueAt(0, 2));
		setType(table, 1, FieldType.PHONE);
		setType(table, 0, FieldType.NAME);
		clickOk(dialog);
		// Waits up to 100 × 50 ms, five seconds, for the editor to close after the accepted OK.
		for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(50);
		List<String> favorites = onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> result = new ArrayList<String>();
				for (FavoritePhone fav : app.getPhoneDatabase().getFavorites()) result.add(fav.getName() + "=" + fav.getPhone());
				return result;
			}
		});
		assertTrue(favorites.contains("Ann Lee=555 1000"));
		assertTrue(favorites.contains("Ray, Bob=555 2000"));
		// The favourites pane's list model holds as many entries as the database, so the import
		// reached the pane too.
		assertEquals(view.pnlFavorites.fModel.getSize(), favorites.size());
	}

	@Test
	public void aNameTypeStaysOnOneColumn() throws Exception {
		AppFixture.app();
		final List<List<String>> pages = new ArrayList<List<String>>();
		for (int i = 0; i < 2; i++) pages.add(java.util.Arrays.asList("a" + i, "b" + i, "c" + i, "d" + i));
		final List<com.jp.app.mpd.gui.phone.PhoneRecord> phones = new ArrayList<com.jp.app.mpd.gui.phone.PhoneRecord>();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PhoneEditDialog.showEditor(null, pages, phones);
			}
		});
		PhoneEditDialog dialog = AppFixture.waitForWindow(PhoneEditDialog.class, null);
		JTable table = find(dialog, JTable.class);
		setType(table, 0, FieldType.LAST_NAME);
		setType(table, 3, FieldType.NAME);
		setType(table, 1, FieldType.PHONE);
		setType(table, 2, FieldType.PHONE);
		// Traced: row 3 got NAME while row 0 held LAST_NAME; now row 0 takes NAME, so row 3 loses
		// it, while rows 1 and 2 both keep PHONE.
		setType(table, 0, FieldType.NAME);
		assertEquals(FieldType.NAME, table.getValueAt(0, 2));
		assertNull(table.getValueAt(3, 2));
		assertEquals(FieldType.PHONE, table.getValueAt(2, 2));
		assertEquals(FieldType.PHONE, table.getValueAt(1, 2));
		dialog.dispose();
	}

	/**
	 * Selects the type cell of the row as a user would, then sets its FieldType.
	 */
	static void setType(final JTable table, final int row, final FieldType type) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				table.changeSelection(row, 2, false, false);
				table.setValueAt(type, row, 2);
				return null;
			}
		});
	}

	/**
	 * Clicks the root pane's default button later instead of waiting, since OK may open a further
	 * dialog that the test must find and close from its own thread.
	 */
	static void clickOk(final OkCancelHelpDialog dialog) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.getRootPane().getDefaultButton().doClick();
			}
		});
	}

	/**
	 * Depth-first search of the component tree, c included, giving the first component of the type
	 * or null when there is none.
	 */
	static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) return type.cast(c);
		if (c instanceof Container) {
			for (Component child : ((Container)c).getComponents()) {
				T found = find(child, type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
