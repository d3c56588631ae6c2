/*
 * Paints a label through the Swing basic label UI and then underlines its text in the label's link
 * color. The underline is skipped when hyperlinks are disabled on the HyperlinkLabel, when the
 * text is null or when the client property is set. The text position comes from layoutCL, computed
 * into static rectangles that every instance shares and that each paint resets first.
 */
package dev.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class HyperlinkLabelUI extends BasicLabelUI {
    public static final int LINE_STYLE = 2;


    // Fields
    private static Insets insets;
    private static Rectangle bounds;
    private static Rectangle iconBounds;
    private static Rectangle textBounds;
    private static final String clientPropertyKey = decode("");

    static {
        insets = new Insets(0, 0, 0, 0);
        bounds = new Rectangle();
        iconBounds = new Rectangle();
        textBounds = new Rectangle();
    }

    // Reverses the XOR encoding of string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Methods
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        HyperlinkLabel jL = (HyperlinkLabel)c;
        String text = jL.getText();

        // Any of these cases leaves the plainly painted label from super.paint as the whole
        // result.
        if (!jL.isHyperlinkEnabled() || (text == null)
                || (c.getClientProperty(clientPropertyKey) != null)) {
            return;
        }
        Icon icon = (jL.isEnabled()) ? jL.getIcon()
                    : jL.getDisabledIcon();
        FontMetrics fm = g.getFontMetrics();

        // initialize 
        insets = c.getInsets(insets);
        bounds.x = insets.left;
        bounds.y = insets.top;
        bounds.width = c.getWidth() - (insets.left + insets.right);
        bounds.height = c.getHeight() - (insets.top + insets.bottom);
        iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
        textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

        // Fills textBounds with where the text sits inside the inset area, taking the icon into
        // account.
        layoutCL(jL, fm, text, icon, bounds, iconBounds, textBounds);
        int x = textBounds.x;
        // The baseline is the text's top plus the font ascent.
        int y = textBounds.y + fm.getAscent();

        g.setColor(jL.getLinkColor());
        // With text at x 10, width 50 and baseline 14, the line runs from (10, 16) to (60, 16).
        g.drawLine(x, y + 2, x + textBounds.width, y + 2);


    }
}
