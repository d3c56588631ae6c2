package com.jp.app.mpd.gui;

/**
 * The sizes of the application icon.
 */
public enum IconSize {
	SMALL,
	NORMAL,
	LARGE
}
