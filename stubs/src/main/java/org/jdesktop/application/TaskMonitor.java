// Stand-in for the Swing application framework: follows the foreground task for a status display.
package org.jdesktop.application;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

/**
 * Follows the most recently started task of the context's task service that is not done:
 * fires "foregroundTask" when it changes and passes on that task's "progress", "message"
 * and "state" changes.
 */
public class TaskMonitor {
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private final PropertyChangeListener taskListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			changeSupport.firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
		}
	};
	private Task<?, ?> foregroundTask;

	public TaskMonitor(ApplicationContext context) {
		context.getTaskService().addPropertyChangeListener(new PropertyChangeListener() {
			@SuppressWarnings("unchecked")
			public void propertyChange(PropertyChangeEvent e) {
				List<Task<?, ?>> tasks = (List<Task<?, ?>>)e.getNewValue();
				setForegroundTask(tasks.isEmpty() ? null : tasks.get(tasks.size() - 1));
			}
		});
	}

	private void setForegroundTask(Task<?, ?> task) {
		Task<?, ?> old = foregroundTask;
		if (old == task) return;
		if (old != null) old.removePropertyChangeListener(taskListener);
		foregroundTask = task;
		if (task != null) task.addPropertyChangeListener(taskListener);
		changeSupport.firePropertyChange("foregroundTask", old, task);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
}
