package com.jp.app.mpd.gui.uikit;

import static org.junit.Assert.assertEquals;

import java.awt.Event;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Real key presses under Xvfb reach the handlers of the strokes bound as ShortcutManager binds them
 * (it makes no handler on Linux); the hook hands events on in order, so a handler's call shows that
 * the strokes pressed before it called nothing.
 */
public class KeyBindingHandlerTest {
	static final KeyStroke CTRL_SHIFT_M = KeyStroke.getKeyStroke(KeyEvent.VK_M, Event.CTRL_MASK | Event.SHIFT_MASK);

	final BlockingQueue<Object> called = new LinkedBlockingQueue<Object>();
	final Robot robot;

	public KeyBindingHandlerTest() throws Exception {
		robot = new Robot();
		robot.setAutoDelay(20);
	}

	void type(int... keys) {
		for (int key : keys) robot.keyPress(key);
		for (int i = keys.length - 1; i >= 0; i--) robot.keyRelease(keys[i]);
	}

	Object next() throws InterruptedException {
		return called.poll(15, TimeUnit.SECONDS);
	}

	@Test
	public void pressesOfBoundStrokesReachTheirHandlersOnTheEventThread() throws Exception {
		KeyBindingHandler hotKeys = new KeyBindingHandler();
		ActionListener handler = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				called.add(SwingUtilities.isEventDispatchThread() ? e.getSource() : "off the event thread");
			}
		};
		try {
			hotKeys.register(CTRL_SHIFT_M, handler);
			hotKeys.register(ShortcutManager.COPY_SHORTCUT, handler);
			type(KeyEvent.VK_CONTROL, KeyEvent.VK_M);
			type(KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT, KeyEvent.VK_M);
			assertEquals(CTRL_SHIFT_M, next());
			hotKeys.unregister(CTRL_SHIFT_M);
			type(KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT, KeyEvent.VK_M);
			// the copy stroke is bound on its release
			type(KeyEvent.VK_CONTROL, KeyEvent.VK_C);
			assertEquals(ShortcutManager.COPY_SHORTCUT, next());
		} finally {
			hotKeys.dispose();
		}
	}
}
