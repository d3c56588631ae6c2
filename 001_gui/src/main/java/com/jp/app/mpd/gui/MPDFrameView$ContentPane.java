package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.ToolBarViewController;

class MPDFrameView$ContentPane extends ToolBarViewController {

	final MainView mainView;

	static final long serialVersionUID = -4624621586841938585L;

	public MPDFrameView$ContentPane(final MainView mainView) {
		super();

		this.mainView = mainView;

		updateUI();
	}

	@Override
	public void updateUI() {
		super.updateUI();

		MPDApplication.installDropHandler(this);
	}

}
