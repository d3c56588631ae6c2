package com.jp.app.mpd.gui.phone;

/**
 * A named folder of contacts.
 */
public class Folder extends NamedItem {
	public Folder(DefaultPhoneConfig owner, String name) {
		super(owner, name);
	}
}
