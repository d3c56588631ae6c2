/*
 * Paints a dial button as two centered lines: the button text in its own font and, GAP pixels
 * below it, the symbol text in the symbols font. layoutText measures both strings and fills the
 * three rectangles that getPreferredSize and paintText both use, so sizing and painting agree.
 * Each line gets a shadow copy while the button is not pressed, and pressing moves the visible
 * text by one pixel instead.
 */
package com.jp.app.mpd.gui.uikit;

import dev.kit.hud.GlassButtonUI;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

class DialButtonUI extends GlassButtonUI {
	static final int GAP = 2;
	@Override
	public Dimension getPreferredSize(JComponent c) {
		DialButton b = (DialButton)c;
		Rectangle r = new Rectangle();
		// Passing a null Graphics lets sizing measure the strings outside of painting; only the
		// bounds rectangle is used here.
		layoutText(null, b, r, new Rectangle(), new Rectangle());
		Insets i = c.getInsets();
		// The insets enlarge the text bounds. For example, 40x30 bounds at (5,4) with insets of 2
		// on each side become 44x34 at (3,2), and only that size is returned.
		r.x -= i.left;
		r.width += i.left + i.right;
		r.y -= i.top;
		r.height += i.top + i.bottom;
		return r.getSize();
	}
	protected void layoutText(Graphics g, DialButton b, Rectangle bounds, Rectangle textRect, Rectangle symbolRect) {
		Rectangle2D textBounds = b.getFontMetrics(b.getFont()).getStringBounds(b.getText(), g);
		Rectangle2D symbolBounds = b.getFontMetrics(b.fSymbolsFont).getStringBounds(b.getSymbolText(), g);
		// The height stacks both lines plus GAP; for example, line heights of 14 and 10 give 26.
		bounds.height = (int)textBounds.getHeight() + (int)symbolBounds.getHeight() + GAP;
		// Centering uses the current component size, so before layout (size 0) x and y come out
		// negative, which getPreferredSize ignores because it returns only the size.
		bounds.y = (b.getHeight() - bounds.height) / 2;
		bounds.width = (int)Math.max(textBounds.getWidth(), symbolBounds.getWidth());
		bounds.x = (b.getWidth() - bounds.width) / 2;
		textRect.x = (b.getWidth() - (int)textBounds.getWidth()) / 2;
		textRect.y = bounds.y;
		textRect.width = (int)textBounds.getWidth();
		textRect.height = (int)textBounds.getHeight();
		symbolRect.x = (b.getWidth() - (int)symbolBounds.getWidth()) / 2;
		// The symbol line starts GAP pixels below the bottom of the text line.
		symbolRect.y = textRect.y + (int)textRect.getHeight() + GAP;
		symbolRect.width = (int)symbolBounds.getWidth();
		symbolRect.height = (int)symbolBounds.getHeight();
	}
	protected void paintText(Graphics g, JComponent c, Rectangle arg2, String arg3) {
		DialButton b = (DialButton)c;
		// The button counts as pressed only while it is also armed, which means the pointer is
		// still over it.
		boolean pressed = b.getModel().isPressed() && b.getModel().isArmed();
		int k = (pressed? 1 : 0);
		FontMetrics textMetrics = g.getFontMetrics(b.getFont());
		FontMetrics symbolsMetrics = g.getFontMetrics(b.fSymbolsFont);
		Rectangle bounds = new Rectangle();
		Rectangle textRect = new Rectangle();
		Rectangle symbolRect = new Rectangle();
		layoutText(g, b, bounds, textRect, symbolRect);
		g.setFont(b.getFont());
		if (!pressed) {
			g.setColor(b.fShadowColor);
			g.drawString(b.getText(), textRect.x + k, textRect.y + textMetrics.getAscent() + k);
		}
		g.setColor(b.getForeground());
		// The foreground is drawn one pixel up and left of the shadow position; when pressed, k
		// cancels that shift, so the text lands where the shadow would be.
		g.drawString(b.getText(), textRect.x + k - 1, textRect.y + textMetrics.getAscent() + k - 1);
		g.setFont(b.fSymbolsFont);
		if (!pressed) {
			g.setColor(b.fShadowColor);
			g.drawString(b.getSymbolText(), symbolRect.x + k, symbolRect.y + symbolsMetrics.getAscent() + k);
		}
		g.setColor(b.fSymbolsForeground);
		g.drawString(b.getSymbolText(), symbolRect.x + k - 1, symbolRect.y + symbolsMetrics.getAscent() + k - 1);
	}
}
