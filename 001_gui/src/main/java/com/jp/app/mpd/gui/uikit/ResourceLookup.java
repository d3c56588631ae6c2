package com.jp.app.mpd.gui.uikit;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Theme lookup of colors and button appearances in the look and feel defaults.
 */
public final class ResourceLookup {
	private ResourceLookup() {
	}

	/**
	 * Color of a theme key that is not set
	 */
	static final Color DEFAULT_COLOR = Color.GRAY;

	/**
	 * @return the theme color, or {@link #DEFAULT_COLOR} for an unknown key
	 */
	public static Color getColor(String key) {
		Color c = UIManager.getColor(key);
		return (c != null) ? c : DEFAULT_COLOR;
	}

	/**
	 * @return the button style ({@link dev.kit.hud.GlassButton} styles), or 0 for an unknown key
	 */
	public static int getAppearance(String key) {
		return UIManager.getInt(key);
	}
}
