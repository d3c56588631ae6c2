package com.jp.app.mpd.gui.uikit;

import javax.swing.Action;

/**
 * Button of an {@link ActionsPane}, made by {@link ActionButtonFactory}.
 */
class ActionButton extends UIButton {
	ActionButton(ActionButtonFactory factory, Action action) {
		super(action);
	}

	public void setButtonWidth(int width) {
		setPreferredWidth(width);
	}

	public void setButtonHeight(int height) {
		setPreferredHeight(height);
	}

	static final long serialVersionUID = 1L;
}
