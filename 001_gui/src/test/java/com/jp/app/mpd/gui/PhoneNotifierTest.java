/*
 * Queues a notice for the user ann in the fixture's service and turns tray and notifications off
 * before starting tray notifications. It then logs in and checks that the notice stays hidden
 * until notifications are turned on, after which a TrayNotificationWindow shows its text.
 */
package com.jp.app.mpd.gui;

import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import dev.kit.hud.TrayNotificationWindow;

public class PhoneNotifierTest {

	@Test
	public void aNotificationOfThePhoneShowsInItsOwnWindow() throws Exception {
		final MPDApplication app = AppFixture.app();
		Account account = AppFixture.account(app, "ann", "secret");
		AppFixture.service().addNotification("ann", "Missed call from 555 0100");
		AppFixture.onEdt(new Callable<Void>() {
			public Void call() {
				app.setTrayEnabled(false);
				app.setNotifyEnabled(false);
				app.getDesktopIntegration().initTrayNotifications();
				return null;
			}
		});
		AppFixture.login(app, "ann", "secret");
		AppFixture.waitForToken(account);
		// The six-second pause leaves the notice time to arrive, so a false result means it was
		// held back, not merely late.
		Thread.sleep(6000);
		assertFalse("shown while notifications are off", noticeShowing());
		app.setNotifyEnabled(true);
		AppFixture.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return noticeShowing();
			}
		});
	}

	static boolean noticeShowing() {
		StringBuilder text = new StringBuilder();
		for (Window w : Window.getWindows()) {
			if (w instanceof TrayNotificationWindow && w.isShowing()) AppFixture.collect(w, text);
		}
		return text.toString().contains("Missed call from 555 0100");
	}
}
