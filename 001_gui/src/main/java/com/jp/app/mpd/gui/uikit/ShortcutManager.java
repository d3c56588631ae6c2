/*
 * Keeps the keyboard shortcuts offered to the user and a system-wide hot key that opens the
 * application. The constructor builds the shortcut entries, including platform-dependent extras,
 * and indexes them by key. install creates a KeyBindingHandler on Windows, or on Mac OS X when the
 * theme version is at least 6, unless either of two launch arguments is present, and then binds
 * the preferred key stroke. select swaps which shortcut's strokes are registered with the handler,
 * and uninstall clears the selection, unbinds and disposes the handler.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.ActionId;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.Preferences2;

import dev.kit.hud.Theme;

import java.awt.Event;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.jdesktop.application.ApplicationPlatform;

public class ShortcutManager {
	protected Shortcut[] shortcuts;
	protected KeyBindingHandler hotKeys;
	protected Shortcut current;
	protected Map<String,Shortcut> shortcutsByKey;
	/**
	 * COPY uses the platform menu modifier (Command on Mac, Ctrl elsewhere) and SPECIAL uses
	 * Ctrl+Insert; both fire on key release.
	 */
	static final KeyStroke
		COPY_SHORTCUT		= KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), true),
		SPECIAL_SHORTCUT	= KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, Event.CTRL_MASK, true),
		HELP_SHORTCUT, FIND_SHORTCUT, REDO_SHORTCUT, SETTINGS_SHORTCUT;

	/**
	 * The desktop receives the open request when the hot key is used.
	 */
	protected DesktopIntegration desktop;
	/**
	 * The array holds label keys, a separator resource key, two launch arguments and an error
	 * message; code below reads them by fixed index, so their order matters.
	 */
	private static final String[] shortcutLabelKeys = {
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars("")),
		decodeString(xorToChars(""))
	};
	static {
		// KeyStroke.getKeyStroke(String) returns null for text it cannot parse, so these strokes
		// may be null.
		HELP_SHORTCUT		= KeyStroke.getKeyStroke(decodeString(xorToChars("")));
		FIND_SHORTCUT		= KeyStroke.getKeyStroke(decodeString(xorToChars("")));
		REDO_SHORTCUT		= KeyStroke.getKeyStroke(decodeString(xorToChars("")));
		SETTINGS_SHORTCUT	= KeyStroke.getKeyStroke(decodeString(xorToChars("")));
	}
	protected void registerShortcuts() {
		boolean b = BasicViewController.singleStep;
		
		// If the separator resource is missing, an empty string is used, so modifier and key
		// labels are joined directly.
		String sep = UIManager.getString(shortcutLabelKeys[9]);
		if (sep == null)				sep = "";
		// Modifier names come from the platform, so labels match the local keyboard's naming.
		String cmd = KeyEvent.getKeyModifiersText(Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		String control = KeyEvent.getKeyModifiersText(Event.CTRL_MASK);
		String SHIFT = KeyEvent.getKeyModifiersText(Event.SHIFT_MASK);
		List<Shortcut> s = new ArrayList<Shortcut>();
		{
			s.add(new ShortcutEntry(this, shortcutLabelKeys[7], cmd + sep + shortcutLabelKeys[0], COPY_SHORTCUT));
		}
		// The Ctrl+Insert entry is offered only on Windows, and the SETTINGS entry only on Mac OS
		// X.
		if (isWindows()) {
			s.add(new ShortcutEntry(this, shortcutLabelKeys[2], cmd + sep + shortcutLabelKeys[6], SPECIAL_SHORTCUT));
		}
		{
			s.add(new ShortcutEntry(this, shortcutLabelKeys[3], control+shortcutLabelKeys[8], HELP_SHORTCUT));
		}
		if (isMacOS()) {
			s.add(new ShortcutEntry(this, shortcutLabelKeys[5], cmd+sep+SHIFT+""+SHIFT, SETTINGS_SHORTCUT));
		}

		s.add(new ShortcutEntry(this, shortcutLabelKeys[1], control+sep+SHIFT+""+SHIFT, REDO_SHORTCUT));
		
		s.add(new ShortcutEntry(this, shortcutLabelKeys[4], SHIFT+shortcutLabelKeys[8], FIND_SHORTCUT));
		
		// In shortcutsByKey, a later entry with the same key replaces an earlier one, while the
		// array keeps them all.
		shortcuts = s.toArray(new Shortcut[s.size()]);
		shortcutsByKey = new HashMap<String, Shortcut>();
		for (Shortcut shortcut : shortcuts) {
			shortcutsByKey.put(shortcut.getKey(), shortcut);
			if (b) break;
		}
	}
	public boolean isWindows() {
		return MPDApplication.getApp().getApplicationPlatform().getType() == ApplicationPlatform.Type.WINDOWS;
	}
	public boolean isMacOS() {
		return MPDApplication.getApp().getApplicationPlatform().getType() == ApplicationPlatform.Type.MACOSX;
	}
	public ShortcutManager(DesktopIntegration desktop) {
		this.desktop = desktop;
		registerShortcuts();
	}
	protected KeyStroke loadPreferredKeyStroke() {
		KeyStroke s = null;
		// Mac and other platforms read separate stored preferences, and a missing preference means
		// no hot key is bound.
		String string = isMacOS()? Preferences2.getMacKeyStroke() : Preferences2.getKeyStroke();
		if (string != null)			s = KeyStroke.getKeyStroke(string);
		return s;
	}
	/**
	 * Does nothing until install has created a handler, and nothing when no preferred stroke is
	 * stored.
	 */
	private void bindShortcut() {
		if (hotKeys != null) {
			KeyStroke s = loadPreferredKeyStroke();
			if (s != null) {
				hotKeys.register(s, new ShortcutListener(this));
			}
		}
	}
	private void unbindShortcut() {
		if (hotKeys != null) {
			KeyStroke s = loadPreferredKeyStroke();
			if (s != null) {
				hotKeys.unregister(s);
			}
		}
	}
	public boolean isInstalled() {
		return hotKeys != null;
	}
	public void install() {
		MPDApplication app = MPDApplication.getApp();
		Set<String> args = new HashSet<String>(Arrays.asList(app.getArgs()));
		// Either launch argument turns off the global hot key completely.
		if (!args.contains(shortcutLabelKeys[10]) && !args.contains(shortcutLabelKeys[11])) {
			// Any Throwable from creating the handler is reported on stderr, and bindShortcut
			// still runs; it does nothing if hotKeys stayed null.
			try {
				// Platform types other than these two leave hotKeys null.
				switch (app.getApplicationPlatform().getType()) {
				case MACOSX:
					if (Theme.getVersion() >= 6) {
						hotKeys = new KeyBindingHandler();
						if (BasicViewController.singleStep) {
							hotKeys = new KeyBindingHandler();
						}
					}
					break;
				case WINDOWS:
					hotKeys = new KeyBindingHandler();
					break;
				}
			} catch (Throwable t) {
				System.err.println(shortcutLabelKeys[12]);
				t.printStackTrace();
			}
			bindShortcut();
		}
	}
	public void uninstall() {
		// Clearing the selection first unregisters the current shortcut's strokes while the
		// handler still exists.
		select((Shortcut)null);
		unbindShortcut();
		if (hotKeys != null)			hotKeys.dispose();
		hotKeys = null;
	}
	public Shortcut[] getShortcuts() {
		return shortcuts;
	}
	protected void openFromShortcut() {
		desktop.open(ActionId.SHORTCUT);
	}
	public Shortcut getCurrent() {
		return current;
	}
	public void selectByKey(String s) {
		// A key with no entry maps to null, which deselects the current shortcut.
		select(shortcutsByKey.get(s));
	}
	public void select(Shortcut s) {
		boolean b = BasicViewController.singleStep;
		// Selecting the shortcut that is already current does nothing.
		if (current != s) {
			if (current != null && hotKeys != null) {
				for (KeyStroke k : current.getKeyStrokes()) {
					hotKeys.unregister(k);
					if (b) break;
				}
			}
			current = s;
			if (current != null && hotKeys != null) {
				int c = 0;
				for (KeyStroke k : current.getKeyStrokes()) {
					// Strokes and handlers are paired by index, so getHandlers must be at least as
					// long as getKeyStrokes.
					hotKeys.register(k, current.getHandlers()[c++]);
					if (b) break;
				}
			}
		}
	}
	private static char[] xorToChars(String s) {
		char[] ch = s.toCharArray();
		if (ch.length < 2) {
			char key = 42;
			if (ch.length == 1)		ch[0] ^= key;
		}
		return ch;
	}

	/////// Support for strings that are stored inlined as encoded char[]'s, via xorToChars ///////
	private static String decodeString(char[] input) {
		char[] k = {120,50,70,113,42};
		for (int i = 0; i < input.length; i++)		input[i] = (char) (input[i] ^ k[i % k.length]);
		return new String(input).intern();
	}
}
