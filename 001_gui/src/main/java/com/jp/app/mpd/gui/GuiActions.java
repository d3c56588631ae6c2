package com.jp.app.mpd.gui;

/**
 * Names of the states an action view is told about.
 */
public class GuiActions {
	public static final String ACTIVE = "active"; //$NON-NLS-1$
	public static final String INACTIVE = "inactive"; //$NON-NLS-1$
}
