/*
 * Mirrors the application's settings in check boxes and two combos. refreshView copies each
 * setting into its control while fLoading is set. actionPerformed writes a changed control back
 * through the matching setter, and passes any other source, such as the back button, to the page.
 * Each combo starts with a null entry, so a null shortcut or file can be shown and chosen.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.uikit.Shortcut;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The system options page: each box or choice changes the application
 * setting it names.
 */
public class OptionsView_SystemOptions extends OptionsView_Page
{
	protected JCheckBox chkSound = new JCheckBox("Sound"); //$NON-NLS-1$
	protected JCheckBox chkTray = new JCheckBox("Tray notifications"); //$NON-NLS-1$
	protected JCheckBox chkNotify = new JCheckBox("Notifications"); //$NON-NLS-1$
	protected JCheckBox chkHistory = new JCheckBox("Remember login"); //$NON-NLS-1$
	protected JCheckBox chkConfirmExit = new JCheckBox("Confirm exit"); //$NON-NLS-1$
	protected JCheckBox chkAnimation = new JCheckBox("Animation"); //$NON-NLS-1$
	protected JCheckBox chkLaunchAtStartup = new JCheckBox("Launch at start-up"); //$NON-NLS-1$
	protected JCheckBox chkAutoUpdate = new JCheckBox("Check for updates"); //$NON-NLS-1$
	protected JCheckBox chkStartupCheck = new JCheckBox("Check at start-up"); //$NON-NLS-1$
	protected JCheckBox chkStartHidden = new JCheckBox("Start hidden"); //$NON-NLS-1$
	protected JCheckBox chkDockIcon = new JCheckBox("Dock icon"); //$NON-NLS-1$
	protected JComboBox cbxShortcut = new JComboBox();
	protected JComboBox cbxIcon = new JComboBox();
	/**
	 * Rebuilding and selecting in the combos during refreshView fires action events. This flag
	 * makes actionPerformed ignore them, so the values just read are not written back.
	 */
	protected boolean fLoading = false;
	static final long serialVersionUID = 1L;

	public OptionsView_SystemOptions(OptionsView view)
	{
		super(view, "System"); //$NON-NLS-1$
		JCheckBox[] boxes = {chkSound, chkTray, chkNotify, chkHistory, chkConfirmExit, chkAnimation, chkLaunchAtStartup, chkAutoUpdate, chkStartupCheck, chkStartHidden, chkDockIcon};
		for(int i = 0; i < boxes.length; i++)
		{
			boxes[i].setOpaque(false);
			boxes[i].addActionListener(this);
			// Two boxes go on each row: box i goes to column i % 2 and row i / 2. The eleven boxes
			// thus fill rows 0 to 5, and the last one, the dock icon box, sits alone in column 0
			// of row 5.
			pnlContent.add(boxes[i], new GridBagConstraints(i % 2, i / 2, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 5), 0, 0));
		}
		cbxShortcut.setRenderer(new ItemCellRenderer(this));
		cbxIcon.setRenderer(new FileCellRenderer(this));
		cbxShortcut.addActionListener(this);
		cbxIcon.addActionListener(this);
		// Rows 6 and 7 come after the six rows that the check boxes take.
		addRow(6, new JLabel("Shortcut"), cbxShortcut); //$NON-NLS-1$
		addRow(7, new JLabel("Icon"), cbxIcon); //$NON-NLS-1$
	}

	protected void addRow(int row, JLabel label, JComboBox box)
	{
		pnlContent.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		pnlContent.add(box, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}

	@Override
	public void refreshView()
	{
		super.refreshView();
		MPDApplication app = MPDApplication.getApp();
		fLoading = true;
		try
		{
			chkSound.setSelected(app.isSoundEnabled());
			chkTray.setSelected(app.isTrayEnabled());
			chkNotify.setSelected(app.isNotifyEnabled());
			chkHistory.setSelected(app.isHistoryEnabled());
			chkConfirmExit.setSelected(app.isConfirmExit());
			chkAnimation.setSelected(app.isAnimationEnabled());
			// Launch at start-up is read from and written to the desktop integration, not the
			// application's own settings.
			chkLaunchAtStartup.setSelected(app.getDesktopIntegration().isLaunchAtWindowsStartup());
			chkAutoUpdate.setSelected(app.isAutoUpdateEnabled());
			chkStartupCheck.setSelected(app.isStartupCheckEnabled());
			// The start hidden box shows the restore-disabled setting.
			chkStartHidden.setSelected(app.isRestoreDisabled());
			chkDockIcon.setSelected(app.isDockIconPreferred());
			// The dock icon box is visible only when isMacOS() returns true.
			chkDockIcon.setVisible(MPDApplication.isMacOS());
			// The list is rebuilt on each refresh so it follows the shortcuts available now; a
			// null array leaves only the null entry.
			cbxShortcut.removeAllItems();
			cbxShortcut.addItem(null);
			Shortcut[] shortcuts = app.getAvailableShortcuts();
			for(int i = 0; shortcuts != null && i < shortcuts.length; i++)
			{
				cbxShortcut.addItem(shortcuts[i]);
			}
			cbxShortcut.setSelectedItem(app.getShortcut());
			cbxIcon.removeAllItems();
			cbxIcon.addItem(null);
			// The file combo is rebuilt the same way from the library files; a null array leaves
			// only the null entry.
			File[] files = app.listLibraryFiles();
			for(int i = 0; files != null && i < files.length; i++)
			{
				cbxIcon.addItem(files[i]);
			}
			cbxIcon.setSelectedItem(app.getSelectedFile());
		}finally{
			// fLoading is cleared in finally, so an exception while filling the controls doesn't
			// leave every later change ignored.
			fLoading = false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(fLoading)
		{
			return;
		}
		MPDApplication app = MPDApplication.getApp();
		Object source = e.getSource();
		if(source == chkSound)
		{
			app.setSoundEnabled(chkSound.isSelected());
		}else if(source == chkTray){
			app.setTrayEnabled(chkTray.isSelected());
		}else if(source == chkNotify){
			app.setNotifyEnabled(chkNotify.isSelected());
		}else if(source == chkHistory){
			app.setHistoryEnabled(chkHistory.isSelected());
		}else if(source == chkConfirmExit){
			app.setConfirmExit(chkConfirmExit.isSelected());
		}else if(source == chkAnimation){
			app.setAnimationEnabled(chkAnimation.isSelected());
		}else if(source == chkLaunchAtStartup){
			app.getDesktopIntegration().setLaunchAtWindowsStartup(chkLaunchAtStartup.isSelected());
		}else if(source == chkAutoUpdate){
			app.setAutoUpdateEnabled(chkAutoUpdate.isSelected());
		}else if(source == chkStartupCheck){
			app.setStartupCheckEnabled(chkStartupCheck.isSelected());
		}else if(source == chkStartHidden){
			app.setRestoreDisabled(chkStartHidden.isSelected());
		}else if(source == chkDockIcon){
			app.setDockIconPreferred(chkDockIcon.isSelected());
		}else if(source == cbxShortcut){
			// Choosing the null entry passes null to setShortcut.
			app.setShortcut((Shortcut)cbxShortcut.getSelectedItem());
		}else if(source == cbxIcon){
			// Choosing the null entry passes null to setSelectedFile.
			app.setSelectedFile((File)cbxIcon.getSelectedItem());
		}else{
			super.actionPerformed(e);
		}
	}
}
