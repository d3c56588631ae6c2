/*
 * Provides a Swing phone-number field with a drop-down list of recent numbers and favorites that
 * narrows as the user types. Each document edit goes through onTextChanged, which restarts a 250
 * ms one-shot timer. When the timer fires, actionPerformed opens the popup and filterByLastEntry
 * rebuilds the list through filterList, with recent numbers grouped on top and favorites below.
 * Choosing a row reaches valueChanged, which writes the number back into the field through
 * applyPhone. The flags fAvoidPopupVisibility and fIgnoreSelectionChange are raised around text
 * and list changes made by the code itself, so those changes do not restart the timer or run the
 * selection handler.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.PhoneFormatter;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.uikit.ResourceLookup;

import dev.gui.JListGroupRowHeader;
import dev.gui.JScrollPaneEx;
import dev.gui.JTextFieldEx;
import dev.gui.ListRowGroup;
import dev.gui.field.PopupField;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.jdesktop.application.ResourceMap;

public class PhonePopup extends PopupField implements DocumentListener, ActionListener, ListSelectionListener {

	/**
	 * Icon keys, color keys, titles, action names and other strings, read by index throughout the
	 * class. Each one is built once at class load by passing a literal through toXorChars and then
	 * fromXorChars.
	 */
	private static final String[] labels = {
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars(""))};

	static final long serialVersionUID = -6923128649651149212L;
	/**
	 * Passed to FilteredTextDocument as the length limit for the field's document.
	 */
	public static final int MAX_LENGTH = 256;

	/**
	 * Used by isValidPhone, which requires the whole field text to match.
	 */
	public static final Pattern PHONE_PATTERN = Pattern.compile(fromXorChars(toXorChars("")));

	protected JList lstPhone = new JList();
	protected JScrollPaneEx scrPhone = new JScrollPaneEx(lstPhone);
	protected JPanel pnlPhone = new JPanel(new BorderLayout());
	protected JTextFieldEx edtPhone = new JTextFieldEx();
	protected JListGroupRowHeader fListGroupRowHeader = new JListGroupRowHeader(lstPhone);
	/**
	 * Upper bound on the field's font increment when adjustFontSize grows the font back. It is set
	 * once by the constructor.
	 */
	protected int fFontIncerement;

	static final KeyStroke KEY_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
	static final KeyStroke CTRL_KEY_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK);
	/**
	 * Set by retainFocus when the popup opens while the field has focus, and cleared whenever the
	 * popup becomes visible or invisible.
	 */
	protected boolean fRetainFocus = false;
	/**
	 * Field text captured as the popup becomes visible. restoreOriginalPhone puts it back, and
	 * applyPhone keeps its leading part when it replaces only the last entry.
	 */
	protected String fOriginalPhone;
	/**
	 * While true, document events neither restart the popup timer nor queue an OriginalPhoneSaver.
	 * Every setter raises it inside try/finally so that it always drops again.
	 */
	protected boolean fAvoidPopupVisibility = false;
	/**
	 * One-shot timer: each edit restarts it, so the popup appears only after 250 ms without
	 * typing. It reports to this object's actionPerformed.
	 */
	protected Timer fShowPopupTimer = new Timer(250, this);
	protected boolean fAutoAdjustFontSize = false;
	/**
	 * Raised by filterList while it clears the list selection, so valueChanged does not write a
	 * number into the field, and so edits made in that window queue no OriginalPhoneSaver.
	 */
	protected boolean fIgnoreSelectionChange = false;
	/**
	 * Number of rows in the recent group at the top of the list. It stays -1 until addRecentPhones
	 * runs with a non-null recent list.
	 */
	protected int fRecentPhoneNumberCount = -1;

	/**
	 * When visible is false the popup button is hidden and the field becomes transparent with
	 * centered text. fontIncrement is both the starting increment and the ceiling for automatic
	 * growth.
	 */
	public PhonePopup(boolean visible, int fontIncrement, boolean autoAdjustFont) {
		super();
		fAutoAdjustFontSize = autoAdjustFont;
		fFontIncerement = fontIncrement;

		btnPopup.setVisible(visible);
		ResourceMap resMgr = MPDApplication.getInstance().getContext().getResourceMap();
		btnPopup.setIcon(resMgr.getIcon(labels[7]));
		btnPopup.setText(null);
		btnPopup.setFocusable(false);

		if (!visible) {
			edtPhone.setHorizontalAlignment(SwingConstants.CENTER);
		}
		edtPhone.setOpaque(visible);
		edtPhone.setDrawBorder(false);
		edtPhone.setSelectOnFocus(false);
		edtPhone.setFontIncrement(fontIncrement);
		edtPhone.setPrompt(labels[8], visible ? 2 : 16);
		// The filtered document is installed before the document listener is added at the end of
		// the constructor. A listener added to an earlier document would no longer receive events.
		edtPhone.setDocument(new FilteredTextDocument(this, MAX_LENGTH, true));
		edtPhone.addKeyListener(new PhoneKeyAdapter(this));

		scrPhone.setBorderVisible(false);
		scrPhone.setRowHeaderView(fListGroupRowHeader);
		fListGroupRowHeader.setToolTipText("");
		fListGroupRowHeader.setGroupColor(ResourceLookup.getColor(labels[6]));
		// A prototype cell lets the list size its rows from one sample entry instead of measuring
		// every element.
		lstPhone.setPrototypeCellValue(new FavoritePhone(labels[9], labels[10]));
		lstPhone.setCellRenderer(new PhoneListCellRenderer(this, false));
		// filterList and its helpers cast the list model to DefaultListModel, so this model must
		// stay a DefaultListModel.
		lstPhone.setModel(new DefaultListModel());
		// Listens on the selection model, so every programmatic selection change also reaches
		// valueChanged unless fIgnoreSelectionChange is set.
		lstPhone.getSelectionModel().addListSelectionListener(this);
		lstPhone.addMouseListener(new PhoneMouseAdapter(this));
		// A non-empty labels[11] is used as the BorderLayout constraint; otherwise null is passed
		// and BorderLayout places the list in the center.
		pnlPhone.add(scrPhone, labels[11].length() > 0 ? labels[11] : null);
		setPopupComponent(pnlPhone);
		setFieldComponent(edtPhone);
		edtPhone.setInputVerifier(new PhoneInputVerifier(this));
		edtPhone.addFocusListener(new PhoneFocusAdapter(this));
		edtPhone.getDocument().addDocumentListener(this);

		registerKeyBindings();

		// Without this the timer would keep firing every 250 ms after the first edit.
		fShowPopupTimer.setRepeats(false);
	}

	/**
	 * Navigation keys are bound while the field itself has focus, so the list can be moved without
	 * leaving the text field. Ctrl+Home and Ctrl+End also get plain Home and End as alternate
	 * strokes.
	 */
	protected void registerKeyBindings() {
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), labels[12]); //$NON-NLS-1$
		bindKey(KEY_DOWN, labels[16]); //$NON-NLS-1$
		bindKey(CTRL_KEY_DOWN, labels[15]); //$NON-NLS-1$
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), labels[13]); //$NON-NLS-1$
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), labels[18]); //$NON-NLS-1$
		int modsEx = InputEvent.CTRL_MASK;
		bindKeyWithAlternate(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, modsEx), labels[17], KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0)); //$NON-NLS-1$
		bindKeyWithAlternate(KeyStroke.getKeyStroke(KeyEvent.VK_END, modsEx), labels[14], KeyStroke.getKeyStroke(KeyEvent.VK_END, 0)); //$NON-NLS-1$
	}

	/**
	 * @param keyStroke
	 * @param actionName
	 */
	protected void bindKey(KeyStroke keyStroke, String actionName) {
		bindKeyWithAlternate(keyStroke, actionName, null);
	}

	/**
	 * Puts the action name into the field's WHEN_FOCUSED input map and maps it to a PhoneKeyAction
	 * built with the primary and alternate strokes. A second call with the same name replaces the
	 * earlier action.
	 */
	protected void bindKeyWithAlternate(KeyStroke keyStroke, String actionName, KeyStroke alternateKey) {
		edtPhone.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, actionName);
		edtPhone.getActionMap().put(actionName, new PhoneKeyAction(this, keyStroke, actionName, alternateKey));
	}

	/**
	 * Always reports the component as non-opaque, whatever was set on it.
	 */
	@Override
	public boolean isOpaque() {
		return false;
	}

	/**
	 * Empty hook meant for overriding.
	 */
	protected void onPopupClosed() {
	}

	protected void retainFocus() {
		fRetainFocus = true;
	}

	/**
	 * @param arg0
	 */
	protected void onPopupWillBecomeVisible(PopupMenuEvent arg0) {
		fRetainFocus = false;
		fOriginalPhone = edtPhone.getText();
	}

	/**
	 * @param arg0
	 */
	protected void restoreOriginalPhone(PopupMenuEvent arg0) {
		fAvoidPopupVisibility = true;
		try {
			edtPhone.setText(fOriginalPhone);
		} finally {
			fAvoidPopupVisibility = false;
		}
	}

	/**
	 * @param arg0
	 */
	protected void onPopupWillBecomeInvisible(PopupMenuEvent arg0) {
		fRetainFocus = false;
	}

	/**
	 * adjust is true for insertions and attribute changes and false for removals. In
	 * adjustFontSize, true means shrink to fit and false means grow back.
	 */
	protected void onTextChanged(boolean adjust) {
		// The font resize runs later on the event thread, after the current document notification
		// has finished.
		if (fAutoAdjustFontSize) {
			SwingUtilities.invokeLater(new PhonePopupUpdater(this, adjust));
		}
		if (!fAvoidPopupVisibility) {
			fShowPopupTimer.restart();
		}
		// OriginalPhoneSaver is queued only for edits typed by the user, not for text set by the
		// code or edits made during a list rebuild.
		if (!fIgnoreSelectionChange && !fAvoidPopupVisibility) {
			SwingUtilities.invokeLater(new OriginalPhoneSaver(this));
		}
	}

	/**
	 * @return the autoAdjustFontSize
	 */
	public boolean isAutoAdjustFontSize() {
		return fAutoAdjustFontSize;
	}

	/**
	 * When adjust is set, shrinks the font until the text fits the field;
	 * otherwise grows it while the text fits, up to the font increment.
	 * 
	 * @param adjust
	 */
	protected void adjustFontSize(boolean adjust) {
		// Widths are measured with the field's current font against the inner width, meaning the
		// component width minus its left and right insets.
		int iCurrFontSize = edtPhone.getFont().getSize();

		Insets insets = edtPhone.getInsets();
		int iInnerWidth = (edtPhone.getWidth() - (insets.left + insets.right));

		String strPhone = edtPhone.getText();
		if (strPhone == null) {
			strPhone = ""; //$NON-NLS-1$
		}

		Rectangle2D rect = edtPhone.getFont().getStringBounds(strPhone, edtPhone.getFontMetrics(edtPhone.getFont()).getFontRenderContext());

		if (adjust) {
			if (rect.getBounds().getWidth() > iInnerWidth) {
				int iCaret = edtPhone.getCaretPosition();
				// Each step lowers the increment by one and measures again. The size floor of 10
				// stops the loop even when the text still does not fit.
				while (rect.getBounds().getWidth() > iInnerWidth && (iCurrFontSize > 10)) {
					edtPhone.setFontIncrement(edtPhone.getFontIncrement() - 1);
					iCurrFontSize = edtPhone.getFont().getSize();
					rect = edtPhone.getFont().getStringBounds(strPhone, edtPhone.getFontMetrics(edtPhone.getFont()).getFontRenderContext());
				}
				// The caret position is saved before the font changes and put back afterwards.
				edtPhone.setCaretPosition(iCaret);
				return;
			} else {
				return;
			}
		}

		int iCaret = edtPhone.getCaretPosition();
		// Grows by one step at a time while the text is narrower than the field and the increment
		// is below fFontIncerement.
		while (rect.getBounds().getWidth() < iInnerWidth && (edtPhone.getFontIncrement() < fFontIncerement)) {
			edtPhone.setFontIncrement(edtPhone.getFontIncrement() + 1);
			iCurrFontSize = edtPhone.getFont().getSize();
			rect = edtPhone.getFont().getStringBounds(strPhone, edtPhone.getFontMetrics(edtPhone.getFont()).getFontRenderContext());
			// When a step makes the text too wide, it is undone. rect keeps the too-wide
			// measurement, so the loop condition fails and the loop ends at the last size that
			// fit.
			if (rect.getBounds().getWidth() > iInnerWidth) {
				edtPhone.setFontIncrement(edtPhone.getFontIncrement() - 1);
			}
		}
		edtPhone.setCaretPosition(iCaret);
	}

	/**
	 * Filters the list by the part of the text after the last match of the searched string, or by
	 * the whole text if there is no match. A null text is passed on as it is.
	 */
	public void filterByLastEntry() {
		String query = getText();
		if (query != null) {
			int lastDelimLoc = query.lastIndexOf(""); //$NON-NLS-1$
			if (lastDelimLoc != -1 && lastDelimLoc < query.length()) {
				query = query.substring(lastDelimLoc + 1, query.length());
			}
		}
		filterList(query);
	}

	/**
	 * Returns -1 until a recent list has been applied by filterList.
	 */
	public int getRecentPhoneNumberCount() {
		return fRecentPhoneNumberCount;
	}

	public int getListSize() {
		return lstPhone.getModel().getSize();
	}

	/**
	 * @param phone
	 */
	protected boolean acceptsEntry(PhoneEntry phone) {
		// Accepts every entry. A subclass can override this to drop entries from both the recent
		// group and the favorites group.
		return true;
	}

	/**
	 * Rebuilds the list with the recent numbers and favorites matching the
	 * query.
	 * 
	 * @param query
	 */
	public void filterList(String query) {
		// Raised for the whole rebuild, so removing elements and clearing the selection do not
		// make valueChanged overwrite the field.
		fIgnoreSelectionChange = true;
		try {
			ResourceMap resMgr = MPDApplication.getInstance().getContext().getResourceMap();
			Icon favoriteIcon = resMgr.getIcon(labels[3]);
			Icon recentIcon = resMgr.getIcon(labels[2]);

			// Reset so that a missing recent list leaves the count at -1 instead of a stale value.
			fRecentPhoneNumberCount = -1;
			fListGroupRowHeader.clearGroups();
			// The query is normalized the same way as names and numbers in addFavorites and
			// addRecentPhones, so substring matching compares like with like.
			query = PhoneFormatter.normalize(query);
			DefaultListModel model = (DefaultListModel) lstPhone.getModel();
			model.removeAllElements();
			//keep recent list at the top of the concatenated list
			addRecentPhones(recentIcon, query, model);
			addFavorites(query, model);
			// Adds a favorites group only when rows follow the recent group. Example: with 2
			// recent rows and 5 rows in total, the group spans rows 2 to 4. With no recent list
			// the count is -1, so the group starts at 0.
			if (model.size() > fRecentPhoneNumberCount) {
				ListRowGroup rh = new ListRowGroup(fListGroupRowHeader, fRecentPhoneNumberCount > 0 ? fRecentPhoneNumberCount : 0, model.size() - 1, null,
					FAVORITE_COLOR, favoriteIcon);
				rh.setTitle(labels[4]);
				fListGroupRowHeader.addGroup(rh);
			}
			// Clearing the anchor and lead leaves no current row, so the first navigation key or
			// click starts fresh.
			lstPhone.getSelectionModel().clearSelection();
			lstPhone.getSelectionModel().setAnchorSelectionIndex(-1);
			lstPhone.getSelectionModel().setLeadSelectionIndex(-1);
			// Scrolls back to the first row.
			lstPhone.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
		} finally {
			fIgnoreSelectionChange = false;
		}

		if (isPopupVisible()) {
			// When the popup is open and nothing matches, closing is deferred with invokeLater
			// instead of being done inside the rebuild.
			if (lstPhone.getModel().getSize() == 0) {
				hideListOnEmpty();
			} else {
				fListGroupRowHeader.revalidate();
				fListGroupRowHeader.repaint();
			}
		}
	}

	/**
	 * @param query
	 * @param model
	 */
	private void addFavorites(String query, DefaultListModel model) {
		// Sorts a copy, so the order held by the database is left unchanged.
		List list = new ArrayList(fFavorites.getFavorites());

		Collections.sort(list, PhoneComparator.PHONE_ORDER);

		Iterator it = list.iterator();
		while (it.hasNext()) {
			FavoritePhone entry = (FavoritePhone) it.next();
			// An empty query matches every favorite. Otherwise the normalized query must appear in
			// the normalized name or number.
			if (StringUtils.noValue(query)
				|| (PhoneFormatter.normalize(entry.getName()).indexOf(query) != -1)
				|| (PhoneFormatter.normalize(entry.getPhone()).indexOf(query) != -1)) {
				if (acceptsEntry(entry)) {
					model.addElement(entry);
				}
			}
		}
	}

	/**
	 * @param query
	 * @param recentIcon
	 * @param model
	 */
	private void addRecentPhones(Icon recentIcon, String query, DefaultListModel model) {
		// When there is no recent list, nothing is added and the count stays -1.
		if (fRecentPhoneNumbers != null) {
			Iterator iter = fRecentPhoneNumbers.getItems().iterator();
			// Stops at 6 rows. The model is empty when this runs, so at most 6 recent rows are
			// shown.
			while (iter.hasNext() && model.size() < 6) {
				PhoneEntry entry = (PhoneEntry) iter.next();
				boolean accepted = true;
				// A recent number that is also stored as a favorite is shown as the list of its
				// favorite entries rather than as the bare number.
				List favs = fFavorites.findByPhone(entry.getPhone());
				if (favs != null) {
					accepted = false;
					Iterator favIter = favs.iterator();
					while (favIter.hasNext()) {
						FavoritePhone favoritePhone = (FavoritePhone) favIter.next();
						// accepted starts false here. Each favorite that matches the query sets it
						// from acceptsEntry, so the last matching favorite decides, and no match
						// leaves the group out.
						if (StringUtils.noValue(query)
							|| (PhoneFormatter.normalize(favoritePhone.getName()).indexOf(query) != -1)
							|| (PhoneFormatter.normalize(favoritePhone.getPhone()).indexOf(query) != -1)) {
							accepted = acceptsEntry(favoritePhone);
						}
					}
					//concat all favorite entries to a single entry in the list
					if (accepted) {
						// The whole List is stored as one row. valueChanged detects it with
						// instanceof List and joins its numbers.
						model.addElement(favs);
					}
				}
				// A plain recent number is matched only on its normalized number, since it has no
				// name.
				if (favs == null) {
					if (StringUtils.noValue(query) || PhoneFormatter.normalize(entry.getPhone()).indexOf(query) != -1) {
						if (acceptsEntry(entry)) {
							model.addElement(entry);
						}
					}
				}
			}
			// The count is taken before any favorites are added, so it covers only the recent
			// rows.
			fRecentPhoneNumberCount = model.size();
			if (fRecentPhoneNumberCount > 0) {
				ListRowGroup rh = new ListRowGroup(fListGroupRowHeader, 0, fRecentPhoneNumberCount - 1, null,
					RECENT_COLOR, recentIcon);
				rh.setTitle(labels[5]);
				rh.setColor(ResourceLookup.getColor(labels[6]));
				fListGroupRowHeader.addGroup(rh);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	public void insertUpdate(DocumentEvent e) {
		onTextChanged(true);
	}

	/**
	 * Same as the insertUpdate, except that a removal (e.g. backspace or
	 * delete) passes false.
	 * 
	 * @param e
	 */
	public void removeUpdate(DocumentEvent e) {
		// false makes adjustFontSize grow the font back after text is deleted.
		onTextChanged(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	public void changedUpdate(DocumentEvent e) {
		onTextChanged(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Handles three sources: the show timer, the field (for example, Enter) and the list.
		super.actionPerformed(e);
		if (e.getSource() == fShowPopupTimer) {
			if (!isPopupVisible()) {
				showPopup();
			}
			// Runs even when the popup was already open, so the list follows the latest text.
			filterByLastEntry();
		}
		if (e.getSource() == edtPhone) {
			hidePopup();
		}
		if (e.getSource() == lstPhone) {
			hidePopup();
		}
	}

	/**
	 * filterList dereferences this database without a null check, so it must be set before the
	 * list is filtered.
	 */
	public PhoneDatabase getFavorites() {
		return fFavorites;
	}

	/**
	 * @param favorites
	 */
	public void setFavorites(PhoneDatabase favorites) {
		fFavorites = favorites;
	}

	public RecentList getRecentPhones() {
		return fRecentPhoneNumbers;
	}

	/**
	 * @param recentPhones
	 */
	public void setRecentPhones(RecentList recentPhones) {
		fRecentPhoneNumbers = recentPhones;
	}

	protected void hideListOnEmpty() {
		// The refresher runs on a later event cycle, after filterList has returned.
		SwingUtilities.invokeLater(new PhonePopupRefresher(this));
	}

	/**
	 * Optional. addRecentPhones skips the recent group while this is null.
	 */
	protected RecentList fRecentPhoneNumbers;

	/**
	 * Called when the user makes a selection in the list; the selected
	 * entry's phone number (or the joined numbers of a favorites group)
	 * becomes the new edtPhone text.
	 * 
	 * @param event
	 */
	public void valueChanged(ListSelectionEvent event) {
		Object entry = lstPhone.getSelectedValue();
		// Ignores intermediate drag events, the selection clearing done in filterList, and
		// deselection.
		if (event.getValueIsAdjusting() || fIgnoreSelectionChange || (entry == null)) {
			return;
		}
		// Writing the chosen number must not restart the timer or refilter the list under the
		// selection.
		fAvoidPopupVisibility = true;
		try {
			// A favorites group joins the numbers of all its entries in order, with labels[1]
			// between them. Example: entries A and B give A, then the separator, then B.
			if (entry instanceof List) {
				StringBuffer buffer = new StringBuffer();
				Iterator it = ((List) entry).iterator();
				while (it.hasNext()) {
					if (buffer.length() > 0) {
						buffer.append(labels[1]);
					}
					buffer.append(((PhoneEntry) it.next()).getPhone());
				}
				applyPhone(buffer.toString());
			} else {
				// A single entry is written through its toString.
				applyPhone(entry.toString());
			}
		} finally {
			fAvoidPopupVisibility = false;
		}
	}

	/**
	 * @param phone
	 */
	protected void applyPhone(String phone) {
		String text = getText();
		// If the searched string is found in the current text, the chosen number replaces only the
		// part after the last match in fOriginalPhone, and the earlier part is kept.
		if (text != null && text.contains("")) {
			String replace = phone;
			if (fOriginalPhone != null) {
				int lastIndex = fOriginalPhone.lastIndexOf("");
				if (lastIndex != -1 && lastIndex < fOriginalPhone.length()) {
					replace = fOriginalPhone.substring(0, lastIndex + 1) + replace;
				}
			}
			// If fOriginalPhone is null or has no match, the whole text becomes the chosen number.
			edtPhone.setText(replace);
		} else {
			edtPhone.setText(phone);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#requestFocus()
	 */
	@Override
	public void requestFocus() {
		// Focus requests go to the inner text field, which is the only focusable part.
		edtPhone.requestFocus();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#requestFocusInWindow()
	 */
	@Override
	public boolean requestFocusInWindow() {
		return edtPhone.requestFocusInWindow();
	}

	public String getText() {
		return edtPhone.getText();
	}

	/**
	 * Sets the text without opening or refiltering the popup. Stopping the timer also cancels a
	 * refresh already scheduled by earlier typing.
	 */
	public void setTextSilently(String text) {
		fAvoidPopupVisibility = true;
		try {
			fShowPopupTimer.stop();
			edtPhone.setText(text);
		} finally {
			fAvoidPopupVisibility = false;
		}
	}

	/**
	 * @param phone
	 * @param tryParsing
	 */
	public void insertPhone(String phone, boolean tryParsing) {
		try {
			JTextComponent pn = edtPhone;
			// When tryParsing is true, the inserted number is kept apart from its neighbours by
			// separator strings.
			if (tryParsing) {
				fAvoidPopupVisibility = true;
				try {
					fShowPopupTimer.stop();
					pn.replaceSelection(phone);
					int after = pn.getCaretPosition();
					Document doc = pn.getDocument();
					// Text after the caret is checked first. Inserting there does not move the
					// earlier offset computed below from after minus the phone length.
					String tail = pn.getText(after, doc.getLength() - after).trim();
					if (tail.length() > 0 && !tail.startsWith("")) {
						doc.insertString(after, "", null);
					}
					// The start of the inserted number is the caret position minus its length,
					// because replaceSelection leaves the caret at the end of the inserted text.
					int before = after - phone.length();
					String head = pn.getText(0, before).trim();
					if (head.length() > 0 && !head.endsWith("")) {
						doc.insertString(before, "", null);
					}
				} finally {
					fAvoidPopupVisibility = false;
				}
			} else {
				// Without parsing, the insert goes through the normal listener path, so the popup
				// timer restarts.
				pn.replaceSelection(phone);
			}
		} catch (Exception e) {
			// Offset errors from the document are printed and otherwise ignored, so some of the
			// separators may be missing.
			e.printStackTrace();
		}
	}

	public String getRawText() {
		return edtPhone.getRawText();
	}

	/**
	 * @param family
	 */
	public void setFieldFont(String family) {
		edtPhone.setFontFamily(family);
	}

	/**
	 * @param event
	 */
	protected void onButtonClicked(ActionEvent event) {
		// The button opens the popup even when the filter matches nothing, falling back to the
		// full list.
		showPopupWith(true, false);
	}

	public void showPopup() throws HeadlessException {
		showPopupWith(false, false);
	}

	/**
	 * popFullInitially shows the full list when the filtered list is empty. forceFullListInstead
	 * starts from the full list, and refilters it by the last entry when PhoneEntry.bypassFlag is
	 * set.
	 */
	public void showPopupWith(boolean popFullInitially, boolean forceFullListInstead) throws HeadlessException {
		if (isPopupVisible()) {
			return;
		}
		if (forceFullListInstead) {
			filterList(null);
			if (PhoneEntry.bypassFlag) {
				filterByLastEntry();
			}
		} else {
			filterByLastEntry();
		}
		if (popFullInitially) {
			if (lstPhone.getModel().getSize() == 0) {
				filterList(null);
			}
		}

		// With no matches and no fallback requested, nothing is shown.
		if (lstPhone.getModel().getSize() == 0 && !popFullInitially) {
			return;
		}
		if (isFieldFocused()) {
			retainFocus();
		}
		popupMenu.setBorder(new LineBorder(ResourceLookup.getColor(labels[0])));
		Insets in = popupMenu.getInsets();
		// The popup content is as wide as this component minus the popup border insets, and 250
		// pixels high.
		scrPhone.setPreferredSize(new Dimension(getWidth() - in.left - in.right, 250));
		Dimension size = popupMenu.getPreferredSize();
		GraphicsConfiguration graphicsConfiguration = getGraphicsConfiguration();
		// Uses the bounds of this component's screen when it is displayable, and otherwise the
		// default screen size with zero insets.
		Dimension screenSize = graphicsConfiguration == null ? Toolkit.getDefaultToolkit().getScreenSize() : graphicsConfiguration
		    .getBounds().getSize();
		Insets screenInsets = graphicsConfiguration == null ? new Insets(0, 0, 0, 0) : Toolkit.getDefaultToolkit().getScreenInsets(
			graphicsConfiguration);
		// The popup is placed first just below the field, with coordinates converted to screen
		// space for the fit test.
		Point where = new Point(0, fField.getHeight());
		SwingUtilities.convertPointToScreen(where, fField);
		// If the popup would pass below the usable screen height, it is moved up by its own height
		// plus this component's height, so it opens above the field.
		if (where.y + size.height > screenSize.height - (screenInsets.top + screenInsets.bottom)) {
			where.y = where.y - (size.height + getHeight());
		}
		SwingUtilities.convertPointFromScreen(where, fField);
		popupMenu.show(fField, where.x, where.y);
	}

	/**
	 * Default setup: no popup button, font increment 11, and automatic font sizing on.
	 */
	public PhonePopup() {
		this(false, 11, true);
	}

	/**
	 * First step of the string decoding; single-character strings get their
	 * character masked.
	 * 
	 * @param s
	 * @return
	 */
	private static char[] toXorChars(String s) {
		// Strings of two or more characters are returned unchanged. A one-character string has its
		// single character XORed with a fixed constant, and an empty string gives an empty array.
		char chars[] = s.toCharArray();
		int length = chars.length;
		if (length >= 2) {
			return chars;
		}
		if (length == 1) {
			chars[0] = (char) (chars[0] ^ 0x16);
		}
		return chars;
	}

	/**
	 * Second step of the string decoding; masks every character with a key
	 * picked by its position.
	 * 
	 * @param chars
	 * @return
	 */
	private static String fromXorChars(char[] chars) {
		// XORs each character with one of five fixed keys, chosen by the character's position
		// modulo 5. Positions 0, 5, 10 and so on share a key.
		int count = 0;
		while (count < chars.length) {
			char key;
			switch (count % 5) {
			case 0:
				key = 113;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 28;
				break;
			default:
				key = 22;
			}
			// The array from toXorChars is changed in place before the String is built from it.
			chars[count] = (char) (chars[count] ^ key);
			count++;
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	public boolean isValidPhone() {
		String text = getText();
		// matches() requires the whole text to fit the pattern, not just a part of it. Null text
		// is invalid.
		return text != null ? PHONE_PATTERN.matcher(text).matches() : false;
	}

	@Override
	public void hidePopup() {
		super.hidePopup();
	}

	/**
	 * Background color passed to the recent-numbers row group.
	 */
	static final Color RECENT_COLOR = new Color(249, 242, 173);
	/**
	 * Background color passed to the favorites row group.
	 */
	static final Color FAVORITE_COLOR = new Color(172, 200, 247);
	/**
	 * Read by addFavorites and addRecentPhones during each filterList call.
	 */
	protected PhoneDatabase fFavorites;

}
