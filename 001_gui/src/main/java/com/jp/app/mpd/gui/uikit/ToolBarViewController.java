package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.MPDApplication;

/**
 * View controller of the main window's content: a see-through {@link BasicViewController} that
 * slides its views when the application's animation option is on.
 */
public class ToolBarViewController extends BasicViewController {
	public ToolBarViewController() {
		super();
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setOpaque(false);
	}

	@Override
	public boolean isAnimated() {
		return MPDApplication.getApp().isAnimationEnabled();
	}

	static final long serialVersionUID = 1L;
}
