package com.jp.app.mpd.gui;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files of the library whose extension is a supported one.
 */
class MediaFileFilter implements FileFilter {

	public boolean accept(File file) {
		String name = file.getName();
		return file.isFile() 
			&& MPDApplication.supportedExtensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
	}
}
