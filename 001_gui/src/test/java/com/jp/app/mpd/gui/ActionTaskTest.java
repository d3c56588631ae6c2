/*
 * Tests that content dropped on the running program reaches the current account through the test
 * service, that only one action task may exist at a time, and that content dropped without a token
 * is held until the next login. logIn runs once for the whole class: it starts or reuses the
 * program, adds the account and waits for its token. Each test notes how many items the service
 * has received for the user before acting, then waits for a later item.
 */
package com.jp.app.mpd.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.jdesktop.application.Task;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ServiceStandIn;

public class ActionTaskTest {

	static MPDApplication app;
	static ServiceStandIn service;
	static Account account;

	@BeforeClass
	public static void logIn() throws Exception {
		app = AppFixture.app();
		service = AppFixture.service();
		account = AppFixture.account(app, "ann", "secret");
		// All tests share this login; the token test clears it and logs in again before it
		// finishes.
		logInAndWait();
	}

	static void logInAndWait() throws Exception {
		AppFixture.login(app, "ann", "secret");
		AppFixture.waitForToken(account);
	}

	/** Hands the content to the program as a drop does and gives what the service got from it. */
	static String transfer(final Transferable transferable, boolean wait) throws Exception {
		// The count taken before the transfer lets lastReceived wait for a newer item instead of
		// returning an old one.
		final int count = service.received("ann").size();
		AppFixture.onEdt(new Callable<Void>() {
			public Void call() {
				// handleTransfer runs on the event thread, as it would for a drop, and onEdt
				// returns only once it has finished.
				app.handleTransfer(ActionId.DRAG_DROP, transferable);
				return null;
			}
		});
		if (!wait) return null;
		return lastReceived(count);
	}

	static String lastReceived(final int count) throws Exception {
		AppFixture.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				// Waits both for a new item and for no running action task; AppFixture.waitFor
				// fails the test after 15 seconds.
				return service.received("ann").size() > count && ActionTask.getRunningCount() == 0;
			}
		});
		List<String> items = service.received("ann");
		return items.get(items.size() - 1);
	}

	@Test
	public void textUrlAndFileReachTheCurrentAccount() throws Exception {
		String text = transfer(new StringSelection("hello there"), true);
		// The search for a space starts at index 5, and only the tail from that space is compared,
		// because the message's first words are not fixed for plain text.
		assertEquals(" 0 hello there", text.substring(text.indexOf(' ', 5)));
		assertEquals("send example.com 2 http://example.com/page", transfer(new StringSelection("http://example.com/page"), true));
		File file = File.createTempFile("mpd", ".txt");
		Files.write(file.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		File other = File.createTempFile("mpd", ".bin");
		int count = service.received("ann").size();
		// The second file is empty. wait is false because lastReceived(count + 1) must wait for
		// two new items, and the first upload is then read at index count, with its size of 5
		// bytes.
		transfer(new FileTransferable(Arrays.asList(file, other)), false);
		assertEquals("upload " + other.getName() + " " + other.getName() + " 0", lastReceived(count + 1));
		assertEquals("upload " + file.getName() + " " + file.getName() + " 5", service.received("ann").get(count));
	}

	@Test
	public void onlyOneTaskRunsAtATime() throws Exception {
		final File file = File.createTempFile("mpd", ".txt");
		final int count = service.received("ann").size();
		AppFixture.onEdt(new Callable<Void>() {
			public Void call() throws Exception {
				Task first = app.newActionTask(null, "first", "one");
				assertNotNull(first);
				// While the first task exists but has not run, every further factory call returns
				// null, whether for text, a file or a URL.
				assertNull(app.newActionTask(null, "second", "two"));
				assertNull(app.newFileActionTask(null, "second", file, null));
				assertNull(app.newUrlTask(null, "second", new URL("http://example.com")));
				// The first task runs only after the refusals, which shows that a task already
				// blocks others once it is created.
				app.getContext().getTaskService().execute(first);
				return null;
			}
		});
		assertEquals("send first 0 one", lastReceived(count));
	}

	@Test
	public void withoutATokenTheContentWaitsForTheLogin() throws Exception {
		AppFixture.onEdt(new Callable<Void>() {
			public Void call() {
				// Without a token, the next transfer must wait for a login.
				app.clearAccountToken();
				return null;
			}
		});
		int count = service.received("ann").size();
		// like a drop's transferable, it can be read only while the drop lasts
		final boolean[] dropping = { true };
		transfer(new StringSelection("sent later") {
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
				// Reading after the drop has ended throws, so the send after the login succeeds
				// only if the content was read during handleTransfer.
				if (!dropping[0]) throw new InvalidDnDOperationException("No drop current");
				return super.getTransferData(flavor);
			}
		}, false);
		dropping[0] = false;
		// The content is held as a pending runnable, and nothing has been sent yet.
		assertNotNull(app.getPendingRunnable());
		assertEquals(count, service.received("ann").size());
		// Logging in again sends the held content.
		logInAndWait();
		String received = lastReceived(count);
		assertEquals(" 0 sent later", received.substring(received.indexOf(' ', 5)));
	}
}
