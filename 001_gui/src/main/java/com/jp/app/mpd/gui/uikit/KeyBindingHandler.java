package com.jp.app.mpd.gui.uikit;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.NativeHookException;
import com.github.kwhat.jnativehook.NativeInputEvent;
import com.github.kwhat.jnativehook.keyboard.SwingKeyAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * System-wide hot keys through JNativeHook's global keyboard hook. Constructing it fails
 * (NativeHookException) where the hook can't be registered.
 */
class KeyBindingHandler {
	/** The hook's logger, held here so that its level stays. */
	static final Logger HOOK_LOG = Logger.getLogger(GlobalScreen.class.getPackage().getName());

	protected final Map<KeyStroke, ActionListener> fHandlers = new HashMap<KeyStroke, ActionListener>();

	protected final SwingKeyAdapter fListener = new SwingKeyAdapter() {
		public void keyPressed(KeyEvent e) {
			hotKeyPressed(e.getKeyCode(), e.getModifiersEx(), false);
		}

		public void keyReleased(KeyEvent e) {
			hotKeyPressed(e.getKeyCode(), e.getModifiersEx(), true);
		}

		// the adapter reads control from the meta mask; each is read from its own mask here
		protected int getJavaModifiers(int mask) {
			int modifiers = super.getJavaModifiers(mask & ~NativeInputEvent.META_MASK);
			if ((mask & NativeInputEvent.CTRL_MASK) != 0)		modifiers |= InputEvent.CTRL_DOWN_MASK;
			if ((mask & NativeInputEvent.META_MASK) != 0)		modifiers |= InputEvent.META_DOWN_MASK;
			return modifiers;
		}
	};

	KeyBindingHandler() throws NativeHookException {
		HOOK_LOG.setLevel(Level.WARNING);
		GlobalScreen.registerNativeHook();
		GlobalScreen.addNativeKeyListener(fListener);
	}

	void register(KeyStroke stroke, ActionListener handler) {
		synchronized (fHandlers) {
			fHandlers.put(stroke, handler);
		}
	}

	void unregister(KeyStroke stroke) {
		synchronized (fHandlers) {
			fHandlers.remove(stroke);
		}
	}

	void dispose() {
		synchronized (fHandlers) {
			fHandlers.clear();
		}
		GlobalScreen.removeNativeKeyListener(fListener);
		try {
			GlobalScreen.unregisterNativeHook();
		} catch (NativeHookException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the hook's key listener when a key is pressed (or released).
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
}
