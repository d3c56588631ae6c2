package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MPDView;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * The options view: its main page of topics and the pages they open (account
 * login, system options, favorites, about, updates), one shown at a time.
 */
public class OptionsView extends MPDView
{
	protected CardLayout fCardLayout = new CardLayout();
	protected List<MPDView> fPages = new ArrayList<MPDView>();
	protected OptionsView_Main pnlMain;
	protected OptionsView_Account pnlAccount;
	protected OptionsView_SystemOptions pnlSystemOptions;
	protected OptionsView_Favorites pnlFavorites;
	protected OptionsView_About pnlAbout;
	protected OptionsView_Updates pnlUpdates;
	protected MPDView fCurrentView;
	protected File fImportContactsFile;
	protected boolean fHasNewVersion = false;
	protected Icon fDecoration = createDecoration();
	static final long serialVersionUID = 1L;

	public OptionsView(String name)
	{
		super(name);
		setLayout(fCardLayout);
		pnlMain = (OptionsView_Main)addPage(new OptionsView_Main(this));
		pnlAccount = (OptionsView_Account)addPage(new OptionsView_Account(this));
		pnlSystemOptions = (OptionsView_SystemOptions)addPage(new OptionsView_SystemOptions(this));
		pnlFavorites = (OptionsView_Favorites)addPage(new OptionsView_Favorites(this));
		pnlAbout = (OptionsView_About)addPage(new OptionsView_About(this));
		pnlUpdates = (OptionsView_Updates)addPage(new OptionsView_Updates(this));
		fCurrentView = pnlMain;
		pnlMain.pnlUpdates.setIcon(decorate(new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB))));
	}

	protected MPDView addPage(MPDView page)
	{
		fPages.add(page);
		add(page, String.valueOf(fPages.size() - 1));
		return page;
	}

	protected static Icon createDecoration()
	{
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.RED);
		g.fillOval(0, 0, 8, 8);
		g.dispose();
		return new ImageIcon(image);
	}

	/**
	 * @return the icon with a badge drawn on it while a newer version is known
	 */
	public Icon decorate(Icon baseIcon)
	{
		return new UpdateBadgeIcon(this, baseIcon);
	}

	public MPDView getCurrentView()
	{
		return fCurrentView;
	}

	protected void showPage(MPDView page)
	{
		fCurrentView = page;
		fCardLayout.show(this, String.valueOf(fPages.indexOf(page)));
		page.activate();
	}

	@Override
	public void activate()
	{
		if(isLoginDone())
		{
			showMain();
		}else{
			fCurrentView.activate();
		}
	}

	/**
	 * Brings the current page up to date, as after a login.
	 */
	@Override
	public void refreshView()
	{
		if(isLoginDone())
		{
			showMain();
		}else{
			fCurrentView.refreshView();
		}
	}

	/**
	 * @return true while the login page of the current account is shown and
	 *         the account is logged in: the main page takes its place
	 */
	protected boolean isLoginDone()
	{
		return fCurrentView == pnlAccount && !pnlAccount.fNewAccount && MPDApplication.getApp().hasAccount();
	}

	@Override
	public void update()
	{
		super.update();
		boolean hasNewVersion = MPDApplication.getApp().isUpdateAvailable();
		if(hasNewVersion != fHasNewVersion)
		{
			fHasNewVersion = hasNewVersion;
			repaint();
		}
	}

	public void showMain()
	{
		showPage(pnlMain);
	}

	/**
	 * Shows the login page, empty for a new account, else for the current
	 * account.
	 * 
	 * @param newAccount
	 */
	public void setNewAccount(boolean newAccount)
	{
		pnlAccount.fNewAccount = newAccount;
		showPage(pnlAccount);
		SwingUtilities.invokeLater(new DeferredCall(new PendingCall(pnlAccount, Boolean.valueOf(newAccount))));
	}

	public void showAccountView()
	{
		setNewAccount(MPDApplication.getApp().getCurrentAccount() == null);
	}

	public void showSystemOptions()
	{
		showPage(pnlSystemOptions);
	}

	public void showFavorites()
	{
		showPage(pnlFavorites);
		SwingUtilities.invokeLater(new FavoritesRefresher(this));
	}

	public void showAbout()
	{
		showPage(pnlAbout);
	}

	public void showUpdates()
	{
		showPage(pnlUpdates);
	}

	/**
	 * Opens the favorites and imports the contacts of the file into them.
	 * 
	 * @param file
	 */
	public void importContacts(File file)
	{
		fImportContactsFile = file;
		showFavorites();
		SwingUtilities.invokeLater(new ContactsImporter(this));
	}

	public boolean canImportContacts()
	{
		return fImportContactsFile != null && fImportContactsFile.isFile();
	}
}
