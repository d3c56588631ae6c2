package com.jp.app.mpd.gui.phone;

import javax.swing.JFrame;

/**
 * Notifications of the phone view, shown over the main frame.
 */
public class PhoneNotifier {
	public PhoneNotifier(JFrame frame) {
	}
}
