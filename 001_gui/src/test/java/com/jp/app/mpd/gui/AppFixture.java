package com.jp.app.mpd.gui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.application.Application;

import stubs.ServiceStandIn;

/**
 * Starts the program as its main method does, with its preferences in a temporary
 * folder, and the service stand-in it talks to.
 */
public final class AppFixture {

	static {
		try {
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("mpd-prefs").toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static ServiceStandIn service;

	/** The running program, started by its main method if it isn't running. */
	public static MPDApplication app() throws Exception {
		Application running = Application.getInstance();
		if (!(running instanceof MPDApplication) || !(((MPDApplication)running).getMainView() instanceof MainView)) {
			return launch();
		}
		return (MPDApplication)running;
	}

	public static MPDApplication launch() throws Exception {
		final Application old = Application.getInstance();
		MPDApplication.main(new String[0]);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				Application app = Application.getInstance();
				return app != old && app instanceof MPDApplication && ((MPDApplication)app).getMainFrame().isShowing();
			}
		});
		return (MPDApplication)Application.getInstance();
	}

	/** The stand-in with the users ann and bob, named by the mpd.service setting. */
	public static ServiceStandIn service() throws Exception {
		if (service == null) {
			service = new ServiceStandIn(0, "ann:secret", "bob:pw");
			service.start();
		}
		System.setProperty("mpd.service", service.getBaseUrl());
		return service;
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		return task.get();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) fail("timed out");
		}
	}

	/** Waits for a showing window of the type, other than the one given. */
	public static <T extends Window> T waitForWindow(final Class<T> type, final Window other) throws InterruptedException {
		final Window[] found = new Window[1];
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				for (Window w : Window.getWindows()) {
					if (type.isInstance(w) && w != other && w.isShowing()) found[0] = w;
				}
				return found[0] != null;
			}
		});
		return type.cast(found[0]);
	}

	/** Waits for a dialog, closes it and gives its texts. */
	static String takeDialog() throws Exception {
		final Dialog dialog = waitForWindow(Dialog.class, null);
		StringBuilder text = new StringBuilder();
		collect(dialog, text);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.dispose();
			}
		});
		return text.toString();
	}

	static void collect(Component c, StringBuilder text) {
		if (c instanceof JLabel) text.append(((JLabel)c).getText()).append('\n');
		if (c instanceof JTextComponent) text.append(((JTextComponent)c).getText()).append('\n');
		if (c instanceof AbstractButton) return;
		if (c instanceof Container) {
			for (Component child : ((Container)c).getComponents()) collect(child, text);
		}
	}

	/** Makes an account of the stand-in the current one, logged out. */
	static Account account(final MPDApplication app, final String user, final String password) throws Exception {
		return onEdt(new Callable<Account>() {
			public Account call() {
				Account account = new Account(user, password);
				app.getAccountManager().getAccounts().add(account);
				app.setCurrentAccount(account);
				return account;
			}
		});
	}

	/** Waits until the account has a token and the program has taken it in. */
	public static void waitForToken(final Account account) throws Exception {
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return account.getToken() != null;
			}
		});
		onEdt(new Callable<Void>() {
			public Void call() {
				return null;
			}
		});
	}

	/** Runs the login as the login action runs it: startLogin, then the action of the login method. */
	static void login(final MPDApplication app, final String user, final String password) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				app.startLogin(user, password);
				app.getContext().getActionMap(app).get("login").actionPerformed(null);
				return null;
			}
		});
	}
}
