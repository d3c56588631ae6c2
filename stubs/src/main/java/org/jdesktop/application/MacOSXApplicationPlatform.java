// Stand-in for the Swing application framework: the Mac OS X platform and its application events.
package org.jdesktop.application;

import java.awt.Desktop;
import java.awt.desktop.AppReopenedEvent;
import java.awt.desktop.AppReopenedListener;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.PrintFilesEvent;
import java.awt.desktop.PrintFilesHandler;
import java.io.File;
import java.util.EventObject;

/**
 * The Mac OS X platform: forwards the desktop's open-file, print-file and re-open
 * events, where the running Java supports them, to an ApplicationListener.
 */
public class MacOSXApplicationPlatform extends ApplicationPlatform {

	public interface ApplicationListener {
		void handleOpenApplication(EventObject event);

		void handleReOpenApplication(EventObject event);

		void handleOpenFile(EventObject event);

		void handlePrintFile(EventObject event);
	}

	/** An event naming one file to open or print. */
	static class FileEvent extends EventObject {
		private static final long serialVersionUID = 1L;
		final String filename;

		FileEvent(Object source, String filename) {
			super(source);
			this.filename = filename;
		}
	}

	private ApplicationListener listener;

	public MacOSXApplicationPlatform() {
		super(Type.MACOSX);
	}

	/**
	 * Makes the listener receive the application events from now on.
	 */
	public void setApplicationListener(ApplicationListener applicationListener) {
		boolean first = listener == null;
		listener = applicationListener;
		if (!first) return;
		try {
			if (Application.isDesktopSupported(Desktop.Action.APP_OPEN_FILE)) {
				Desktop.getDesktop().setOpenFileHandler(new OpenFilesHandler() {
					public void openFiles(OpenFilesEvent e) {
						for (File file : e.getFiles()) {
							listener.handleOpenFile(new FileEvent(e.getSource(), file.getPath()));
						}
					}
				});
			}
			if (Application.isDesktopSupported(Desktop.Action.APP_PRINT_FILE)) {
				Desktop.getDesktop().setPrintFileHandler(new PrintFilesHandler() {
					public void printFiles(PrintFilesEvent e) {
						for (File file : e.getFiles()) {
							listener.handlePrintFile(new FileEvent(e.getSource(), file.getPath()));
						}
					}
				});
			}
			if (Application.isDesktopSupported(Desktop.Action.APP_EVENT_REOPENED)) {
				Desktop.getDesktop().addAppEventListener(new AppReopenedListener() {
					public void appReopened(AppReopenedEvent e) {
						listener.handleReOpenApplication(e);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The path of the file an open-file or print-file event names, or null.
	 */
	public static String getFilename(EventObject event) {
		return event instanceof FileEvent ? ((FileEvent)event).filename : null;
	}
}
