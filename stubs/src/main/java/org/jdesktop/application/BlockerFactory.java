// Stand-in for the Swing application framework: builds the input blockers of tasks.
package org.jdesktop.application;

/**
 * Builds the blocker that stops input while a task started by an action runs, for the
 * action's blocking scope (never NONE). The target is the source of the action's event.
 */
public interface BlockerFactory {
	InputBlocker createInputBlocker(Task<?, ?> task, Task.BlockingScope scope, Object target);
}
