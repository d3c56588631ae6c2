/*
 * Background task that posts a content string to the service's send endpoint with the token
 * captured at construction. On success it clears the view and shows the answer, and on failure it
 * reports the error. A class-wide counter, raised in the constructor and lowered in finished,
 * tells the main view whether a task runs; finished also refreshes that view and runs queued work.
 * The static post helper is also used by login and file upload.
 */
package com.jp.app.mpd.gui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.jdesktop.application.Task;

/**
 * Sends a request to the current account on the remote service, whose address the
 * <code>mpd.service</code> system property gives. One such task runs at a time.
 */
public class ActionTask extends Task<String, Void> {

	protected static int runningCount;

	protected final MPDApplication fApplication;
	protected final MPDActionView fView;
	protected final String fName;
	protected final String fRequest;
	protected final String fToken;
	protected int fMode;

	public ActionTask(MPDApplication application, MPDActionView view, String name, String request) {
		super(application);
		fApplication = application;
		fView = view;
		fName = name;
		fRequest = request;
		// The token is read once here, so a login finishing after construction does not change
		// what this task sends.
		fToken = application.getAccountToken();
		// Locks the class object, the same monitor the synchronized static getter uses, so
		// increments and reads do not interleave.
		synchronized (ActionTask.class) {
			runningCount++;
		}
	}

	public static synchronized int getRunningCount() {
		return runningCount;
	}

	public void setMode(int mode) {
		fMode = mode;
	}

	@Override
	protected String doInBackground() throws Exception {
		// For name "text", mode 0 and token "t 1", the path becomes
		// send?token=t+1&name=text&mode=0; the body is the request as UTF-8 bytes.
		return post("send?token=" + encode(fToken) + "&name=" + encode(fName) + "&mode=" + fMode,
			null, fRequest.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	protected void succeeded(String result) {
		if (fView != null) {
			fView.clearText(fName);
		}
		MPDApplication.showHudWithVersion(fName, result, false);
	}

	@Override
	protected void failed(Throwable cause) {
		fApplication.reportError(cause, true);
	}

	@Override
	protected void finished() {
		synchronized (ActionTask.class) {
			runningCount--;
		}
		((MainView)fApplication.getMainView()).updateView();
		// Queued work runs after the count drops and the view refreshes, so it sees no running
		// task.
		fApplication.runQueuedRunnables();
	}

	public static String encode(String value) {
		return URLEncoder.encode(value != null ? value : "", StandardCharsets.UTF_8);
	}

	/**
	 * Posts a body to a path of the service and gives the text it answers; a refusal
	 * throws a ConnectionException with the service's message.
	 */
	public static String post(String path, String contentType, byte[] body) throws IOException, ConnectionException {
		HttpURLConnection connection = (HttpURLConnection)new URL(System.getProperty("mpd.service") + "/" + path).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (contentType != null) {
				connection.setRequestProperty("Content-Type", contentType);
			}
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int code = connection.getResponseCode();
			// Non-200 answers are read from the error stream, which may be null; then the message
			// is empty.
			InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (in != null) {
				try {
					in.transferTo(text);
				} finally {
					in.close();
				}
			}
			String result = text.toString(StandardCharsets.UTF_8);
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ConnectionException(result);
			}
			return result;
		} finally {
			connection.disconnect();
		}
	}
}
