/*
 * Border that fills the component area through HudPainter.paintGlassFill with fillColor, then
 * strokes an antialiased rounded outline in strokeColor. Its insets equal thickness on every side.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

public class RoundedBorder extends AbstractBorder {
    protected Color fillColor;
    protected Color strokeColor;
    /**
     * Outline corner radius; drawRoundRect gets twice this as the arc diameter, so 6 gives 12.
     */
    protected int arc = 0;
    /**
     * Affects only the insets, so 4 gives 4 pixels per side; the outline is drawn with whatever
     * stroke the Graphics already has.
     */
    protected int thickness = 1;

    public RoundedBorder(Color fill, Color stroke, int size, int depth) {
        this.fillColor = fill;
        this.strokeColor = stroke;
        this.arc = size;
        this.thickness = depth;
    }

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        HudPainter.paintGlassFill(g, x, y, w, h, 8, this.fillColor);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // Translating lets the outline be drawn from (0,0) in the border's own space; translating
        // back restores the origin for later painting.
        g.translate(x, y);
        g.setColor(this.strokeColor);
        g.drawRoundRect(0, 0, w - 1, h - 1, this.arc * 2, this.arc * 2);
        g.translate(-x, -y);
    }

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public boolean isBorderOpaque() {
        return false;
    }

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public Insets getBorderInsets(Component c) {
        return new Insets(this.thickness, this.thickness, this.thickness, this.thickness);
    }

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public Insets getBorderInsets(Component c, Insets insets) {
        // Writes into the caller's Insets instead of allocating a new one.
        insets.top = this.thickness;
        insets.left = this.thickness;
        insets.bottom = this.thickness;
        insets.right = this.thickness;
        return insets;
    }
}
