/*
 * Builds OptionsView pages on the event thread and checks which pane becomes current after each
 * navigation call. It also checks that the sound switch is stored in the application rather than
 * the view, and that the account pane adds a new account and logs it in. Finally, the remove link
 * of the account pane must drop the current account. Each pane check goes through current, which
 * runs the step and reads the current view in one event-thread task.
 */
package com.jp.app.mpd.gui.options;

import static com.jp.app.mpd.gui.AppFixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.AppFixture;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MPDView;

import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JLabel;

import org.junit.Test;

public class OptionsViewTest {

	@Test
	public void thePanesOpenAndAChangedSystemOptionIsKept() throws Exception {
		final MPDApplication app = AppFixture.app();
		final OptionsView view = onEdt(new Callable<OptionsView>() {
			public OptionsView call() {
				return new OptionsView("options");
			}
		});
		// A new OptionsView starts on its main pane.
		assertSame(view.pnlMain, current(view, null));
		assertSame(view.pnlFavorites, current(view, new Runnable() { public void run() { view.showFavorites(); } }));
		assertSame(view.pnlAbout, current(view, new Runnable() { public void run() { view.showAbout(); } }));
		assertTrue(view.pnlAbout.lblVersion.getText().endsWith(new AppInfo().getVersion()));
		assertSame(view.pnlUpdates, current(view, new Runnable() { public void run() { view.showUpdates(); } }));
		assertSame(view.pnlAccount, current(view, new Runnable() { public void run() { view.setNewAccount(true); } }));
		// The account pane's Back button returns to the main pane.
		assertSame(view.pnlMain, current(view, new Runnable() { public void run() { view.pnlAccount.btnBack.doClick(); } }));
		assertSame(view.pnlSystemOptions, current(view, new Runnable() { public void run() { view.showSystemOptions(); } }));

		final boolean sound = app.isSoundEnabled();
		onEdt(new Callable<Void>() {
			public Void call() {
				view.pnlSystemOptions.chkSound.doClick();
				return null;
			}
		});
		assertEquals(!sound, app.isSoundEnabled());
		boolean shown = onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// A second, fresh OptionsView shows the changed value after refreshView, so the
				// choice lives in the application, not in the first view.
				OptionsView_SystemOptions again = new OptionsView("options").pnlSystemOptions;
				again.refreshView();
				return again.chkSound.isSelected();
			}
		});
		assertEquals(!sound, shown);
	}

	@Test
	public void theAccountPageAddsTheAccountAndLogsIn() throws Exception {
		AppFixture.service();
		final MPDApplication app = AppFixture.app();
		final OptionsView view = onEdt(new Callable<OptionsView>() {
			public OptionsView call() {
				OptionsView v = new OptionsView("options");
				v.setNewAccount(true);
				return v;
			}
		});
		onEdt(new Callable<Void>() {
			public Void call() {
				view.pnlAccount.edtUser.setText("bob");
				view.pnlAccount.edtPassword.setText("pw");
				view.pnlAccount.btnLogin.doClick();
				return null;
			}
		});
		// Clicking Login makes the typed user the current account and adds it to the account
		// manager's list.
		Account account = app.getCurrentAccount();
		assertEquals("bob", account.getUser());
		assertTrue(app.getAccountManager().getAccounts().contains(account));
		// run the login action by the name of its @Action method
		onEdt(new Callable<Void>() {
			public Void call() {
				// The action is looked up by name in the ApplicationContext action map of the
				// application and fired with a null event.
				app.getContext().getActionMap(app).get("login").actionPerformed(null);
				return null;
			}
		});
		AppFixture.waitForToken(account);
		// the program refreshes the current view after a login
		assertSame(view.pnlMain, current(view, new Runnable() { public void run() { view.refreshView(); } }));
		// logged in, a new account still gets the login page
		assertSame(view.pnlAccount, current(view, new Runnable() { public void run() { view.setNewAccount(true); view.activate(); } }));
	}

	@Test
	public void theLinkOfTheAccountPaneRemovesTheCurrentAccount() throws Exception {
		final MPDApplication app = AppFixture.app();
		// Two accounts, so that removing the current one leaves kept to become current.
		final Account kept = new Account("kept", null);
		final Account gone = new Account("gone", null);
		onEdt(new Callable<Void>() {
			public Void call() {
				app.getAccountManager().getAccounts().add(kept);
				app.getAccountManager().getAccounts().add(gone);
				app.setCurrentAccount(gone);
				// the pane's own description is hidden: one with a link stands in for it
				JLabel label = new OptionsView("options").pnlMain.pnlAccount.lblDescription;
				label.setText("<html>Logged out. <a href=\"remove\">Remove</a></html>");
				label.setSize(label.getPreferredSize());
				// A single left click near the right edge at mid height falls on the link, which
				// ends the label's text; the label is sized to its preferred size first so these
				// coordinates lie inside it.
				label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, label.getWidth() - 4, label.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
				return null;
			}
		});
		assertFalse(app.getAccountManager().getAccounts().contains(gone));
		assertSame(kept, app.getCurrentAccount());
	}

	/**
	 * Runs the optional action and reads the current view in one event-thread task, so the answer
	 * reflects that step; a null action reads the view as it is.
	 */
	static MPDView current(final OptionsView view, final Runnable action) throws Exception {
		return onEdt(new Callable<MPDView>() {
			public MPDView call() {
				if (action != null) action.run();
				return view.getCurrentView();
			}
		});
	}
}
