/*
 * Non-opaque container that can paint two optional layers inside its insets: a rounded fill in the
 * background color and a glossy white highlight along the top edge. paintComponent draws the fill
 * first and the highlight over it. Each layer has its own flag, and both use radius for the
 * corners. Each layer turns on antialiasing and quality rendering, then restores the previous
 * hints so later painting on the same Graphics is unaffected. Radius and fill changes repaint at
 * once.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;

public class TransparentPane
    extends JComponent
{
    /**
     * Corner radius; drawing uses 2 * radius as the arc size, and the default 0 gives square
     * corners.
     */
    protected int radius;
    
    /**
     * Off by default, so a new pane paints no background.
     */
    protected boolean fillBackground;
    
    protected boolean fPaintBlink = false;
    
    static final long serialVersionUID = -8892222134433106498L;
    
    public static boolean enabled;
    
    public TransparentPane()
    {
        this(new FlowLayout());
    }
    
    @Override
    public boolean isOpaque()
    {
        return false;
    }
    
    public TransparentPane(final LayoutManager layout)
    {
        // Children are laid out by the given manager; the no-argument constructor passes a
        // FlowLayout.
        setLayout(layout);
    }
    
    @Override
    protected void paintComponent(final Graphics g)
    {
        paintBackground(g);
        paintBlink(g);
    }
    
    protected void paintBackground(final Graphics g)
    {
        if (fillBackground == false)
            return;
            
        final Graphics2D g2 = (Graphics2D) g;
        final Object ao = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Object ro = g2.getRenderingHint(RenderingHints.KEY_RENDERING);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        
        final Insets in = getInsets();
        g2.setColor(getBackground());
        // Width and height subtract the insets so the fill stays inside any border.
        g2.fillRoundRect(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom, radius * 2, radius * 2);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, ao);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, ro);
    }

    protected void paintBlink(final Graphics g)
    {
        if (fPaintBlink == false)
            return;
            
        final Insets in = getInsets();
        final int x = in.left;
        final int y = in.top;
        final int w = getWidth() - in.left - in.right;
        final int h = getHeight() - in.top - in.bottom;
        final Graphics2D g2 = (Graphics2D) g;
        
        final Object ao = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Object ro = g2.getRenderingHint(RenderingHints.KEY_RENDERING);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    
        // An ellipse 64 pixels wider than the content and 48 tall, centred on the top edge. Only
        // its lower half lies inside the pane, giving a 24-pixel band whose bottom edge curves up
        // at the sides. With w = 200 it spans x - 32 to x + 232.
        final Area area = new Area(new Ellipse2D.Float(
                x - 32,
                y - 24,
                w + 64,
                48));
            
        // Clipping to the rounded content rectangle keeps the highlight inside the rounded
        // corners.
        area.intersect(new Area(new RoundRectangle2D.Float(x, y, w, h, 2 * radius, 2 * radius)));
                
        // Vertical fade from half-transparent white at the top edge to fully transparent 24 pixels
        // down, matching the band height.
        final GradientPaint p = new GradientPaint(
                0,
                y,
                new Color(255, 255, 255, 128),
                0,
                y + 24,
                new Color(255, 255, 255, 00));
                
                g2.setPaint(p);
                g2.fill(area);
            
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, ao);
                g2.setRenderingHint(RenderingHints.KEY_RENDERING, ro);
    }


    public int getRadius()
    {
        return radius;
    }
    
    public boolean isFillBackground()
    {
        return fillBackground;
    }
    
    public boolean isPaintBlink()
    {
        return fPaintBlink;
    }
    
    public void setRadius(int r)
    {
        if (radius != r)
        {
            radius = r;
            repaint();
        }
    }
    
    public void setFillBackground(boolean b)
    {
        if (fillBackground != b)
        {
            fillBackground = b;
            repaint();
        }
    }
    
    public void setPaintBlink(boolean b)
    {
        // Unlike the other setters this does not repaint, so the change shows on the next paint.
        fPaintBlink = b;
    }
}
