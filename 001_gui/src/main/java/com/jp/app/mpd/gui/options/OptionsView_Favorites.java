/*
 * Keeps a list of favorite phones in step with the application's phone database. Each change goes
 * to the database, is saved, and is followed by reload(), which rebuilds the list sorted. A change
 * can be an add through the quick-dial editor, a removal of the selection or a CSV import. The
 * import button hands the chosen file to the options view. importContacts reads the file into
 * rows, PhoneEditDialog assigns field types to the columns, and addContacts turns each row into
 * favorites.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.phone.FavoritePhone;
import com.jp.app.mpd.gui.phone.FieldType;
import com.jp.app.mpd.gui.phone.PhoneComparator;
import com.jp.app.mpd.gui.phone.PhoneDatabase;
import com.jp.app.mpd.gui.phone.PhoneEditDialog;
import com.jp.app.mpd.gui.phone.PhoneRecord;
import com.jp.app.mpd.gui.phone.QuickDialEditor;

import dev.util.DelimiterStringTokenizer;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The favorites page: the favorite numbers, added one by one through the
 * quick-dial editor or imported from a contacts file.
 */
public class OptionsView_Favorites extends OptionsView_Page
{
	protected DefaultListModel fModel = new DefaultListModel();
	protected JList lstFavorites = new JList(fModel);
	protected JButton btnAdd = new JButton("+"); //$NON-NLS-1$
	protected JButton btnRemove = new JButton("\u2212"); //$NON-NLS-1$
	protected JButton btnImport = new JButton("\u2026"); //$NON-NLS-1$
	static final long serialVersionUID = 1L;

	public OptionsView_Favorites(OptionsView view)
	{
		super(view, "Favorites"); //$NON-NLS-1$
		lstFavorites.setCellRenderer(new DefaultListCellRenderer()
		{
			static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				FavoritePhone fav = (FavoritePhone)value;
				// The renderer casts every element to FavoritePhone; each row reads as the name,
				// two spaces, then the number.
				return super.getListCellRendererComponent(list, fav.getName() + "  " + fav.getPhone(), index, isSelected, cellHasFocus); //$NON-NLS-1$
			}
		});
		pnlContent.add(new JScrollPane(lstFavorites), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Each button is inserted at index 0, before those already present. The row therefore ends
		// as add, remove, import, followed by the back button the page added earlier.
		JButton[] buttons = {btnImport, btnRemove, btnAdd};
		for(JButton button : buttons)
		{
			button.addActionListener(this);
			pnlButtons.add(button, 0);
		}
	}

	protected PhoneDatabase getDatabase()
	{
		return MPDApplication.getApp().getPhoneDatabase();
	}

	/**
	 * Shows the favorites of the phone database, sorted by name.
	 */
	public void reload()
	{
		// The favorites are copied into a new list, so sorting never reorders the database's own
		// collection.
		List<FavoritePhone> list = new ArrayList<FavoritePhone>(getDatabase().getFavorites());
		Collections.sort(list, PhoneComparator.PHONE_ORDER);
		fModel.clear();
		for(FavoritePhone fav : list)
		{
			fModel.addElement(fav);
		}
	}

	/**
	 * Reads the contacts of a CSV file (its first line names the columns),
	 * lets the user give the columns their field types and adds the contacts
	 * as favorites.
	 * 
	 * @param file
	 */
	public void importContacts(File file)
	{
		List<List<String>> pages = new ArrayList<List<String>>();
		try
		{
			DelimiterStringTokenizer tokenizer = DelimiterStringTokenizer.getCSVInstance();
			// The file is read as UTF-8 whatever the platform's default encoding.
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8")); //$NON-NLS-1$
			try
			{
				for(String line = in.readLine(); line != null; line = in.readLine())
				{
					// Blank lines are skipped, so they count neither as the header nor as a
					// record.
					if(line.trim().length() > 0)
					{
						List<String> values = new ArrayList<String>();
						for(Object token : tokenizer.tokenize(line))
						{
							values.add(((String)token).trim());
						}
						pages.add(values);
					}
				}
			}finally{
				in.close();
			}
		}catch(Exception e){
			// If anything throws while the file is opened, read or tokenized, the import ends with
			// only a stack trace and nothing is added.
			e.printStackTrace();
			return;
		}
		// Fewer than two non-blank lines means a header with no records, or nothing at all, so no
		// editor is shown.
		if(pages.size() < 2)
		{
			return;
		}
		List<PhoneRecord> phones = new ArrayList<PhoneRecord>();
		// phones starts empty and is passed to the dialog. addContacts reads the column choices
		// from it and runs only when the dialog returns true.
		if(PhoneEditDialog.showEditor(this, pages, phones))
		{
			addContacts(pages, phones);
		}
	}

	/**
	 * Adds a favorite for each phone column of each record, named by the name
	 * columns.
	 */
	protected void addContacts(List<List<String>> pages, List<PhoneRecord> phones)
	{
		PhoneDatabase database = getDatabase();
		// Index 0 of pages is the header line, so the records start at index 1.
		for(List<String> record : pages.subList(1, pages.size()))
		{
			String name = null, first = null, last = null;
			for(PhoneRecord p : phones)
			{
				// A record shorter than the header gives null for its missing columns instead of
				// an index error.
				String value = p.row < record.size() ? record.get(p.row) : null;
				if(p.type == FieldType.NAME) name = value;
				else if(p.type == FieldType.FIRST_NAME) first = value;
				else if(p.type == FieldType.LAST_NAME) last = value;
			}
			if(StringUtils.noValue(name))
			{
				// Without a full-name value, the name is built from the first and last names.
				// First "Ann" with no last name gives "Ann " trimmed to "Ann"; with neither, the
				// name is empty.
				name = ((first != null ? first : "") + " " + (last != null ? last : "")).trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			for(PhoneRecord p : phones)
			{
				String phone = p.row < record.size() ? record.get(p.row) : null;
				// A record with several phone columns yields one favorite for each non-empty
				// number. A name and number pair that contains() already finds in the database is
				// skipped.
				if(p.type == FieldType.PHONE && !StringUtils.noValue(phone) && !contains(database, name, phone))
				{
					database.addItem(new FavoritePhone(name, phone));
				}
			}
		}
		// The database is saved and the list reloaded once, after all the records.
		MPDApplication.getApp().savePhoneDatabase();
		reload();
	}

	protected boolean contains(PhoneDatabase database, String name, String phone)
	{
		// A null result from findByPhone counts as no match.
		List<FavoritePhone> found = database.findByPhone(phone);
		if(found != null)
		{
			for(FavoritePhone fav : found)
			{
				if(StringUtils.equals(fav.getName(), name))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == btnAdd)
		{
			QuickDialEditor editor = new QuickDialEditor();
			// A favorite is added only on OK, with a phone number entered, and only when
			// getFavorite() returns null.
			if(JOptionPane.showConfirmDialog(this, editor, lblTitle.getText(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION
				&& editor.getPhoneNumber() != null && editor.getFavorite() == null)
			{
				getDatabase().addItem(new FavoritePhone(editor.getContactName(), editor.getPhoneNumber()));
				MPDApplication.getApp().savePhoneDatabase();
				reload();
			}
		}else if(e.getSource() == btnRemove){
			// Every selected favorite is removed. With nothing selected, the database is still
			// saved and the list reloaded.
			for(Object fav : lstFavorites.getSelectedValues())
			{
				getDatabase().removeItem((FavoritePhone)fav);
			}
			MPDApplication.getApp().savePhoneDatabase();
			reload();
		}else if(e.getSource() == btnImport){
			JFileChooser chooser = new JFileChooser();
			if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				// The options view stores the file and shows this page again before the import
				// runs.
				fOptionsView.importContacts(chooser.getSelectedFile());
			}
		}else{
			super.actionPerformed(e);
		}
	}
}
