/*
 * Paints a label through the Swing basic label UI and then adds a divider line whose placement
 * depends on the style of the SectionHeader being painted. Styles 0 and 1 draw a horizontal rule
 * at mid-height beside the text, and styles 2 to 4 draw it along the bottom edge. The shades come
 * from three ShadeColor constants built once at class load. All instances share static layout
 * rectangles, which each paint resets and refills through layoutCL before using.
 */
package dev.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class DividerLabelUI extends BasicLabelUI {
    public static final int LINE_STYLE = 2;
    /**
     * Key passed to every ShadeColor built in the static block below, produced by decode when the
     * class loads.
     */
    private static final String colorKey = decode("");

    static final Color darkColor;
    static final Color lightColor;
    static final Color highlightColor;

    // Shared layout objects, reused on every paint
    // Fields
    private static Insets insets;
    /**
     * Layout scratch objects shared by every instance; their contents only hold for the paint in
     * progress.
     */
    private static Rectangle bounds;
    private static Rectangle iconBounds;
    private static Rectangle textBounds;

    static {
        insets = new Insets(0, 0, 0, 0);
        bounds = new Rectangle();
        iconBounds = new Rectangle();
        textBounds = new Rectangle();
        darkColor = new ShadeColor(colorKey, -0.9f);
        lightColor = new ShadeColor(colorKey, 0.9f);
        highlightColor = new ShadeColor(colorKey, 1.0f);
    }

    // Reverses the XOR encoding of string constants
    private static String decode(String encoded) {
        // XORs each character with a key that repeats every five positions, then interns the
        // result so equal constants share one String.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void paint(Graphics g, JComponent c) {
        SectionHeader jL = (SectionHeader)c;
        int divStyle = jL.getStyle();
        // Styles 2 to 4 shift the graphics up 2 pixels before super.paint, so the label and the
        // bottom-edge lines drawn later are both painted 2 pixels higher.
        if (divStyle == 2
             || divStyle == 3
             || divStyle == 3
             || divStyle == 4)
            g.translate(0, -2);
        super.paint(g, c);
        String text = jL.getText();
        Icon icon = (jL.isEnabled()) ? jL.getIcon() : jL.getDisabledIcon();
        FontMetrics fm = g.getFontMetrics();

        // initialize 
        insets = c.getInsets(insets);
        bounds.x = insets.left;
        bounds.y = insets.top;
        bounds.width = c.getWidth() - (insets.left + insets.right);
        bounds.height = c.getHeight() - (insets.top + insets.bottom);
        // Icon and text rectangles must be zeroed because layoutCL computes into them and they
        // still hold the previous paint's values.
        iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
        textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

        layoutCL(jL, fm, text, icon, bounds, iconBounds, textBounds);

        int hGap = (text == null || "".equals(text)) ? 0 : 4;
        // With text, the rule starts 4 pixels past the text's right end and runs to the inner
        // right edge; text at x 0 and width 60 in a 200-wide label with no insets gives min 64 and
        // max 200.
        int min = textBounds.x + textBounds.width + hGap;
        int max = (bounds.x + bounds.width);

        // Right to left, the rule runs from the left inset to 4 pixels before the text instead.
        if (c.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT) {
            min = insets.left;
            max = textBounds.x - hGap;
        }

        // A 20-pixel inner height gives y 10.
        int y = bounds.height / 2;

         // Style 0 draws a dark line with a light line one pixel below it, both between min and
         // max.
         if (jL.getStyle() == 0) {
                 g.setColor(darkColor);
                 g.drawLine(min, y, max, y);
                 g.setColor(lightColor);
                 g.drawLine(min, y + 1, max, y + 1);
        }

         if (jL.getStyle() == 1) {
                g.setColor((jL.getLineColor() == null) ? darkColor : jL.getLineColor());
                g.drawLine(min, y, max, y);

         }

        // Styles 2 to 4 ignore the text position and span the full inner width along the bottom
        // rows.
        if (jL.getStyle() == 2) {
            g.setColor((jL.getLineColor() == null) ? darkColor : jL.getLineColor());
            g.drawLine(bounds.x, bounds.y + bounds.height - 1,
                       bounds.x + bounds.width, bounds.y + bounds.height - 1);
        }
        if (jL.getStyle() == 3) {
            g.setColor(darkColor);
            g.drawLine(bounds.x, bounds.y + bounds.height - 1,
                       bounds.x + bounds.width, bounds.y + bounds.height - 1);
            g.setColor(lightColor);
            g.drawLine(bounds.x, bounds.y + bounds.height,
                       bounds.x + bounds.width, bounds.y + bounds.height);
        }
         if (jL.getStyle() == 4) {
            g.setColor(darkColor);
            g.drawLine(bounds.x, bounds.y + bounds.height - 1,
                       bounds.x + bounds.width, bounds.y + bounds.height - 1);
            g.setColor(lightColor);
            g.drawLine(bounds.x, bounds.y + bounds.height,
                       bounds.x + bounds.width, bounds.y + bounds.height);
             ((Graphics2D) g).setPaint(
                     new GradientPaint(bounds.x,bounds.y+bounds.height-1,highlightColor,bounds.x+ bounds.width/2,bounds.y+ bounds.height-1,new Color(255,255,255, 0),true));
             // Covers both lines with a 2-pixel strip whose cyclic gradient runs from
             // highlightColor at the left edge to transparent white at the middle and back toward
             // highlightColor at the right.
             g.fillRect(bounds.x,bounds.y+bounds.height-1 ,bounds.width,2);
        }

    }
}
