package com.jp.app.mpd.gui.uikit;

import javax.swing.JComponent;

/**
 * A row of buttons, one for each action of an action group.
 */
public class ActionsPane extends JComponent {
	static final long serialVersionUID = 1L;
}
