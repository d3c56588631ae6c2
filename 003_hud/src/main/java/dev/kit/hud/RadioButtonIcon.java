/*
 * Paints a 14-pixel radio-button icon. It reuses the gray button background with arc 12, so the 14
 * by 15 frame is nearly round and follows the button's rollover and pressed states. When the
 * button is selected, a gray-to-white dot is drawn on top. The component passed in must be an
 * AbstractButton for both steps.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/** Painter of radio button. */
class RadioButtonIcon implements Icon {
    static final int iconSize = 14;

    /** Paints the round frame and, when selected, the dot. */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The background is drawn before the dot so the dot lands on top of it.
        HudPainter.paintButtonBackground(c, g, x, y, iconSize, iconSize + 1, 12, HudPainter.grayPalette);
        if (((AbstractButton) c).isSelected()) {
            Graphics2D g2d = ((Graphics2D) g);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setPaint(new GradientPaint(0, 0, Color.GRAY, 0, 8, Color.WHITE));
            g2d.translate(x, y);
            // The dot is 7 pixels across (iconSize - 7) at offset 4, covering pixels 4 to 10 of
            // the 14-pixel icon.
            g2d.fillOval(4, 4, iconSize - 7, iconSize - 7);
            g2d.translate(-x, -y);
        }
    }

    public int getIconWidth() {
        return iconSize;
    }

    public int getIconHeight() {
        return iconSize;
    }
}
