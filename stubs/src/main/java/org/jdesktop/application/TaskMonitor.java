// Stand-in for the Swing application framework: the task monitor the application makes for a status display.
package org.jdesktop.application;

/**
 * The monitor of the context's tasks; nothing follows them here.
 */
public class TaskMonitor {
	public TaskMonitor(ApplicationContext context) {
	}
}
