/*
 * Shortcut with a fixed key, a display name and at most one key stroke, whose handler is a
 * ShortcutListener that calls the manager's openFromShortcut.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

/**
 * A shortcut of one key stroke that opens the main window with the clipboard.
 */
class ShortcutEntry implements Shortcut {
	final ShortcutManager manager;
	final String key;
	final String displayText;
	final KeyStroke keyStroke;

	ShortcutEntry(ShortcutManager manager, String key, String displayText, KeyStroke keyStroke) {
		this.manager = manager;
		this.key = key;
		this.displayText = displayText;
		this.keyStroke = keyStroke;
	}

	public String getName() {
		return displayText;
	}

	public String getKey() {
		return key;
	}

	public KeyStroke[] getKeyStrokes() {
		// A null stroke gives an empty array, so the shortcut has no binding; otherwise the array
		// holds the one stroke.
		return (keyStroke != null) ? new KeyStroke[]{keyStroke} : new KeyStroke[0];
	}

	public ActionListener[] getHandlers() {
		// Gives one new listener on every call, even when getKeyStrokes is empty, so a caller that
		// pairs handlers with strokes by index must check the stroke count.
		return new ActionListener[]{new ShortcutListener(manager)};
	}

	@Override
	public String toString() {
		// The display text also serves as the string form, so an entry rendered as text shows its
		// name.
		return displayText;
	}
}
