package com.jp.app.mpd.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class UpdaterTest {

	@Test
	public void aNewerVersionIsOfferedAndTheSameIsNot() throws Exception {
		final MPDApplication app = AppFixture.app();
		File document = File.createTempFile("version", ".properties");
		System.setProperty("mpd.versionCheckUrl", document.toURI().toString());
		Preferences2.init();
		app.getPreferences().remove(MPDApplication.latestVersionKey);

		Files.write(document.toPath(), ("version=" + app.getCurrentVersion() + "\nurl=http://localhost/get\n").getBytes());
		app.updater.checkNow();
		Thread.sleep(1000);
		assertFalse(app.isUpdateAvailable());

		Files.write(document.toPath(), "version=1.10\nurl=http://localhost/get\n".getBytes());
		app.updater.checkNow();
		AppFixture.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return app.isUpdateAvailable();
			}
		});
		assertTrue(MPDApplication.isNewerVersion("1.10", "1.9"));
	}
}
