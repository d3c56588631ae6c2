// Stand-in for the Swing application framework: runs the application's tasks.
package org.jdesktop.application;

import javax.swing.SwingUtilities;

/**
 * Executes tasks on the Swing thread, blocking input first when a task has an input blocker.
 */
public class TaskService {
	public void execute(final Task<?, ?> task) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					execute(task);
				}
			});
			return;
		}
		if (task.getInputBlocker() != null) {
			task.getInputBlocker().block();
		}
		task.execute();
	}
}
