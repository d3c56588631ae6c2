package dev.kit.hud;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/** The GUI that paints checkbox component. */
class GlassCheckBoxUI extends BasicCheckBoxUI {
    /** Sets the foreground color and the checkbox icon. */
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        b.setForeground(Theme.foregroundColor);
        icon = new CheckBoxIcon();
    }

    /** Paints a rectangle around checkbox if in keyboard focus. */
    protected void paintFocus(Graphics g, Rectangle textRect, Dimension size) {
        HudPainter.paintFocusBorder(g, null, null, textRect, null, HudPainter.grayPalette[4]);
    }

    /** Shadow for this button's text. */
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        FontMetrics fo = g.getFontMetrics(b.getFont());
        g.setColor(new Color(0, 0, 0, 96));
        g.drawString(text, textRect.x + getTextShiftOffset() - 1,
                textRect.y + fo.getAscent() + getTextShiftOffset() - 1);
        g.setColor(b.getModel().isEnabled() ? b.getForeground() : new Color(255, 255, 255, 96));
        g.drawString(text, textRect.x + getTextShiftOffset(), textRect.y + fo.getAscent() + getTextShiftOffset());
    }
}
