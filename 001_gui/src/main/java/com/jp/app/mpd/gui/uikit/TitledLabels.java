/*
 * A settings panel that also supplies a title and a subtitle.
 */
package com.jp.app.mpd.gui.uikit;

public interface TitledLabels extends SettingsPanel {
	public String getTitle();
	public String getSubtitle();
}
