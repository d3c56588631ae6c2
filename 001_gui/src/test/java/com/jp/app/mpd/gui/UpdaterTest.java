/*
 * Writes a version document to a temporary file, points the update check at it and checks that
 * only a version newer than the running one, or than the latest seen, is offered.
 */
package com.jp.app.mpd.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;

public class UpdaterTest {

	/** Checks the document for the version and waits until the check has handed its answer on. */
	static void check(MPDApplication app, File document, String version) throws Exception {
		Files.write(document.toPath(), ("version=" + version + "\nurl=http://localhost/get\n").getBytes());
		app.updater.checkNow();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Joins each thread whose class is nested in Updater, for up to ten seconds each, so
			// the check's own thread has finished before the answer is read.
			if (t.getClass().getEnclosingClass() == Updater.class) t.join(10000);
		}
		AppFixture.onEdt(new Callable<Void>() {
			public Void call() {
				return null;
			}
		});
	}

	@Test
	public void onlyANewerVersionIsOffered() throws Exception {
		MPDApplication app = AppFixture.app();
		File document = File.createTempFile("version", ".properties");
		System.setProperty("mpd.versionCheckUrl", document.toURI().toString());
		Preferences2.init();
		// Dropping the stored latest version keeps a value from an earlier run out of the first
		// comparison.
		app.getPreferences().remove(MPDApplication.latestVersionKey);

		check(app, document, app.getCurrentVersion());
		assertFalse(app.isUpdateAvailable());
		check(app, document, "1.10");
		assertTrue(app.isUpdateAvailable());
		// numbers compare as numbers: 1.9 comes before 1.10
		check(app, document, "1.9");
		assertEquals("1.10", app.getLatestVersion());
	}
}
