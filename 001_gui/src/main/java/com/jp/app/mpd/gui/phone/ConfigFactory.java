package com.jp.app.mpd.gui.phone;

/**
 * Creates the phone settings of an application.
 */
public interface ConfigFactory {
	public PhoneConfig createConfig();
}
