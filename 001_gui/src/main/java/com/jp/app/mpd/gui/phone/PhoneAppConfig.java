/*
 * Config factory that creates DefaultPhoneConfig instances and reports a fixed id. It also tells
 * whether the app runs on macOS.
 */
package com.jp.app.mpd.gui.phone;

import dev.kit.hud.Theme;

import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationPlatform.Type;

public class PhoneAppConfig implements ConfigFactory {
	/**
	 * Decoded at class load and returned unchanged by getId.
	 */
	public static final String appKey = decode(""); //$NON-NLS-1$

	public PhoneConfig createConfig() {
		return new DefaultPhoneConfig();
	}

	public String getId() {
		return appKey;
	}

	public boolean isMacOs() {
		// Because of the short-circuit &&, Theme.getOsVersion is read only on the Mac platform,
		// and the result is true only when that version is 6 or higher.
		return Application.getInstance().getApplicationPlatform().getType() ==
				Type.MACOSX && Theme.getOsVersion() >= 6;
	}

	// strings are stored XOR-encoded
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			// Each char is XORed with one of five fixed keys, chosen by its index modulo 5.
			switch(i % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 120;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 86;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
