/*
 * Toggle-button painter that draws no focus indicator. It hands text painting to ToggleTextPainter
 * with the button's style and whether its direct parent is a JToolBar. The cast means it can only
 * paint ToggleButton instances.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class ToolbarToggleButtonUI extends BasicToggleButtonUI {
	@Override
	protected void paintFocus(Graphics arg0, AbstractButton arg1, Rectangle arg2, Rectangle arg3, Rectangle arg4) {
	}
	@Override
	protected void paintText(Graphics g, AbstractButton c, Rectangle textRect, String text) {
		ToggleButton t = (ToggleButton)c;
		boolean insideToolbar = (t.getParent() instanceof JToolBar);
		ToggleTextPainter.paintText(g, c, textRect, text, t.style, insideToolbar);
	}
}
