package com.jp.app.mpd.gui;

import java.nio.charset.StandardCharsets;

import org.jdesktop.application.Task;

/**
 * Logs in to the remote service; the token it answers becomes the current
 * account's, a refusal or a failed connection is reported.
 */
public class LoginTask extends Task<String, Void> {

	protected final MPDApplication fApplication;
	protected final String fUser;
	protected final String fPassword;

	public LoginTask(MPDApplication application, String user, String password) {
		super(application);
		fApplication = application;
		fUser = user;
		fPassword = password;
		setMessage(user);
	}

	@Override
	protected String doInBackground() throws Exception {
		String body = "user=" + ActionTask.encode(fUser) + "&password=" + ActionTask.encode(fPassword);
		return ActionTask.post("login", "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	protected void succeeded(String token) {
		fApplication.applyAccountUpdate(token);
	}

	@Override
	protected void failed(Throwable cause) {
		fApplication.reportError(cause, true);
	}
}
