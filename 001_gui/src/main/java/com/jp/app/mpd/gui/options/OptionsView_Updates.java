/*
 * Shows the installed version and the latest known version reported by the application, and draws
 * the latest in red when the application says an update is available. The download button is
 * enabled only in that case. The check button asks the application to start an update check, the
 * download button launches the updater, and any other event goes to the base page. update()
 * repaints the labels through refreshView only while this page is the one on display.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The updates page: the installed and the latest known version; checks now,
 * or starts the updater when a newer version is known.
 */
public class OptionsView_Updates extends OptionsView_Page
{
	protected JLabel lblCurrent = new JLabel();
	protected JLabel lblLatest = new JLabel();
	protected JButton btnCheck = new JButton("\u21BB"); //$NON-NLS-1$
	protected JButton btnUpdate = new JButton("\u2193"); //$NON-NLS-1$
	static final long serialVersionUID = 1L;

	public OptionsView_Updates(OptionsView view)
	{
		super(view, "Updates"); //$NON-NLS-1$
		pnlContent.add(lblCurrent, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		pnlContent.add(lblLatest, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		btnCheck.addActionListener(this);
		btnUpdate.addActionListener(this);
		pnlButtons.add(btnUpdate, 0);
		// Both buttons are inserted at index 0, so the check button ends up first and the download
		// button second, ahead of the base page's buttons.
		pnlButtons.add(btnCheck, 0);
	}

	@Override
	public void refreshView()
	{
		super.refreshView();
		MPDApplication app = MPDApplication.getApp();
		boolean hasNew = app.isUpdateAvailable();
		lblCurrent.setText(app.getCurrentVersion());
		lblLatest.setText(app.getLatestVersion());
		// Going back to the look-and-feel's Label.foreground resets the label colour once no newer
		// version is known, so the red doesn't stay after an update.
		lblLatest.setForeground(hasNew ? Color.RED : UIManager.getColor("Label.foreground")); //$NON-NLS-1$
		btnUpdate.setEnabled(hasNew);
	}

	@Override
	public void update()
	{
		super.update();
		// A page that isn't shown is not refreshed here.
		if(fOptionsView.getCurrentView() == this)
		{
			refreshView();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == btnCheck)
		{
			MPDApplication.getApp().startUpdateCheck();
		}else if(e.getSource() == btnUpdate){
			MPDApplication.getApp().launchUpdater();
		}else{
			// Events from other sources, such as the base page's own buttons, are handled by the
			// superclass.
			super.actionPerformed(e);
		}
	}
}
