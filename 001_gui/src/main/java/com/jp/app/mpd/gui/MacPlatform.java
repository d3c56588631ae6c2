package com.jp.app.mpd.gui;

import org.jdesktop.application.MacOSXApplicationPlatform;

/**
 * The Mac OS X platform, passing its application events to the application.
 */
class MacPlatform extends MacOSXApplicationPlatform {

	MacPlatform(MPDApplication application) {
		setApplicationListener(application);
	}
}
