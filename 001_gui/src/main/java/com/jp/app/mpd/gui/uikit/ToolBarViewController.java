package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.MPDApplication;

import org.jdesktop.application.Application;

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
		Application app = Application.getInstance();
		return (app instanceof MPDApplication) ? ((MPDApplication)app).isAnimationEnabled() : super.isAnimated();
	}

	static final long serialVersionUID = 1L;
}
