package com.jp.app.mpd.gui;

import javax.swing.JButton;

/**
 * A window button of the title bar (close, minimise); the title bar handles its clicks.
 */
class TitleButton extends JButton {

	static final long serialVersionUID = -4211373424546113519L;

	TitleButton(MPDFrameTilePane pane) {
		setFocusable(false);
		setContentAreaFilled(false);
		addActionListener(pane);
	}
}
