package com.jp.app.mpd.gui.uikit;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;

/**
 * Paints the text of a toggle button with a shadow: style 0 a light shadow below the text,
 * any other style a dark one; a selected button inside a tool bar gets white text.
 */
final class ToggleTextPainter {
	private ToggleTextPainter() {
	}

	static void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text, int style, boolean inToolbar) {
		FontMetrics fm = g.getFontMetrics(b.getFont());
		int y = textRect.y + fm.getAscent();
		g.setColor(style == 0 ? new Color(255, 255, 255, 160) : new Color(0, 0, 0, 128));
		g.drawString(text, textRect.x, y + 1);
		Color fg = b.getForeground();
		if (inToolbar && b.isSelected()) {
			fg = Color.white;
		}
		g.setColor(b.isEnabled() ? fg : fg.brighter());
		g.drawString(text, textRect.x, y);
	}
}
