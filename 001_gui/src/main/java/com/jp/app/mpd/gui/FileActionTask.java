/*
 * Uploads a file through the parent's post helper: the whole file is read into memory and sent as
 * octet-stream to the upload endpoint, with token, name and file name in the query.
 */
package com.jp.app.mpd.gui;

import java.io.File;
import java.nio.file.Files;

/**
 * Uploads a file to the current account on the remote service.
 */
public class FileActionTask extends ActionTask {

	protected final File fFile;

	public FileActionTask(MPDApplication application, MPDActionView view, String name, File file, String request) {
		super(application, view, name, request);
		fFile = file;
	}

	@Override
	protected String doInBackground() throws Exception {
		return post("upload?token=" + encode(fToken) + "&name=" + encode(fName) + "&file=" + encode(fFile.getName()),
			"application/octet-stream", Files.readAllBytes(fFile.toPath()));
	}
}
