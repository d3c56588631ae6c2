package dev.kit.hud;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** This class is just the checkbox painter. */
class CheckBoxIcon implements Icon {
    static final int iconSize = 16;
    /**
     * Static fields are initialized in the order they appear, so this array must come before the
     * two icons that read it, or their initializers would see null.
     */
    private static final String[] obfuscatedStrings = {decode(""), decode(""), decode("")};
    /**
     * An empty third string gives a blank ImageIcon. Otherwise the class named by that string is
     * loaded once into HUDCheckBox.cachedClass, which disabledCheckIcon also reuses, and the
     * second string is resolved as a resource against that class.
     */
    static final ImageIcon enabledCheckIcon = obfuscatedStrings[2].length() == 0 ? new ImageIcon() : new ImageIcon((HUDCheckBox.cachedClass == null
            ? (HUDCheckBox.cachedClass = HUDCheckBox.loadClass(obfuscatedStrings[2])) : HUDCheckBox.cachedClass)
            .getResource(obfuscatedStrings[1]));
    static final ImageIcon disabledCheckIcon = obfuscatedStrings[2].length() == 0 ? new ImageIcon() : new ImageIcon((HUDCheckBox.cachedClass == null
            ? (HUDCheckBox.cachedClass = HUDCheckBox.loadClass(obfuscatedStrings[2])) : HUDCheckBox.cachedClass)
            .getResource(obfuscatedStrings[0]));

    /** Reverses the XOR encoding of a stored string. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2 and so
            // key 89.
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded results share one String instance.
        return new String(chars).intern();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The cast means this icon can only be installed on a HUDCheckBox; any other component
        // throws ClassCastException.
        HUDCheckBox jcb = (HUDCheckBox) c;

        // Paint the frame.
        if (jcb.isHighlighted()) {
            // The frame is one pixel taller than it is wide (16 by 17) and uses arc 6, with the
            // button model's rollover and pressed states driving its look.
            HudPainter.paintButtonBackground(c, g, x, y, iconSize, iconSize + 1, 6,
                    HudPainter.grayPalette);
        } else {
            Graphics2D g2d = ((Graphics2D) g);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            // Translating lets the frame be drawn at local coordinates; the matching reverse
            // translate keeps later painting on this Graphics in place, but the rendering hints
            // stay set.
            g2d.translate(x, y);
            g2d.setColor(new Color(0, 0, 0, 96));
            // The translucent black outline, offset up and left by one pixel, sits under the white
            // one and gives the edge a shadow.
            g2d.drawRoundRect(-1, -1, iconSize, iconSize, 3, 3);
            g2d.setColor(Color.white);
            g2d.drawRoundRect(0, 0, iconSize, iconSize, 3, 3);
            g2d.translate(-x, -y);
        }
        // Paint the check mark.
        if (jcb.isSelected()) {
            (jcb.isEnabled() ? enabledCheckIcon : disabledCheckIcon).paintIcon(c, g, x, y);
        }
    }

    public int getIconWidth() {
        return iconSize;
    }

    public int getIconHeight() {
        return iconSize;
    }
}
