package com.jp.app.mpd.gui;

import dev.kit.hud.HUDBusyIndicator;
import dev.kit.hud.HUDGlassPane;

import javax.swing.JFrame;

import org.jdesktop.application.BlockerFactory;
import org.jdesktop.application.InputBlocker;
import org.jdesktop.application.Task;

/**
 * Builds the blockers of the tasks started by actions: while such a task runs, a
 * busy indicator covers the main window and takes its input.
 */
class InputBlockerFactory implements BlockerFactory {

	public InputBlocker createInputBlocker(final Task<?, ?> task, Task.BlockingScope scope, Object target) {
		return new InputBlocker() {
			final HUDBusyIndicator indicator = new HUDBusyIndicator();
			HUDGlassPane glassPane;

			public void block() {
				JFrame frame = MPDApplication.getApp().getMainFrame();
				glassPane = new HUDGlassPane();
				frame.setGlassPane(glassPane);
				indicator.setMessage(task.getMessage());
				glassPane.showModal(indicator);
				indicator.startThrobber();
			}

			public void unblock() {
				indicator.stopThrobber();
				glassPane.hideModal();
			}
		};
	}
}
