package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.ActionTask;
import com.jp.app.mpd.gui.MPDApplication;

import dev.kit.hud.HudFrame;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;

/**
 * Notifications of the current account's phone: every few seconds the service is asked
 * for what the phone reported, and each notification is shown as a notice of the main
 * frame while notifications are enabled.
 */
public class PhoneNotifier extends TimerTask {
	protected static final long PERIOD = 5000;

	protected final JFrame fFrame;

	public PhoneNotifier(JFrame frame) {
		fFrame = frame;
		new Timer(true).schedule(this, PERIOD, PERIOD);
	}

	public void run() {
		MPDApplication app = MPDApplication.getApp();
		String token = app.getAccountToken();
		if (token == null || !app.isNotifyEnabled()) {
			return;
		}
		try {
			String text = ActionTask.post("notifications?token=" + ActionTask.encode(token), null, new byte[0]);
			for (String line : text.split("\n")) {
				if (line.length() > 0) {
					((HudFrame)fFrame).showNotice(app.getNormalIcon(), app.getDefaultTitle(), line, false);
				}
			}
		} catch (Exception e) {
			// the service is out of reach: asked again next time
		}
	}
}
