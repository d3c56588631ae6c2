// Stand-in for the Swing application framework: runs the application's tasks.
package org.jdesktop.application;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Executes tasks (blocking input first when a task has an input blocker) and keeps the
 * list of those not done yet; changes of the list fire a "tasks" property change.
 */
public class TaskService {
	private final List<Task<?, ?>> tasks = new ArrayList<Task<?, ?>>();
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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
		List<Task<?, ?>> old = getTasks();
		synchronized (tasks) {
			tasks.add(task);
		}
		changeSupport.firePropertyChange("tasks", old, getTasks());
		task.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if ("state".equals(e.getPropertyName()) && e.getNewValue() == SwingWorker.StateValue.DONE) {
					task.removePropertyChangeListener(this);
					List<Task<?, ?>> old = getTasks();
					synchronized (tasks) {
						tasks.remove(task);
					}
					changeSupport.firePropertyChange("tasks", old, getTasks());
				}
			}
		});
		task.execute();
	}

	List<Task<?, ?>> getTasks() {
		synchronized (tasks) {
			return new ArrayList<Task<?, ?>>(tasks);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
}
