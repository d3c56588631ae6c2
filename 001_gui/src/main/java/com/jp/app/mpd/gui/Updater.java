package com.jp.app.mpd.gui;

import dev.UpdateChecker;

import java.net.URL;

import javax.swing.SwingUtilities;

import org.jdesktop.application.Updatable;

/**
 * Checks once a day, while automatic updates are enabled, whether the
 * version-check address names a newer version, and offers it.
 */
public class Updater implements Updatable {

	protected static final long checkInterval = 24L * 60 * 60 * 1000;

	protected final MPDApplication fApplication;
	protected long fNextCheck;

	public Updater(MPDApplication application) {
		fApplication = application;
	}

	/**
	 * Called about once a second on the Swing thread.
	 */
	public void update() {
		long now = System.currentTimeMillis();
		if (now < fNextCheck || !fApplication.isAutoUpdateEnabled()) {
			return;
		}
		if (fNextCheck == 0 && !fApplication.isStartupCheckEnabled()) {
			fNextCheck = now + checkInterval;
			return;
		}
		checkNow();
	}

	/**
	 * Reads the latest version in the background; a newer one is offered on the
	 * Swing thread. An unreachable address is ignored.
	 */
	public void checkNow() {
		fNextCheck = System.currentTimeMillis() + checkInterval;
		final String resource = Preferences2.getVersionCheckUrl();
		if (resource == null) {
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					UpdateChecker checker = new UpdateChecker(new URL(resource));
					checker.check();
					final String version = checker.getLatestVersion();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							fApplication.offerUpdate(version);
						}
					});
				} catch (Exception e) {
					// no answer: the next check tries again
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
