/*
 * Provides the title bar icons, each drawn in code rather than loaded: a 14x14 ButtonIcon paints
 * an antialiased circle holding a cross for close or a horizontal bar for minimize. The three
 * shared instances differ only in colour and in that choice.
 */
package dev.kit.hud;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/** The 14x14 icons of the title bar buttons. */
public class IconSet {
    /**
     * Close and minimize use white at alpha 160; the rollover close icon is fully opaque white.
     */
    public static final Icon close = new ButtonIcon(new Color(255, 255, 255, 160), true);
    public static final Icon closeRollover = new ButtonIcon(Color.WHITE, true);
    public static final Icon minimize = new ButtonIcon(new Color(255, 255, 255, 160), false);

    /** A round button with a cross (close) or a bar (minimize). */
    static class ButtonIcon implements Icon {
        private final Color color;
        private final boolean cross;

        ButtonIcon(Color color, boolean cross) {
            this.color = color;
            this.cross = cross;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Paints on a copy of the graphics, so the hint, translation, colour and stroke don't
            // leak to the caller; the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            g2.setColor(this.color);
            g2.setStroke(new BasicStroke(1.5f));
            // The circle spans 1 to 12, leaving room inside the 14 pixel icon for the 1.5 pixel
            // stroke.
            g2.drawOval(1, 1, 11, 11);
            if (this.cross) {
                g2.drawLine(4, 4, 9, 9);
                g2.drawLine(9, 4, 4, 9);
            } else {
                // The bar at y 7 sits next to the circle's centre at 6.5.
                g2.drawLine(4, 7, 9, 7);
            }
            g2.dispose();
        }

        public int getIconWidth() {
            return 14;
        }

        public int getIconHeight() {
            return 14;
        }
    }
}
