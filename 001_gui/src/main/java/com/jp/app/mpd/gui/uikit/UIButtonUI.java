/*
 * Draws a UIButton's text twice: first a translucent black shadow moved by the button's shadow
 * offset, then the text itself on top.
 */
package com.jp.app.mpd.gui.uikit;

import dev.kit.hud.GlassButtonUI;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

class UIButtonUI extends GlassButtonUI {
	@Override
	protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
		UIButton b = (UIButton)c;
		FontMetrics fm = g.getFontMetrics(c.getFont());
		// k is 1 only while pressed and armed, moving both drawings one pixel right and down, so a
		// baseline of 12 becomes 13.
		int k = (b.getModel().isPressed() && b.getModel().isArmed()) ? 1 : 0;
		int y = textRect.y + fm.getAscent() + k;
		g.setColor(new Color(0, 0, 0, 96));
		// With the default offset of -1, the shadow sits one pixel above the text.
		g.drawString(text, textRect.x + k, y + b.fShadowOffset);
		// A disabled button draws translucent white instead of its foreground.
		g.setColor(b.getModel().isEnabled() ? c.getForeground() : new Color(255, 255, 255, 96));
		g.drawString(text, textRect.x + k, y);
	}
}
