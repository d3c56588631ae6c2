package com.jp.app.mpd.gui.phone;

/**
 * The default phone settings.
 */
public class DefaultPhoneConfig implements PhoneConfig {
}
