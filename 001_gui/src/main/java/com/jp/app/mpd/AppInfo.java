/*
 * Loads the version.properties resource beside this class once, at construction, and answers
 * lookups of its version and build entries.
 */
package com.jp.app.mpd;

import java.io.InputStream;
import java.util.Properties;

/**
 * The version of the application, read from the bundled version resource.
 */
public class AppInfo {

	protected final Properties fProperties = new Properties();

	public AppInfo() {
		try {
			InputStream in = AppInfo.class.getResourceAsStream("version.properties");
			if (in != null) {
				fProperties.load(in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getVersion() {
		return fProperties.getProperty("version");
	}

	public String getFullVersion() {
		// For version 1.2 and build 45 this gives "1.2 (45)".
		return getVersion() + " (" + fProperties.getProperty("build") + ")";
	}
}
