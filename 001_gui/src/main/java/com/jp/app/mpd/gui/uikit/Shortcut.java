package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

/**
 * A global shortcut the user can choose: its key strokes and the handler of each.
 */
public interface Shortcut {
	/**
	 * @return the text shown for the shortcut
	 */
	public String getName();

	/**
	 * @return the stable key under which the choice is saved
	 */
	public String getKey();

	public KeyStroke[] getKeyStrokes();

	/**
	 * @return the handlers, one for each of {@link #getKeyStrokes()}
	 */
	public ActionListener[] getHandlers();
}
