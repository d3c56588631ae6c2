package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.UIButton;

/**
 * The account button of the title bar; its tooltip describes the current account.
 */
class AccountButton extends UIButton {

	static final long serialVersionUID = -1750385014577002377L;

	protected final MPDFrameTilePane fPane;

	AccountButton(MPDFrameTilePane pane) {
		fPane = pane;
	}

	@Override
	public String getToolTipText() {
		return fPane.fDefaultAccount != null ? fPane.fDefaultAccount.getDescription() : null;
	}
}
