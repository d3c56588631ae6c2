/*
 * Draws a custom, non-opaque title bar for a window and wires its two buttons to the enclosing
 * window. The constructor stores the arc size, puts the title on the label and applies the
 * translucent default background. It then lays out the close button, the title label and the
 * minimize button in one GridBagLayout row. Painting depends on the ancestor window: a full fill
 * when WindowFocusUtil.needsBackground says so, and the rounded fill plus gradient highlight only
 * while the window is active. Button clicks go through actionPerformed to closeWindow or
 * minimizeWindow, and both look up the window ancestor at call time.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class HUDWindowTitlePane
    extends JComponent
    implements ActionListener,
               ArcTitled
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    /**
     * Created with this pane as its argument; its background follows the window's active state, as
     * TitleLabel shows.
     */
    HUDLabel lblTitle = new TitleLabel(this);
    
    JButton btnClose = new JButton();
    
    JButton btnMinimize = new JButton();
    
    /**
     * activeBackground and inactiveBackground are read by TitleLabel, and background is the
     * default set in the constructor. gradientStart to gradientEnd is the highlight ramp. Their
     * alpha below 255 lets what lies behind show through.
     */
    public static final Color
        activeBackground = Color.WHITE,
        inactiveBackground = Color.LIGHT_GRAY,
        background = new Color(72, 72, 72, 196),
        gradientEnd = new Color(72, 72, 72, 196),
        gradientStart = new Color(164, 164, 164, 164);

    /**
     * Corner radius in pixels; shapes use radius * 2 as arc width and height, and 0 gives square
     * corners.
     */
    protected int radius = 0;
    
    public HUDWindowTitlePane()
    {
        // No title and square corners.
        this(null, 0);
    }
    
    public HUDWindowTitlePane(final String text, final int arcSize)
    {
        super();
        radius = arcSize;
        setTitle(text);
        setBackground(background);
        // The handler is given this pane and is not stored here.
        new WindowDragHandler(this);
        
        // A failure while building the children is only printed, so the pane still exists but may
        // lack its buttons or layout.
        try
        {
            initComponents();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void setTitle(final String text)
    {
        lblTitle.setText(text);
    }
    
    public String getTitle()
    {
        return lblTitle.getText();
    }

    @Override
    public boolean isOpaque()
    {
        // Reports non-opaque so Swing paints whatever lies behind first; the rounded corners and
        // translucent colors rely on that.
        return false;
    }
    
    @Override
    protected void paintComponent(final Graphics g)
    {
        paintTitleBar(g);
    }
    
    protected void paintTitleBar(final Graphics g)
    {
        final Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        
        // Looked up on every paint because the pane can be added to a window after construction;
        // with no window, only the bottom line is drawn.
        final Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null && WindowFocusUtil.needsBackground(window))
        {
            g2.setColor(Theme.background);
            g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        }

        if (window != null && window.isActive())
        {
            g2.setColor(getBackground());
            
            // The rounded rectangle is taller than the pane by radius, so its lower corners fall
            // below the clip and only the top corners are rounded; with height 20 and radius 8 the
            // shape spans 28 pixels and is cut to 19.
            final Area area = new Area(new RoundRectangle2D.Float(0, 0, getWidth() - 1, getHeight() + radius, radius * 2, radius * 2));
        
            area.intersect(new Area(new Rectangle(0, 0, getWidth() - 1, getHeight() - 1)));
        
            g2.fill(area);

            // The ramp runs vertically over the full height, but the fill below covers only the
            // top half, so with height 20 only the colors from gradientStart to about halfway
            // toward gradientEnd appear.
            final GradientPaint gp = new GradientPaint(0, 0,
                    gradientStart,
                    0,
                    getHeight() - 0,
                    gradientEnd);

            g2.setPaint(gp);
            
            // gradient highlight over the upper half only
            final Area highlight = new Area(new RoundRectangle2D.Float(0, 0, getWidth() - 1, getHeight() + radius, radius * 2, radius * 2));
            
            highlight.intersect(new Area(new Rectangle(0, 0, getWidth() - 1, getHeight() / 2)));
            
            g2.fill(highlight);
        }

        // g and g2 are the same object, so this color applies to the separator line drawn along
        // the bottom row.
        g.setColor(Color.LIGHT_GRAY);
        g2.drawLine(1, getHeight() - 1, getWidth() - 2, getHeight() - 1);
    }
    

    @Override
    public Dimension getPreferredSize()
    {
        final Dimension d = super.getPreferredSize();
        
        // Height is fixed at 20 while width still comes from the layout; getMinimumSize returns
        // the same, so containers cannot shrink it.
        d.height = 20;
        
        return d;
    }
    
    @Override
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    private void initComponents() throws Exception
    {
        setLayout(gridBagLayout1);

        lblTitle.setFontStyle(Font.BOLD);
        
        btnClose.addActionListener(this);
        btnClose.setPreferredSize(new Dimension(14, 14));
        btnClose.setHorizontalAlignment(SwingConstants.CENTER);
        btnClose.setEnabled(true);
        btnClose.setRolloverEnabled(true);
        btnClose.setBorderPainted(false);
        btnClose.setOpaque(false);
        btnClose.setFocusable(false);
        btnClose.setContentAreaFilled(false);
        btnClose.setIcon(IconSet.close);
        btnClose.setPressedIcon(IconSet.close);
        btnClose.setRolloverIcon(IconSet.closeRollover);
        btnClose.setRolloverEnabled(true);
        btnClose.setToolTipText("");

        btnMinimize.addActionListener(this);
        btnMinimize.setPreferredSize(new Dimension(14, 14));
        btnMinimize.setHorizontalAlignment(SwingConstants.CENTER);
        btnMinimize.setEnabled(true);
        btnMinimize.setRolloverEnabled(true);
        btnMinimize.setBorderPainted(false);
        btnMinimize.setOpaque(false);
        btnMinimize.setFocusable(false);
        btnMinimize.setContentAreaFilled(false);
        btnMinimize.setIcon(IconSet.minimize);
        btnMinimize.setPressedIcon(IconSet.minimize);
        btnMinimize.setToolTipText("");

        lblTitle.setForeground(Color.white);
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);

        // Column 1 has weightx 1.0 and horizontal fill, so the title takes all spare width and
        // stays centered between the buttons.
        this.add(lblTitle, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Close sits at the left edge with a 4-pixel left inset.
        this.add(btnClose, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        // Minimize sits at the right edge; 06 is an octal literal equal to 6.
        this.add(btnMinimize, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 06), 0, 0));
    }
    
    public int getArcSize()
    {
        return radius;
    }
    
    public void setArcSize(int arcSize)
    {
        // Repaints only on a real change and only while showing.
        if (radius != arcSize)
        {
            radius = arcSize;
            
            if (isShowing())
                repaint();
        }
    }
    
    /**
     * The source is compared by identity with the two buttons; events from any other source do
     * nothing.
     */
    public void actionPerformed(final ActionEvent e)
    {
        if (e.getSource() == btnClose)
        {
            closeWindow();
        }
    
        if (e.getSource() == btnMinimize)
        {
            minimizeWindow();
        }
    }
    
    public void closeWindow()
    {
        final Window window = SwingUtilities.getWindowAncestor(this);
        
        if (window != null)
        {
            // Sends a closing event instead of disposing, so the window's own close operation and
            // listeners decide what happens.
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
    }
    
    public void minimizeWindow()
    {
        final Window window = SwingUtilities.getWindowAncestor(this);
        
        // Only Frames can be iconified; dialogs and plain windows ignore the minimize button.
        if (window != null && window instanceof Frame)
        {
            ((Frame) window).setState(Frame.ICONIFIED);
        }
    }
    
    static final long serialVersionUID = -3071589841552734326L;
}
