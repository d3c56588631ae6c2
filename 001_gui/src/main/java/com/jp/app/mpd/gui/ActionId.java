package com.jp.app.mpd.gui;

/**
 * Where a request to send content comes from.
 */
public enum ActionId {
	/** the run button of the title bar */
	RUN,
	/** the run button with the control key held down */
	RUN_ALT,
	/** a click on the tray icon */
	TRAY,
	/** the paste item of the tray menu */
	TRAY_MENU,
	/** the global shortcut */
	SHORTCUT,
	/** a drop on the window or a file opened by the platform */
	DRAG_DROP
}
