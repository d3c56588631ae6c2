package com.jp.app.mpd.gui.uikit;

import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.launcher.StartupNotification;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * install4j support: the updater, the start-up notification and the launch at Windows start-up.
 */
public class LauncherIntegration {
	/**
	 * Setting: the installer's id of the updater application
	 */
	public static final String UPDATER_ID_PROPERTY = "mpd.updaterId";

	private static LauncherIntegration instance;

	protected LauncherIntegration() {
	}

	public static synchronized LauncherIntegration getInstance() {
		if (instance == null) {
			instance = new LauncherIntegration();
		}
		return instance;
	}

	public void init() {
		StartupNotification.registerStartupListener(new StartupListener(this));
	}

	/**
	 * @return the launcher executable as the installer's launcher names it, or <code>null</code>
	 */
	protected String getLauncher() {
		return System.getProperty("exe4j.moduleName");
	}

	/**
	 * @return the start-up entry in the user's Windows start-up folder, or <code>null</code>
	 */
	protected File getStartupEntry() {
		String appData = System.getenv("APPDATA");
		String launcher = getLauncher();
		if (appData == null || launcher == null) {
			return null;
		}
		File folder = new File(appData, "Microsoft\\Windows\\Start Menu\\Programs\\Startup");
		return new File(folder, new File(launcher).getName() + ".cmd");
	}

	public boolean isLaunchAtStartup() {
		File entry = getStartupEntry();
		return entry != null && entry.isFile();
	}

	public void setLaunchAtStartup(boolean launchAtStartup) {
		File entry = getStartupEntry();
		if (entry == null) {
			return;
		}
		if (!launchAtStartup) {
			entry.delete();
			return;
		}
		try {
			Writer w = new FileWriter(entry);
			try {
				w.write("@start \"\" \"" + getLauncher() + "\"\r\n");
			} finally {
				w.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the installer's updater, which may ask to shut this program down.
	 */
	public void launchUpdater() throws IOException {
		ApplicationLauncher.launchApplication(System.getProperty(UPDATER_ID_PROPERTY), null, false,
				new ShutdownCallback(this));
	}
}
