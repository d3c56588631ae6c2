/*
 * Paints an antialiased rounded-rectangle outline around a component, optionally with a bevel. The
 * constructor derives three shades of the line colour once. paintBorder then draws either the
 * plain outline or, when raised, faint side and top edges, a darker bottom edge and an outline
 * inset by one pixel. The insets grow by that one pixel in the raised case.
 */
package dev.kit.hud;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.border.LineBorder;

public class BeveledRoundBorder extends LineBorder {
    /**
     * Corner radius in pixels; every rounded rectangle gets twice this as its arc diameter, so 8
     * gives 16-pixel corners.
     */
    protected int arc;
    protected int lineWidth = 1;
    protected boolean raised = false;
    protected Color[] shades;

    public BeveledRoundBorder(Color c, int size) {
        this(c, size, 1);
    }

    public BeveledRoundBorder(Color c, int size, int thickness) {
        this(c, size, thickness, false);
    }

    public BeveledRoundBorder(Color c, int size, int thickness, boolean raised) {
        super(c);
        this.shades = new Color[3];
        this.arc = size;
        this.lineWidth = thickness;
        this.raised = raised;
        computeShades();
    }

    /**
     * Keeps the RGB of lineColor and scales only its alpha: for an opaque colour (alpha 255) shade
     * 0 gets int(25.5) = 25 and shade 1 gets 102, while shade 2 is the colour itself. It runs only
     * from the constructor, so the shades reflect lineColor as it was then.
     */
    protected void computeShades() {
        this.shades[0] = new Color(this.lineColor.getRed(), this.lineColor.getGreen(), this.lineColor.getBlue(), (int) Math.max(0.0d, 0.1d * this.lineColor.getAlpha()));
        this.shades[1] = new Color(this.lineColor.getRed(), this.lineColor.getGreen(), this.lineColor.getBlue(), (int) Math.max(0.0d, 0.4d * this.lineColor.getAlpha()));
        this.shades[2] = this.lineColor;
    }

    @Override // javax.swing.border.LineBorder, javax.swing.border.AbstractBorder, javax.swing.border.Border
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // The cast requires a Graphics2D. The hints, colour and stroke saved here are put back at
        // the end, so the Graphics leaves this method as it arrived.
        Graphics2D g2d = (Graphics2D) g;
        Object antiAliasing = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Object renderingQuality = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();
        g2d.translate(x, y);
        paint:
        {
            if (this.raised) {
                g2d.setColor(this.shades[0]);
                // Edge lines stop arc pixels short of each corner; with arc 8 and w 100 the top
                // edge runs from x 8 to x 91.
                g2d.drawLine(this.arc, 0, (w - 1) - this.arc, 0);
                g2d.drawLine(0, this.arc, 0, (h - 1) - this.arc);
                g2d.drawLine(w - 1, this.arc, w - 1, (h - 1) - this.arc);
                g2d.setColor(this.shades[1]);
                g2d.drawLine(this.arc + 1, h - 1, (w - 2) - this.arc, h - 1);
                g2d.setColor(this.shades[2]);
                g2d.setStroke(new BasicStroke(this.lineWidth));
                g2d.drawRoundRect(1, 1, w - 3, h - 3, this.arc * 2, this.arc * 2);
                // When Theme.flowSwitch is false the raised drawing ends here; when true, the flat
                // outline below is drawn over it as well.
                if (!Theme.flowSwitch) {
                    break paint;
                }
            }
            g2d.setColor(this.lineColor);
            g2d.setStroke(new BasicStroke(this.lineWidth));
            g2d.drawRoundRect(0, 0, w - 1, h - 1, this.arc * 2, this.arc * 2);
        }
        g2d.translate(-x, -y);
        g2d.setStroke(oldStroke);
        g2d.setColor(oldColor);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, renderingQuality);
    }

    public int getArc() {
        return this.arc;
    }

    public void setArc(int arc) {
        this.arc = arc;
    }

    @Override // javax.swing.border.LineBorder, javax.swing.border.AbstractBorder, javax.swing.border.Border
    public Insets getBorderInsets(Component c) {
        // A raised border draws its outline one pixel further in, so thickness 2 with raised set
        // gives insets of 3 on every side.
        int inset = this.lineWidth + (this.raised ? 1 : 0);
        return new Insets(inset, inset, inset, inset);
    }

    @Override // javax.swing.border.LineBorder, javax.swing.border.AbstractBorder, javax.swing.border.Border
    public Insets getBorderInsets(Component c, Insets insets) {
        int inset = this.lineWidth + (this.raised ? 1 : 0);
        insets.bottom = inset;
        insets.right = inset;
        insets.top = inset;
        insets.left = inset;
        return insets;
    }
}
