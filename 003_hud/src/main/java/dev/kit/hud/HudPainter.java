/*
 * Static painting helpers shared by the HUD components: seven-color palettes, a glossy rounded
 * fill, a state-aware button background and a dashed focus border. Callers hand a palette to
 * paintButtonBackground, which reads entries 0 to 4 and 6 for the body gradient, highlight, bright
 * line and inner outline. paintGlassFill and paintButtonBackground translate the Graphics to the
 * given origin and undo it at the end. The rendering hints, and in paintFocusBorder the stroke,
 * are left set on the Graphics.
 */
package dev.kit.hud;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/** Painting helpers for the hud look-and-feel. */
public class HudPainter {

    /**
     * Palette roles by index: 0 and 1 are the body gradient ends, 2 and 3 the highlight gradient,
     * 4 the bright line and focus color, and 6 the innermost outline.
     */
    public static final Color[] redPalette =     {new Color(94, 4, 4), new Color(196, 48, 48), new Color(225, 112, 112),
            new Color(128, 8, 8), new Color(255, 160, 160), new Color(196, 96, 96), new Color(32, 0, 0)};

    public static final Color[] yellowPalette =  {new Color(144, 144, 0), new Color(225, 225, 0), new Color(255, 255, 0),
            new Color(164, 164, 0), new Color(255, 255, 64), new Color(196, 196, 0), new Color(16, 16, 0)};

    /**
     * The green and gray palettes carry alpha 200 and the translucent gray alpha 96, so buttons
     * painted with them let the backdrop show through.
     */
    public static final Color[] greenPalette =   {new Color( 4, 94, 4, 200), new Color( 48, 196, 48, 200),
            new Color(112, 225, 112, 200), new Color(8, 128, 8, 200), new Color(160, 255, 160, 200),
            new Color(96, 196, 96, 200), new Color(0, 32, 0, 200)};

    public static final Color[] bluePalette =    {new Color( 4, 4, 94), new Color( 48, 48, 196), new Color(112, 112, 225),
            new Color(8, 8, 128), new Color(160, 160, 255), new Color(96, 96, 196), new Color(0, 0, 32)};

    public static final Color[] grayPalette =    {new Color( 4, 4, 4, 200), new Color( 64, 64, 64, 200), new Color(112, 112, 112, 200),
            new Color(32, 32, 32, 200), new Color(192, 192, 192, 200), new Color(96, 96, 96, 200), new Color(0, 0, 0, 200)};

    public static final Color[] translucentGrayPalette = {new Color( 4, 4, 4, 96), new Color( 64, 64, 64, 96), new Color(112, 112, 112, 96),
            new Color(32, 32, 32, 96), new Color(192, 192, 192, 96), new Color(96, 96, 96, 96), new Color(32, 32, 32, 96)};

    public static final Color[] tealPalette =    {new Color(2, 4, 8), new Color( 21, 64, 96), new Color(60, 112, 120),
            new Color(16, 32, 64), new Color(86, 192, 200), new Color( 48, 96, 110), new Color( 0, 2, 4)};

    /** Generates a new opaque color by scaling the components by a factor. Factors less than 1 dim the color. */
    public static Color scaleColor(Color color, float factor) {
        // Components are clamped only at 0, so the factor must keep each one at or below 255 or
        // the Color constructor throws. Alpha is dropped. For example, (200, 100, 50) times 0.6
        // gives (120, 60, 30).
        return new Color(Math.max((int) (color.getRed() * factor), 0), Math.max((int) (color.getGreen() * factor), 0),
                Math.max((int) (color.getBlue() * factor), 0));
    }

    /** Draws a generic hud rectangle with a simple 3D look. */
    public static void paintGlassFill(Graphics g, int x, int y, int w, int h, int arcs, Color color) {
        g.translate(x, y);
        Graphics2D g2 = ((Graphics2D)g);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // This is a cyclic gradient from color at mid-height to 60% of it at the bottom, mirrored
        // above the middle. With h = 20, it runs from y = 10 to y = 19.
        g2.setPaint(new GradientPaint(0, h / 2, color, 0, h - 1, scaleColor(color, 0.6f), true));
        g2.fillRoundRect(0, 0, w - 1, h - 1, arcs, arcs);
        // A white gloss, fading from alpha 132 to 34, is laid over only the top half.
        g2.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255, 132), 0, h / 2, new Color(255, 255, 255, 34)));
        g2.fillRoundRect(0, 0, w - 1, h / 2 - 1, arcs, arcs);
        g.translate(-x, -y);
    }

    /** Paints the body, highlight and outline of a button. */
    public static void paintButtonBackground(Component c, Graphics g, int x, int y, int w, int h, int arcs, Color[] colors) {
        g.translate(x, y);
        AbstractButton b = (AbstractButton) c;
        // Is the button is placed in tool bar?
        boolean tool = c.getParent() instanceof JToolBar;
        // Prepare some shortcuts.
        boolean pressed = b.getModel().isPressed() && b.getModel().isArmed();
        boolean rol = b.getModel().isRollover();
        boolean selected = b.getModel().isSelected();
        boolean ena = b.getModel().isEnabled();
        boolean isDef = SwingUtilities.getRootPane(c).getDefaultButton() == c;

        // Draw the button body
        Graphics2D g2d = ((Graphics2D)g);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // Outside a tool bar the body is always painted; a tool-bar button at rest shows no body
        // at all.
        if (!tool || (tool && (selected || pressed || rol))) { // In the tool bar paint the body only when selected, pressed or rolled over.

            // Draw the darker part of background.
            if (!tool || (tool && (pressed || rol))) // In the tool bar use the gradient only when pressed or rolled over.
                g2d.setPaint(selected && !pressed ?
                    new GradientPaint(0, 0, colors[1], 0, h - 1, colors[0], false) :
                    new GradientPaint(0, h / 2, colors[0], 0, h - 1, colors[1], true));
            else
                g2d.setPaint(new Color(128, 128, 128, 96)); // Translucent gray for a selected tool bar button.
            // The body is inset one pixel so the outlines drawn at the edge stay visible.
            g2d.fillRoundRect(1, 1, w - 2, h - 2, arcs, arcs);

            // Fill the upper half with a light gradient for a highlight effect.
            if (!pressed && (!selected || (selected && rol))) {
                g2d.setPaint(new GradientPaint(0, 0, colors[2], 0, h / 2, colors[3]));
                if (ena) {
                    g2d.fillRoundRect(2, 1, w - 4, h / 2 - 1, 4, 4);
                    if (Theme.getVersion() >= 6) {
                        // The radial glow is centred on the button with radius (w + arcs) / 2; for
                        // example, w = 80 and arcs = 6 give 43. Rollover makes it brighter (alpha
                        // 96 instead of 48) and moves its first stop from 0.05 to 0.1.
                        g2d.setPaint(new RadialGradientPaint((w - 1) / 2, (h - 1) / 2, (w + arcs) / 2,
                                new float[] {rol ? 0.1f : 0.05f, 1}, new Color[] {new Color(255, 255, 255, rol ? 96 : 48),
                                new Color(255, 255, 255, 0)}, MultipleGradientPaint.CycleMethod.NO_CYCLE));
                        g2d.fillRoundRect(1, 1, w - 2, h - 2, arcs, arcs);
                    }
                }
                // The bright line runs from arcs/2 to w - arcs/2 - 1 and is drawn only when that
                // span exceeds 2. For w = 16 and arcs = 6 it spans 3 to 12 and is drawn. For w =
                // 14 and arcs = 12 it spans 6 to 7 and is skipped.
                int border = arcs / 2;
                int beg = border, end = w - border - 1;
                if (end - beg > 2) { // Draw bright line.
                    g2d.setColor(colors[4]);
                    g2d.drawLine(beg, 2, end, 2);
                }
            }
        }

        // Draw around lines
        if (!tool || (tool && (pressed || rol))) {
            // Three stacked outlines are drawn: a translucent white one at full size, a
            // translucent black one a pixel shorter, then colors[6] moved down one pixel, giving a
            // bevelled edge.
            g2d.setColor(new Color(255, 255, 255, 96));
            g2d.drawRoundRect(0, 0, w - 1, h - 1, arcs, arcs);
            g2d.setColor(new Color(0, 0, 0, 128));
            g2d.drawRoundRect(0, 0, w - 1, h - 2, arcs, arcs);
            g2d.setColor(colors[6]);
            g2d.drawRoundRect(0, 1, w - 1, h - 3, arcs, arcs);
        }

        g.translate(-x, -y);
    }

    /**
     * Dashed stroke for focus borders.
     */
    public static final BasicStroke dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
            1.0f, new float[] {2.0f, 1.0f}, 0);

    /**
     * With a button, the dashed rectangle sits inside the border insets less the margin. Without
     * one, textRect must be non-null and is outlined with padding, as GlassCheckBoxUI does by
     * passing null.
     */
    public static void paintFocusBorder(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect, Color focusColor) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(focusColor);
        g2d.setStroke(dashedStroke);
        if (null != b) {
            // The button must have a non-null border here, since its insets are read straight
            // away.
            Insets ins = b.getBorder().getBorderInsets(b);
            Insets margin = b.getMargin();
            if (null != margin) {
                // Taking the margin out of the insets widens the rectangle on each side. For
                // example, a left inset of 8 with a left margin of 5 starts the rectangle at 3 + 1
                // = 4.
                ins.left -= margin.left;
                ins.top -= margin.top;
                ins.right -= margin.right;
                ins.bottom -= margin.bottom;
            }
            // The -3 keeps the right and bottom edges inside the button. For a 100-pixel-wide
            // button with zero insets, the rectangle runs from x = 1 to x = 98.
            g2d.drawRoundRect(ins.left + 1, ins.top + 1, b.getWidth() - ins.left - ins.right - 3, b.getHeight() - ins.top
                    - ins.bottom - 3, 4, 4);
        } else // Without a button, draw around the text rectangle.
            g2d.drawRoundRect(textRect.x - 4, textRect.y - 1, textRect.width + 4, textRect.height + 2, 4, 4);
    }
}
