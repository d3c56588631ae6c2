/*
 * Main options page: a rounded, bordered view that stacks an account pane and four topic panes
 * (system options, favorites, about, updates) in one grid column and routes each pane's action
 * button to a navigation method on the owning OptionsView. refreshView sets the about title to the
 * app title and version, rebuilds the account combo box and shows system options and favorites
 * only while the app has an account. The account pane and this view share the application's
 * current account; selecting or removing an account and logging out each end by refreshing the
 * account labels.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MPDView;
import com.jp.app.mpd.gui.uikit.ResourceLookup;

import dev.gui.HyperlinkHandler;
import dev.gui.JComboBoxEx;
import dev.kit.hud.BeveledRoundBorder;
import dev.kit.hud.TransparentPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class OptionsView_Main extends MPDView implements ActionListener
{
	protected OptionsView fOptionsView;

	// Layout
	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Account topic pane: a combo box lists every stored account followed by an add-account entry,
	 * and choosing an entry switches accounts, starts a login or opens new-account mode. An
	 * activated link in the description removes the current account, while the action button is
	 * handled by the outer view, which registers itself as its listener.
	 */
	protected class AccountPane extends OptionViewTopicPane implements ActionListener, HyperlinkListener
	{
		protected JComboBoxEx cbxAccount = new JComboBoxEx();
		/**
		 * True only while reloadAccounts refills the combo, whose item changes can fire action
		 * events; actionPerformed ignores events while it is set so they are not taken as a user's
		 * choice.
		 */
		protected boolean fSkipDefaultAccountChange = false;

		public AccountPane()
		{
			super();
			setTitle(strings[2]);
			addActionListener(OptionsView_Main.this);
			cbxAccount.addActionListener(this);
			cbxAccount.setRenderer(new AccountCellRenderer(this, OptionsView_Main.this));
			new HyperlinkHandler(lblDescription, this);
			add(cbxAccount, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));
		}

		@Override
		public void reloadAccounts()
		{
			MPDApplication app = (MPDApplication)MPDApplication.getInstance();
			fSkipDefaultAccountChange = true;
			try{
				cbxAccount.removeAllItems();
				for(Account account : app.getAccountManager().getAccounts())
				{
					cbxAccount.addItem(account);
				}
				// The add-account entry always goes last, after the stored accounts.
				cbxAccount.addItem(addAccountItem);
				cbxAccount.setSelectedItem(app.getCurrentAccount());
			}finally{
				fSkipDefaultAccountChange = false;
			}
		}

		public void refreshLabels()
		{
			MPDApplication app = MPDApplication.getApp();
			// Fills the title pattern with the account id, or an empty string when there is none.
			setTitle(accountLabelFormat.format(new Object[]{(app.getAccountId() != null)?app.getAccountId():""}));
			// hasAccount wins first; otherwise the text depends on whether a current account
			// exists at all.
			setDescription((app.hasAccount())?loggedInTooltip:((app.getCurrentAccount() == null)?noAccountTooltip:accountTooltip));
			// The label follows the same hasAccount test that the outer actionPerformed uses to
			// choose between logging out and opening the account view.
			setActionText((app.hasAccount())?strings[0]:strings[1]);
			cbxAccount.setToolTipText((app.getCurrentAccount() != null)?app.getCurrentAccount().getDescription():"");
		}

		public void actionPerformed(ActionEvent e)
		{
			if(!fSkipDefaultAccountChange)
			{
				selectAccount((Account)cbxAccount.getSelectedItem());
			}
		}

		/**
		 * Four cases: the add-account entry puts the options view into new-account mode without
		 * changing the current account; an account with neither session id nor password becomes
		 * current and new-account mode is turned off; one with a password but no session id
		 * becomes current and starts a login with the app's account user and password; an account
		 * with a session id just becomes current and the labels refresh. Every path ends in
		 * updateVisibility.
		 */
		protected void selectAccount(Account account)
		{
			MPDApplication app = (MPDApplication)Application.getInstance();
			// Compared by reference with the static add-account placeholder, not by equals.
			if(account == addAccountItem)
			{
				fOptionsView.setNewAccount(true);
			}else if(account.getSessionId() == null && account.getPassword() == null){
				app.setCurrentAccount(account);
				fOptionsView.setNewAccount(false);
			}else if(account.getSessionId() == null && account.getPassword() != null){
				app.setCurrentAccount(account);
				app.startLogin(app.getAccountUser(), app.getAccountPassword());
			}else{
				app.setCurrentAccount(account);
				refreshLabels();
			}
			 updateVisibility(app);

		}

		public void hyperlinkUpdate(HyperlinkEvent e)
		{
			// Only activation removes the account; hover enter and exit events are ignored.
			if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				removeSelectedAccount();
			}
		}

		static final long serialVersionUID = -299638403787105235L;
		/**
		 * Index 0 is the action label while the app has an account, index 1 when it has none, and
		 * index 2 the initial title.
		 */
		private static final String[] strings = new String[]{
			decode(""), 
			decode(""), 
			decode(""), 
		};

		// Decodes the obfuscated string constants of this pane
		private static String decode(String encoded)
		{
			char[] chars = encoded.toCharArray();
			for(int c = 0; c < chars.length; c++)
			{
				switch(c % 5)
				{
					case 0:
						chars[c] ^= 33;
						break;
					case 1:
						chars[c] ^= 86;
						break;
					case 2:
						chars[c] ^= 91;
						break;
					case 3:
						chars[c] ^= 121;
						break;
					default:
						chars[c] ^= 23;
						break;
				}
			}
			return new String(chars).intern();
		}
	}

	/**
	 * Created during field initialization, before the constructor body runs initLayout, which
	 * configures and places them.
	 */
	protected AccountPane pnlAccount = new AccountPane();
	protected OptionViewTopicPane pnlSystemOptions = new OptionViewTopicPane();
	protected OptionViewTopicPane pnlFavorites = new OptionViewTopicPane();
	protected OptionViewTopicPane pnlAbout = new OptionViewTopicPane();
	protected OptionViewTopicPane pnlUpdates = new OptionViewTopicPane();
	TransparentPane pnlOptions = new TransparentPane();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	TransparentPane pnlFillY = new TransparentPane();

	/**
	 * Texts are looked up by position across the class, so reordering entries changes which pane
	 * shows which text; each entry runs through decodeChars and then decodeString.
	 */
	private static final String[] strings = new String[]{
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
	};

	/**
	 * Appended as the last combo entry; selectAccount recognizes it by reference against this
	 * static field.
	 */
	protected static Account addAccountItem = new Account(strings[18], null);

	protected final ImageIcon icoAccount;
	protected final ImageIcon icoAccountAdd;
	protected final ImageIcon icoAccountLoggedIn;

	/**
	 * refreshLabels passes the account id as argument {0} of this pattern.
	 */
	protected static final MessageFormat accountLabelFormat = new MessageFormat(strings[19]);

	static String loggedInTooltip = decodeString(decodeChars(""));
	static String accountTooltip = decodeString(decodeChars(""));
	static String noAccountTooltip = decodeString(decodeChars(""));

	public OptionsView_Main(OptionsView view)
	{
		super(strings[3]);
		fOptionsView = view;
		ResourceMap rm = MPDApplication.getInstance().getContext().getResourceMap();
		icoAccount = rm.getImageIcon(strings[2]);
		icoAccountAdd = rm.getImageIcon(strings[0]);
		icoAccountLoggedIn = rm.getImageIcon(strings[1]);
		// Layout failures are printed and swallowed, so the view is still built, possibly only
		// partly laid out.
		try
		{
			initLayout();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void update()
	{
		super.update();
		// The updates pane refreshes only while this page is the options view's current page.
		if(fOptionsView.getCurrentView() == this)
		{
			refreshUpdatesPane();
		}
	}

	protected void refreshUpdatesPane()
	{
		boolean hasNew = MPDApplication.getApp().isUpdateAvailable();
		// A pending update shows the alternate description in red; otherwise the text takes the
		// look-and-feel color stored under the key in strings[4].
		pnlUpdates.setDescription(hasNew?strings[6]:strings[5]);
		pnlUpdates.setDescriptionColor(hasNew?Color.RED:UIManager.getColor(strings[4]));
	}

	private void initLayout() throws Exception
	{
		this.setLayout(borderLayout1);
		// A 10-pixel empty margin surrounds the beveled rounded border.
		this.setBorder(new CompoundBorder(new EmptyBorder(10,10,10,10), new BeveledRoundBorder(ResourceLookup.getColor(strings[13]), 4, 1, true)));
		setArcSize(4);
		setRounded(true);
		this.setBackground(ResourceLookup.getColor(strings[10]));
		setBackgroundPainted(true);
		pnlOptions.setLayout(gridBagLayout2);
		pnlSystemOptions.setTitle(strings[15]);
		pnlSystemOptions.setDescription(strings[14]);
		pnlSystemOptions.setActionText(strings[17]);
		pnlSystemOptions.setActionVisible(true);
		pnlSystemOptions.addActionListener(this);
		pnlFavorites.setTitle(strings[9]);
		pnlFavorites.setDescription(strings[16]);
		pnlFavorites.setActionText(strings[17]);
		pnlFavorites.setActionVisible(true);
		pnlFavorites.addActionListener(this);
		pnlAbout.setDescription(strings[12]);
		pnlAbout.setActionText(strings[8]);
		pnlAbout.setActionVisible(true);
		pnlAbout.addActionListener(this);
		pnlUpdates.setTitle(strings[7]);
		pnlUpdates.setActionText(strings[17]);
		pnlUpdates.setActionVisible(true);
		pnlUpdates.addActionListener(this);
		pnlFillY.setMinimumSize(new Dimension(0,0));

		// The stored constraint is used only when it is non-empty; a null constraint makes
		// BorderLayout place the options panel in the center.
		this.add(pnlOptions, strings[11].length() > 0 ? strings[11] : null);
		{
			// The options panel
			pnlOptions.add(pnlAccount, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
					0, 0));
			// The topic panes take rows 1 to 5 of column 0, starting with the account pane, each
			// stretched to full width; the account pane has a 10-pixel top gap and the rest 5
			// pixels.
			pnlOptions.add(pnlSystemOptions, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
					0, 0));
			pnlOptions.add(pnlFavorites, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
					0, 0));
			pnlOptions.add(pnlAbout, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
					0, 0));
			pnlOptions.add(pnlUpdates, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
					0, 0));
			// The filler at row 10 takes all vertical weight, keeping the panes packed at the top
			// when the view is taller than its content; the empty rows between add no space.
			pnlOptions.add(pnlFillY, new GridBagConstraints(0, 10, 1, 1, 0.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					0, 0));
		}
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
	}

	@Override
	public void refreshView()
	{
		// Visibility and labels refresh before the combo is rebuilt from the account manager.
		super.refreshView();
		MPDApplication app = (MPDApplication)Application.getInstance();
		updateVisibility(app);
		// The about title is the app's default title, a space and the version from AppInfo.
		pnlAbout.setTitle(app.getDefaultTitle() + " " + new AppInfo().getVersion());
		pnlAccount.reloadAccounts();
		// Focus goes to the system options pane when the app has an account, otherwise to the
		// account pane.
		if(app.hasAccount())
		{
			pnlSystemOptions.requestFocusInWindow();
		}else{
			pnlAccount.requestFocusInWindow();
		}
	}

	/**
	 * The about and updates panes stay visible regardless of the account state.
	 */
	protected void updateVisibility(MPDApplication app)
	{
		pnlAccount.refreshLabels();
		boolean hasAccount = app.hasAccount();
		pnlSystemOptions.setVisible(hasAccount);
		pnlFavorites.setVisible(hasAccount);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The account button logs out by clearing the account token when the app has an account,
		// and otherwise opens the account view.
		if(e.getSource() == pnlAccount.getActionButton())
		{
			MPDApplication app = MPDApplication.getApp();
			if(app.hasAccount())
			{
				app.clearAccountToken();
				updateVisibility(app);
			}else
			{
				fOptionsView.showAccountView();
			}
		}if(e.getSource() == pnlSystemOptions.getActionButton())
		{
			fOptionsView.showSystemOptions();
		}if(e.getSource() == pnlFavorites.getActionButton())
		{
			fOptionsView.showFavorites();
		}if(e.getSource() == pnlAbout.getActionButton())
		{
			fOptionsView.showAbout();
		}if(e.getSource() == pnlUpdates.getActionButton())
		{
			fOptionsView.showUpdates();
		}
	}

	/**
	 * Removes the current account from the list getAccounts returns, saves, and picks a neighbour
	 * as the new current account. The same index, now holding the next account, is kept unless the
	 * removed account was last, in which case the previous one is chosen. With only one account
	 * nothing remains and the current account becomes null. Example with three accounts: removing
	 * index 0 selects the account that was at index 1, and removing index 2 selects index 1.
	 */
	public void removeSelectedAccount()
	{
		MPDApplication app = (MPDApplication)MPDApplication.getInstance();
		Account account = app.getCurrentAccount();
		if(account != null)
		{
			List<Account> accounts = app.getAccountManager().getAccounts();
			int index = accounts.indexOf(account);
			if(index == accounts.size() - 1)
			{
				index--;
			}if(accounts.size() == 1)
			{
				index = -1;
			}
			accounts.remove(account);
			app.setCurrentAccount(index != -1?accounts.get(index):null);
			// Saved after the list change, so the removal persists before the combo is rebuilt.
			app.getAccountManager().save();
			pnlAccount.reloadAccounts();
			pnlAccount.refreshLabels();
		}
	}

	static final long serialVersionUID = -220191311158046290L;

	// First decoding step of the obfuscated string constants
	private static char[] decodeChars(String convert)
	{
		char[] chars = convert.toCharArray();
		if(chars.length == 1)
		{
			chars[0] ^= 0x3c;
		}
		return chars;
	}

	// Second decoding step of the obfuscated string constants
	private static String decodeString(char[] decode)
	{
		for(int c = 0; c < decode.length; c++)
		{
			switch(c % 5)
			{
				case 0:
					decode[c] ^= 118;
					break;
				case 1:
					decode[c] ^= 32;
					break;
				case 2:
					decode[c] ^= 9;
					break;
				case 3:
					decode[c] ^= 4;
					break;
				default:
					decode[c] ^= 60;
					break;
			}
		}
		return new String(decode).intern();
	}
}
