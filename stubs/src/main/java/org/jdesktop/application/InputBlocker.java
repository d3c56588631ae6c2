// Stand-in for the Swing application framework: stops input while a task runs.
package org.jdesktop.application;

/**
 * block() is called on the Swing thread before the task starts, unblock() on the
 * Swing thread once it has ended.
 */
public interface InputBlocker {
	void block();

	void unblock();
}
