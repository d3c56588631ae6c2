package com.jp.app.mpd.gui;

import java.awt.GridBagLayout;

/**
 * The layout of the title bar: the title panel spans the whole bar, centred,
 * under the window buttons and the account button.
 */
class TileLayout extends GridBagLayout {

	static final long serialVersionUID = 3017316853513640571L;

	TileLayout(MPDFrameTilePane pane) {
	}
}
