/*
 * Tests the login against the test service. The right password gives the account a token and saves
 * the account without its token and without its password in plain text. A wrong password, and then
 * a server that does not answer, each show an error dialog and leave no token.
 */
package com.jp.app.mpd.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class LoginTaskTest {

	@Test
	public void theRightPasswordGivesTheAccountATokenAndTheAccountIsKept() throws Exception {
		MPDApplication app = AppFixture.app();
		AppFixture.service();
		Account account = AppFixture.account(app, "ann", "secret");
		AppFixture.login(app, "ann", "secret");
		AppFixture.waitForToken(account);
		// A new AccountManager reads the saved preferences, so the checks see what was stored, not
		// the objects in memory.
		AccountManager saved = new AccountManager(app);
		saved.load();
		Account copy = saved.getCurrentAccount();
		assertEquals("ann", copy.getUser());
		assertEquals("secret", copy.getPassword());
		assertNull(copy.getToken());
		java.util.prefs.Preferences node = app.getPreferences().node(AccountManager.accountsNode);
		for (String name : node.childrenNames()) {
			// No account node holds the plain password under passwordKey, even though load still
			// returns it.
			assertFalse("secret".equals(node.node(name).get(AccountManager.passwordKey, null)));
		}
	}

	@Test
	public void aWrongPasswordAndADownServerAreReported() throws Exception {
		MPDApplication app = AppFixture.app();
		String base = AppFixture.service().getBaseUrl();
		Account account = AppFixture.account(app, "bob", "nope");
		AppFixture.login(app, "bob", "nope");
		assertTrue(AppFixture.takeDialog().contains("Wrong user name or password"));

		// Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
		// so the login cannot connect.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("mpd.service", "http://127.0.0.1:" + socket.getLocalPort());
		socket.close();
		try {
			AppFixture.login(app, "bob", "pw");
			AppFixture.takeDialog();
		} finally {
			// Restores the service address for later tests, even if no dialog appears.
			System.setProperty("mpd.service", base);
		}
		assertNull(account.getToken());
	}
}
