/*
 * Keypad button that keeps a second, smaller symbol text beside its main label and installs
 * DialButtonUI to draw both.
 */
package com.jp.app.mpd.gui.uikit;

import dev.kit.hud.GlassButton;

import java.awt.Color;
import java.awt.Font;

/**
 * Keypad key showing a digit with its letters below.
 */
public class DialButton extends GlassButton {
	Font fSymbolsFont;
	Color fShadowColor = new Color(0, 0, 0, 96);
	Color fSymbolsForeground = new Color(255, 255, 255, 160);
	protected String fSymbolText;

	public DialButton(String text, String symbolText) {
		super(text);
		fSymbolText = symbolText;
		// The symbol font is 70 percent of the button font, so a 20 point font gives 14 points.
		fSymbolsFont = getFont().deriveFont(getFont().getSize2D() * 0.7f);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// setUI comes after super.updateUI so that DialButtonUI replaces the UI the base class
		// installs.
		setUI(new DialButtonUI());
	}

	public String getSymbolText() {
		// A null symbol text reads as an empty string, so painters need no null check.
		return fSymbolText != null ? fSymbolText : "";
	}

	static final long serialVersionUID = 1L;
}
