package com.jp.app.mpd.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens to the main frame: closing it keeps its bounds and quits the
 * application, after a confirmation when the user wants one.
 */
class AppWindowListener extends WindowAdapter {

	protected final MPDApplication fApplication;

	AppWindowListener(MPDApplication application) {
		fApplication = application;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		fApplication.saveSession(e.getWindow());
		if (fApplication.isConfirmExit()
				&& !MPDApplication.showHudConfirm(null, fApplication.getContext().getResourceMap().getString("exit.confirm"))) {
			return;
		}
		fApplication.exit();
	}
}
