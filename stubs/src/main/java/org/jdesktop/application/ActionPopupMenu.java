// Stand-in for the Swing application framework: a popup menu built from an action group.
package org.jdesktop.application;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * One item per action (with its name and accelerator); subgroups are set apart by separators.
 */
public class ActionPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	public void setActionGroup(ActionGroup actionGroup) {
		removeAll();
		if (actionGroup != null) {
			addItems(actionGroup);
		}
		pack();
	}

	private void addItems(ActionGroup group) {
		for (Object item : group.getItems()) {
			if (item instanceof ActionGroup) {
				ActionGroup subgroup = (ActionGroup)item;
				if (subgroup.getItems().isEmpty()) continue;
				if (getComponentCount() > 0) addSeparator();
				addItems(subgroup);
			} else {
				add(new JMenuItem((Action)item));
			}
		}
	}
}
