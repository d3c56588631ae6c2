/*
 * Keeps the account list and current account in memory and mirrors them to an "accounts"
 * preferences node: load rebuilds the list from numbered children and picks the stored current
 * index, and save rewrites every child. Passwords are encoded on save and decoded on load; tokens
 * are never stored. Listeners hear of each current-account change and of each save.
 */
package com.jp.app.mpd.gui;

import dev.PasswordDecoder;
import dev.PasswordEncoder;
import dev.PasswordException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Keeps the accounts of the application and the current one. The accounts are
 * kept in the user preferences, with their passwords encoded and without
 * their session tokens.
 */
public class AccountManager {

	protected static final String accountsNode = "accounts";
	protected static final String currentKey = "current";
	protected static final String userKey = "user";
	protected static final String passwordKey = "password";
	protected static final String idKey = "id";

	protected final MPDApplication fApplication;
	protected final PropertyChangeSupport fSupport = new PropertyChangeSupport(this);
	protected final List<Account> fAccounts = new ArrayList<Account>();
	protected Account fCurrentAccount;

	public AccountManager(MPDApplication application) {
		fApplication = application;
	}

	protected Preferences getNode() {
		return fApplication.getPreferences().node(accountsNode);
	}

	public void load() throws BackingStoreException {
		Preferences node = getNode();
		fAccounts.clear();
		// Children are read in order until the first missing index, so a gap (children "0" and "2"
		// without "1") stops loading after account 0.
		for (int i = 0; node.nodeExists(String.valueOf(i)); i++) {
			Preferences child = node.node(String.valueOf(i));
			Account account = new Account(child.get(userKey, null), decodePassword(child.get(passwordKey, null)));
			account.setId(child.get(idKey, null));
			fAccounts.add(account);
		}
		int current = node.getInt(currentKey, -1);
		// A stored index outside the list, or the default -1 when none was saved, leaves no
		// current account.
		setCurrentAccount(current >= 0 && current < fAccounts.size() ? fAccounts.get(current) : null);
	}

	public void save() {
		try {
			Preferences node = getNode();
			// Removing every old child first keeps stale entries from surviving when the list
			// shrank; without it, a removed account would load again.
			for (String name : node.childrenNames()) {
				node.node(name).removeNode();
			}
			for (int i = 0; i < fAccounts.size(); i++) {
				Account account = fAccounts.get(i);
				Preferences child = node.node(String.valueOf(i));
				put(child, userKey, account.getUser());
				put(child, passwordKey, encodePassword(account.getPassword()));
				put(child, idKey, account.getId());
			}
			// indexOf gives -1 when the current account is null or not in the list, which load
			// then reads as no current account.
			node.putInt(currentKey, fAccounts.indexOf(fCurrentAccount));
			node.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		// the list may have changed: the listeners rebuild their account menus
		fSupport.firePropertyChange("", null, fCurrentAccount);
	}

	protected static void put(Preferences node, String key, String value) {
		if (value != null) {
			node.put(key, value);
		}
	}

	static String encodePassword(String password) {
		return password != null ? new PasswordEncoder(password).encode() : null;
	}

	static String decodePassword(String encoded) {
		try {
			return encoded != null ? new PasswordDecoder(encoded).decode() : null;
		} catch (PasswordException e) {
			// An undecodable password becomes null rather than failing the whole load.
			return null;
		}
	}

	public List<Account> getAccounts() {
		return fAccounts;
	}

	public Account findAccount(String id) {
		for (Account account : fAccounts) {
			// Matches either the id or the user name, and the first match in list order wins; a
			// null id argument throws NullPointerException.
			if (id.equals(account.getId()) || id.equals(account.getUser())) {
				return account;
			}
		}
		return null;
	}

	public Account getCurrentAccount() {
		return fCurrentAccount;
	}

	public void setCurrentAccount(Account account) {
		Account old = fCurrentAccount;
		fCurrentAccount = account;
		// Fires only when the reference changes; reselecting the same account is silent.
		if (old != account) {
			fSupport.firePropertyChange("", old, account);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		fSupport.addPropertyChangeListener(listener);
	}
}
