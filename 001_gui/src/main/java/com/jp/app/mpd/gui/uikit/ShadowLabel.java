package com.jp.app.mpd.gui.uikit;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Label drawn with a shadow under its text (see {@link ShadowLabelUI}).
 */
public class ShadowLabel extends JLabel {
	Color fShadowColor = new Color(0, 0, 0, 128);
	protected int fShadowOffset = 1;

	public ShadowLabel() {
		super();
	}

	@Override
	public void updateUI() {
		setUI(new ShadowLabelUI());
	}

	public void setShadowOffset(int offset) {
		fShadowOffset = offset;
		repaint();
	}

	/**
	 * @param style 0 for a light shadow (dark text on light ground), else a dark shadow
	 */
	public void setShadowStyle(int style) {
		fShadowColor = (style == 0) ? new Color(255, 255, 255, 160) : new Color(0, 0, 0, 128);
		repaint();
	}

	static final long serialVersionUID = 1L;
}
