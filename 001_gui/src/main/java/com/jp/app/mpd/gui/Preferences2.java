/*
 * Holds deployment settings in static fields that init() fills from system properties, and the
 * getters only return those fields. init() must therefore run before any getter; until it does,
 * the strings are null and both flags are false.
 */
package com.jp.app.mpd.gui;

/**
 * Deployment settings, read once at startup from the system properties
 * (<code>-Dmpd.versionCheckUrl=...</code> and the like).
 */
public class Preferences2 {

	protected static String versionCheckUrl;
	protected static boolean restoreDisabled;
	protected static boolean trayMessageEnabled;
	protected static String keyStroke;
	protected static String macKeyStroke;

	public static void init() {
		versionCheckUrl = System.getProperty("mpd.versionCheckUrl");
		// Boolean.getBoolean gives true only when the property is set to "true" in any letter
		// case; an absent property means false.
		restoreDisabled = Boolean.getBoolean("mpd.restoreDisabled");
		// An absent mpd.trayMessage counts as "true". Any other value, such as "yes" or "1", turns
		// tray messages off.
		trayMessageEnabled = Boolean.parseBoolean(System.getProperty("mpd.trayMessage", "true"));
		keyStroke = System.getProperty("mpd.keyStroke");
		macKeyStroke = System.getProperty("mpd.macKeyStroke");
	}

	public static String getVersionCheckUrl() {
		return versionCheckUrl;
	}
	public static boolean isRestoreDisabled() {
		return restoreDisabled;
	}
	public static boolean isTrayMessageEnabled() {
		return trayMessageEnabled;
	}
	public static String getKeyStroke() {
		return keyStroke;
	}
	public static String getMacKeyStroke() {
		return macKeyStroke;
	}
}
