package com.jp.app.mpd.gui.uikit;

import javax.swing.JToggleButton;

/**
 * Toggle button whose text is painted by {@link ToggleTextPainter} in the given style.
 */
public class ToggleButton extends JToggleButton {
	int style;

	public ToggleButton(String text, int style) {
		super(text);
		this.style = style;
	}

	@Override
	public void updateUI() {
		setUI(new ToolbarToggleButtonUI());
	}

	static final long serialVersionUID = 1L;
}
