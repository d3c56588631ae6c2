// Stand-in for the Swing application framework: an ordered group of actions and subgroups.
package org.jdesktop.application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class ActionGroup {
	private final List<Object> items = new ArrayList<Object>();

	/** Groups have no name here. */
	public String getName() {
		return null;
	}

	public void add(Action action) {
		items.add(action);
	}

	public void add(ActionGroup group) {
		items.add(group);
	}

	/** The actions and subgroups, in the order they were added. */
	public List<Object> getItems() {
		return Collections.unmodifiableList(items);
	}
}
