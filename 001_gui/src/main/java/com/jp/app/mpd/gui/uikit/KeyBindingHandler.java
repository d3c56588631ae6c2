package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * System-wide hot keys through the platform's native hot key library. Constructing it fails
 * (UnsatisfiedLinkError) where the library is not installed.
 */
class KeyBindingHandler {
	static final String LIBRARY = "hotkeys";

	protected final Map<KeyStroke, ActionListener> fHandlers = new HashMap<KeyStroke, ActionListener>();

	KeyBindingHandler() {
		System.loadLibrary(LIBRARY);
		open();
	}

	void register(KeyStroke stroke, ActionListener handler) {
		synchronized (fHandlers) {
			fHandlers.put(stroke, handler);
		}
		registerHotKey(stroke.getKeyCode(), stroke.getModifiers(), stroke.isOnKeyRelease());
	}

	void unregister(KeyStroke stroke) {
		synchronized (fHandlers) {
			if (fHandlers.remove(stroke) == null) {
				return;
			}
		}
		unregisterHotKey(stroke.getKeyCode(), stroke.getModifiers(), stroke.isOnKeyRelease());
	}

	void dispose() {
		synchronized (fHandlers) {
			fHandlers.clear();
		}
		close();
	}

	/**
	 * Called by the native library when a registered hot key is pressed (or released).
	 */
	protected void hotKeyPressed(int keyCode, int modifiers, boolean onKeyRelease) {
		final KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, modifiers, onKeyRelease);
		final ActionListener handler;
		synchronized (fHandlers) {
			handler = fHandlers.get(stroke);
		}
		if (handler != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					handler.actionPerformed(new ActionEvent(stroke, ActionEvent.ACTION_PERFORMED, null));
				}
			});
		}
	}

	private native void open();

	private native void close();

	private native void registerHotKey(int keyCode, int modifiers, boolean onKeyRelease);

	private native void unregisterHotKey(int keyCode, int modifiers, boolean onKeyRelease);
}
