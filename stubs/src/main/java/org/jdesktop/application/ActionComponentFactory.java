// Stand-in for the Swing application framework: makes the components of an action host.
package org.jdesktop.application;

import java.util.Stack;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JSeparator;

/**
 * Makes a component for an action or a subgroup; the stack holds the enclosing groups,
 * outermost first.
 */
public abstract class ActionComponentFactory<T> {
	protected ActionComponentFactory(@SuppressWarnings("rawtypes") ActionComponentSupport support) {
	}

	public JComponent createSeparator() {
		return new JSeparator();
	}

	public abstract T createComponent(ActionGroup actionGroup, Stack<ActionGroup> actionGroupStack);

	public abstract T createComponent(Action action, Stack<ActionGroup> actionGroupStack);
}
