// Stand-in for the Swing application framework: fills a container with components for an action group.
package org.jdesktop.application;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Fills the container with one component per action of the group, made by the factory;
 * subgroups are inlined with separators between them, as in a flat host.
 */
public abstract class ActionComponentSupport<C extends JComponent, T> {
	private final C container;
	private ActionGroup actionGroup;
	private ActionComponentFactory<T> factory;
	private final List<Component> added = new ArrayList<Component>();

	public ActionComponentSupport(C container) {
		this.container = container;
	}

	public void setActionGroup(ActionGroup actionGroup) {
		this.actionGroup = actionGroup;
		rebuild();
	}

	public void setActionComponentFactory(ActionComponentFactory<T> factory) {
		this.factory = factory;
		rebuild();
	}

	protected abstract boolean isFlatActionComponentHost();

	protected abstract boolean isActionGroupComponent(C component);

	protected abstract boolean isPopup(ActionGroup parent, ActionGroup group);

	/** Replaces the components this support made with new ones for the current group. */
	private void rebuild() {
		for (Component c : added) {
			if (c.getParent() != null) c.getParent().remove(c);
		}
		added.clear();
		if (actionGroup != null && factory != null) {
			Stack<ActionGroup> stack = new Stack<ActionGroup>();
			fill(container, actionGroup, stack);
		}
		container.revalidate();
		container.repaint();
	}

	private void fill(JComponent target, ActionGroup group, Stack<ActionGroup> stack) {
		stack.push(group);
		boolean first = true;
		for (Object item : group.getItems()) {
			if (item instanceof Action) {
				add(target, factory.createComponent((Action)item, stack));
			} else if (item instanceof ActionGroup) {
				if (!first) add(target, factory.createSeparator());
				fill(target, (ActionGroup)item, stack);
			}
			first = false;
		}
		stack.pop();
	}

	private void add(JComponent target, Object component) {
		if (component instanceof Component) {
			target.add((Component)component);
			added.add((Component)component);
		}
	}
}
