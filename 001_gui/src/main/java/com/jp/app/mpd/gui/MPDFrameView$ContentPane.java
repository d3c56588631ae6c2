package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.ToolBarViewController;

class MPDFrameView$ContentPane extends ToolBarViewController {

	final MPDFrameView mainView;

	static final long serialVersionUID = -4624621586841938585L;

	public MPDFrameView$ContentPane(final MPDFrameView mainView) {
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
