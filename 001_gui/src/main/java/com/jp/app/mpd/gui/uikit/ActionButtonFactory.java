/*
 * Builds the components that an action-pane host places for its actions. Each action becomes an
 * ActionButton that records its enclosing group's name as a client property and gets a fixed
 * appearance and a 64 by 28 size. Separators become small transparent panes, and group entries
 * produce no component.
 */
package com.jp.app.mpd.gui.uikit;

import dev.kit.hud.TransparentPane;

import java.awt.Dimension;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.JComponent;

import org.jdesktop.application.ActionComponentFactory;
import org.jdesktop.application.ActionComponentSupport;
import org.jdesktop.application.ActionGroup;

class ActionButtonFactory extends ActionComponentFactory<UIButton> {
	final ActionPaneHost host;
	final ActionsPane actionsPane;
	ActionButtonFactory(ActionPaneHost host, ActionComponentSupport support, ActionsPane actionsPane) {
		super(support);
		this.host = host;
		this.actionsPane = actionsPane;
	}
	@Override
	public JComponent createSeparator() {
		TransparentPane b = new TransparentPane();
		// A 10 by 1 preferred size reserves a gap 10 pixels wide and 1 pixel high between buttons.
		b.setPreferredSize(new Dimension(10,1));
		return b;
	}
	/**
	 * Index 0 names the client property that records the group, and index 1 names the appearance
	 * resource used for every button.
	 */
	private static final String[] lookupKeys = {decodeString(""), decodeString("")};
	@Override
	public UIButton createComponent(ActionGroup actionGroup, @SuppressWarnings("rawtypes") Stack actionGroupStack) {
		return null;
	}
	@Override
	public UIButton createComponent(Action a, @SuppressWarnings("rawtypes") Stack<ActionGroup> actionGroupStack) {
		ActionButton b = new ActionButton(this, a);
		// peek reads the innermost group without removing it, and it throws EmptyStackException if
		// the stack is empty.
		b.putClientProperty(lookupKeys[0], actionGroupStack.peek().getName());
		b.setAppearance(ResourceLookup.getAppearance(lookupKeys[1]));
		b.setButtonWidth(64);
		b.setButtonHeight(28);

		return b;
	}

	// Decodes an XOR-obfuscated string literal
	private static String decodeString(String s) {
		char[] input = s.toCharArray();
		char[] k = {57,52,43,84,2};
		for (int i = 0; i < input.length; i++)		input[i] = (char) (input[i] ^ k[i % k.length]);
		return new String(input).intern();
	}

}
