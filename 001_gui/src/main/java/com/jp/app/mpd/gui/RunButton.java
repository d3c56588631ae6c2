package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.UIButton;

/**
 * The run button in the middle of the title bar.
 */
class RunButton extends UIButton {

	static final long serialVersionUID = 6110931775394713707L;

	RunButton(MPDFrameTilePane pane) {
	}
}
