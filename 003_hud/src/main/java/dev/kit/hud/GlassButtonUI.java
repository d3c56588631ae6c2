/*
 * Paints GlassButton text with a translucent dark shadow one pixel up and to the left. It draws
 * the keyboard-focus mark with HudPainter's dashed border in the button's fifth color.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/** UI delegate for GlassButton. */
public class GlassButtonUI extends BasicButtonUI {
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
        // Assumes b is a GlassButton whose getColors() has at least five entries.
        HudPainter.paintFocusBorder(g, b, viewRect, textRect, iconRect, ((GlassButton) b).getColors()[4]);
    }

    /** Text of this button will have shadow. */
    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
        AbstractButton b = (AbstractButton) c;
        FontMetrics fo = g.getFontMetrics(c.getFont());
        boolean pres = b.getModel().isPressed() && b.getModel().isArmed();
        // A pressed, armed button shifts both the shadow and the text by one pixel so the label
        // looks pushed in.
        int i = pres ? 1 : 0;
        g.setColor(new Color(0, 0, 0, 96));
        g.drawString(text, textRect.x + i - 1, textRect.y + fo.getAscent() + i - 1);
        // Disabled text is drawn in translucent white rather than the foreground color.
        g.setColor(b.getModel().isEnabled() ? b.getForeground() : new Color(255, 255, 255, 96));
        g.drawString(text, textRect.x + i, textRect.y + fo.getAscent() + i);
    }
}
