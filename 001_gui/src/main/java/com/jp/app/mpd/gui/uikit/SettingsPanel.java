package com.jp.app.mpd.gui.uikit;

/**
 * A panel that a view controller shows.
 */
public interface SettingsPanel {
	/**
	 * Called when the panel is shown: gives its first input the focus.
	 */
	public void activate();
}
