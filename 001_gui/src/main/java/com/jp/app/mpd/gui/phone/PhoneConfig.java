package com.jp.app.mpd.gui.phone;

/**
 * The phone settings of the application.
 */
public interface PhoneConfig {
}
