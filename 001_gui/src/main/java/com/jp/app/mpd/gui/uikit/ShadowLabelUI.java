/*
 * Label painter that draws each string twice: a shadow copy in the label's shadow color, moved
 * down by its shadow offset, and then the real text on top. Enabled text uses the label's
 * foreground, and disabled text uses a color looked up by key. Both methods move the Graphics up
 * one pixel while drawing.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

class ShadowLabelUI extends BasicLabelUI {
	private static final String disabledColorKey = decodeString("");
	@Override
	protected void paintEnabledText(JLabel l, Graphics g, String s, int textX,
			int textY) {
		// The matching translate at the end puts the Graphics origin back, so later painting is
		// not shifted.
		g.translate(0, -1);
		g.setColor(((ShadowLabel)l).fShadowColor);
		g.drawString(s, textX, textY + ((ShadowLabel)l).fShadowOffset);
		g.setColor(l.getForeground());
		g.drawString(s, textX, textY);
		g.translate(0, 1);
	}
	@Override
	protected void paintDisabledText(JLabel l, Graphics g, String s, int textX,
			int textY) {
		g.translate(0, -1);
		g.setColor(((ShadowLabel)l).fShadowColor);
		g.drawString(s, textX, textY + ((ShadowLabel)l).fShadowOffset);
		g.setColor(ResourceLookup.getColor(disabledColorKey));
		g.drawString(s, textX, textY);
		g.translate(0, 1);
	}

	// Decodes an XOR-obfuscated string literal
	private static String decodeString(String s) {
		char[] input = s.toCharArray();
		char[] k = {120,106,21,91,68};
		for (int i = 0; i < input.length; i++)		input[i] = (char) (input[i] ^ k[i % k.length]);
		return new String(input).intern();
	}
}
