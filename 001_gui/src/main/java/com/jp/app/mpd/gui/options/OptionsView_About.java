/*
 * Builds the about page as an icon spanning two rows on the left, beside a short version line and
 * a full-version line. These labels are filled only in refreshView, from the application's icon
 * and title and a fresh AppInfo, so they stay empty until the page is first refreshed.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.MPDApplication;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * The about page: the application's title and version.
 */
public class OptionsView_About extends OptionsView_Page
{
	protected JLabel lblIcon = new JLabel();
	protected JLabel lblVersion = new JLabel();
	protected JLabel lblFullVersion = new JLabel();
	static final long serialVersionUID = 1L;

	public OptionsView_About(OptionsView view)
	{
		super(view, "About"); //$NON-NLS-1$
		pnlContent.add(lblIcon, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		pnlContent.add(lblVersion, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// Weighty 1.0 on the last label takes the spare height, which holds both version lines at
		// the top.
		pnlContent.add(lblFullVersion, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void refreshView()
	{
		super.refreshView();
		MPDApplication app = MPDApplication.getApp();
		AppInfo info = new AppInfo();
		lblIcon.setIcon(app.getNormalIcon());
		// The short line joins the default title and the version with one space.
		lblVersion.setText(app.getDefaultTitle() + " " + info.getVersion()); //$NON-NLS-1$
		lblFullVersion.setText(info.getFullVersion());
	}
}
