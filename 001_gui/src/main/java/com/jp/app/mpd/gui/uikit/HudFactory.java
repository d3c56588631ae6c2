package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.MPDApplication;

import dev.kit.hud.HudPresenter;

import java.awt.TrayIcon;

import javax.swing.Icon;

/**
 * Presents notifications through the operating system: as a message of the tray icon, or with the
 * own HUD popups where there is no tray icon.
 */
public class HudFactory implements HudPresenter {
	private static HudFactory instance;

	protected HudFactory() {
	}

	public static synchronized HudFactory getInstance() {
		if (instance == null) {
			instance = new HudFactory();
		}
		return instance;
	}

	public void showNotification(Icon icon, String title, String message) {
		DesktopIntegration desktop = MPDApplication.getApp().getDesktopIntegration();
		TrayIcon trayIcon = (desktop != null) ? desktop.fTrayIcon : null;
		if (trayIcon != null) {
			trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);
		} else {
			HudPresenter.getInstance().showNotification(icon, title, message);
		}
	}
}
