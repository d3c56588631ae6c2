/*
 * Hosts action buttons in one container for an ActionsPane and installs an ActionButtonFactory
 * that uses this object as both host and support. It reports a flat layout with no group
 * components and no popups.
 */
package com.jp.app.mpd.gui.uikit;

import javax.swing.JComponent;

import org.jdesktop.application.ActionComponentSupport;
import org.jdesktop.application.ActionGroup;

class ActionPaneHost extends ActionComponentSupport<JComponent,UIButton> {
	final ActionsPane pane;
	public ActionPaneHost(ActionsPane pane, JComponent container) {
		this(pane, container, null);
	}
	public ActionPaneHost(ActionsPane pane, JComponent container, ActionGroup actionGroup) {
		super(container);
		this.pane = pane;
		// A null group leaves the group unset, just as the two-argument constructor does, and the
		// factory is installed either way.
		if (actionGroup != null)			setActionGroup(actionGroup);
		setActionComponentFactory(new ActionButtonFactory(this, this, pane));
	}
	@Override
	protected boolean isFlatActionComponentHost() {
		return true;
	}
	@Override
	protected boolean isActionGroupComponent(JComponent arg0) {
		return false;
	}
	@Override
	protected boolean isPopup(ActionGroup arg0, ActionGroup arg1) {
		return false;
	}
}
