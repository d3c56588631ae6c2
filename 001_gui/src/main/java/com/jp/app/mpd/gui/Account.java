/*
 * Holds one service account's user, password, optional id and session token, and notifies
 * registered listeners whenever a setter runs; getSessionId and getDescription are derived views
 * of those fields.
 */
package com.jp.app.mpd.gui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * An account of the remote service: the user's credentials and, once logged in,
 * the session token the service gave.
 */
public class Account {

	protected final PropertyChangeSupport fSupport = new PropertyChangeSupport(this);
	protected String fId;
	protected String fUser;
	protected String fPassword;
	protected String fToken;

	public Account(String user, String password) {
		fUser = user;
		fPassword = password;
	}

	public String getId() {
		return fId;
	}
	public void setId(String value) {
		String old = fId;
		fId = value;
		// Every setter fires with an empty property name, so listeners cannot tell which field
		// changed; PropertyChangeSupport skips the event when old and new values are equal and
		// non-null.
		fSupport.firePropertyChange("", old, value);
	}
	public String getUser() {
		return fUser;
	}
	public void setUser(String value) {
		String old = fUser;
		fUser = value;
		fSupport.firePropertyChange("", old, value);
	}
	public String getPassword() {
		return fPassword;
	}
	public void setPassword(String value) {
		String old = fPassword;
		fPassword = value;
		fSupport.firePropertyChange("", old, value);
	}
	public String getToken() {
		return fToken;
	}
	public void setToken(String value) {
		String old = fToken;
		fToken = value;
		fSupport.firePropertyChange("", old, value);
	}
	public String getSessionId() {
		return getToken();
	}
	public String getDescription() {
		// The id wins when set, so an account with id "work" and user "u1" is described as "work".
		return fId != null ? fId : fUser;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		fSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		fSupport.removePropertyChangeListener(listener);
	}

	@Override
	public String toString() {
		return fUser;
	}
}
