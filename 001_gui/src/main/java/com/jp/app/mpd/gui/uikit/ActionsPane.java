package com.jp.app.mpd.gui.uikit;

import java.awt.FlowLayout;

import javax.swing.JComponent;

import org.jdesktop.application.ActionGroup;

/**
 * A row of buttons, one for each action of an action group.
 */
public class ActionsPane extends JComponent {
	protected final ActionPaneHost fHost;

	public ActionsPane(ActionGroup actionGroup) {
		setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
		fHost = new ActionPaneHost(this, this, actionGroup);
	}

	static final long serialVersionUID = 1L;
}
