/*
 * Root pane for undecorated HUD windows. It paints its own rounded background, clips children to
 * the rounded shape, keeps a DragHandle in the layered pane and holds one extra content component,
 * by default a HUDWindowTitlePane. Arc size and window title are pushed into content that
 * implements ArcTitled when the content is set, when the arc changes and when the pane is
 * attached. addNotify registers listeners on the window, shows the handle only for resizable
 * windows and picks a background by the window's opacity; removeNotify unregisters the listeners.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Window;
import java.awt.event.WindowFocusListener;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class HudRootPane extends JRootPane {
    protected JComponent content;
    protected DragHandle dragHandle = new DragHandle();
    static final Color glowColor = new Color(0, 16, 255, 48);
    protected Icon icon;
    protected boolean outlined = false;
    /**
     * Returned as-is by getInsets to every caller and shared by all instances, so it must not be
     * modified.
     */
    static final Insets borderInsets = new Insets(1, 1, 1, 1);
    protected int arcSize = 0;
    /**
     * When true, addNotify replaces the background with Theme's opaque or translucent colour,
     * depending on the window.
     */
    protected boolean autoBackground = true;
    protected PropertyChangeListener propertyListener = new TrayPropertyListener(this);
    protected WindowFocusListener focusListener = new RootPaneFocusListener(this);

    public HudRootPane() {
        this(8);
    }

    public HudRootPane(int arcSize) {
        // The arc is set before the content exists, so setContent hands the new title pane the
        // right radius.
        setArcSize(arcSize);
        setLayout(new RootPaneLayout(this));
        setContent(new HUDWindowTitlePane(null, getArcSize()));
        new RootPaneBinder(this);
        // JRootPane's constructor calls setLayeredPane before this class's fields are initialised,
        // so the handle is added here once the field exists.
        getLayeredPane().add(this.dragHandle, 1);
        setGlassPane(new HUDGlassPane());
        ((JPanel) getContentPane()).setOpaque(false);
    }

    @Override // javax.swing.JRootPane
    public void setLayeredPane(JLayeredPane layered) {
        super.setLayeredPane(layered);
        // dragHandle is still null during JRootPane's constructor; any later replacement of the
        // layered pane gets the handle added again.
        if (this.dragHandle != null) {
            getLayeredPane().add(this.dragHandle, 1);
        }
    }

    public JComponent getContent() {
        return this.content;
    }

    public void setContent(JComponent content) {
        // Only one content component is kept: the previous one is removed first, and null leaves
        // none.
        if (this.content != null) {
            remove(this.content);
        }
        this.content = content;
        if (this.content != null) {
            add(this.content);
            if (this.content instanceof ArcTitled) {
                ArcTitled titled = (ArcTitled) this.content;
                titled.setArcSize(getArcSize());
                // Before the pane sits in a window this title is null; addNotify sets it again
                // once the pane is attached.
                titled.setTitle(getWindowTitle());
            }
        }
    }

    protected String getWindowTitle() {
        String title = null;
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            // Only Dialog and Frame ancestors supply a title; any other window, or none at all,
            // gives null.
            if (w instanceof Dialog) {
                title = ((Dialog) w).getTitle();
            } else if (w instanceof Frame) {
                title = ((Frame) w).getTitle();
            }
        }
        return title;
    }

    protected boolean isWindowResizable() {
        boolean resizable = false;
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            if (w instanceof Dialog) {
                resizable = ((Dialog) w).isResizable();
                // A window that is neither a Dialog nor a Frame counts as not resizable.
                if (!Theme.flowSwitch) {
                    return resizable;
                }
            }
            if (w instanceof Frame) {
                resizable = ((Frame) w).isResizable();
            }
        }
        return resizable;
    }

    @Override // javax.swing.JComponent
    public boolean isOpaque() {
        return false;
    }

    @Override // javax.swing.JComponent
    protected void paintChildren(Graphics g) {
        Shape shape = g.getClip();
        Area clip = new Area(g.getClip());
        // For a 300x200 pane with arcSize 8, children are clipped to a rounded rectangle at (1,1)
        // of size 298x198 with 16-pixel corner diameters, inside the one-pixel insets.
        clip.intersect(new Area(new RoundRectangle2D.Float(1.0f, 1.0f, getWidth() - 2, getHeight() - 2, this.arcSize * 2, this.arcSize * 2)));
        g.setClip(clip);
        if (this.icon != null) {
            // The icon sits at the origin beneath the children and is clipped by the same shape.
            this.icon.paintIcon(this, g, 0, 0);
        }
        super.paintChildren(g);
        // The clip is restored first, so the outline can fall outside the rounded shape.
        g.setClip(shape);
        if (this.outlined) {
            g.setColor(glowColor);
            g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
        }
    }

    public Icon getIcon() {
        return this.icon;
    }

    public void setIcon(Icon icon) {
        if (this.icon != icon) {
            this.icon = icon;
            repaint();
        }
    }

    @Override // javax.swing.JComponent
    protected void paintComponent(Graphics g) {
        Theme.paintBackground(this, g, this.arcSize, getParent().isOpaque());
    }

    public boolean isOutlined() {
        return this.outlined;
    }

    public void setOutlined(boolean outlined) {
        if (this.outlined != outlined) {
            this.outlined = outlined;
            if (isShowing()) {
                repaint();
            }
        }
    }

    @Override // javax.swing.JComponent
    public Insets getInsets() {
        return borderInsets;
    }

    public int getArcSize() {
        return this.arcSize;
    }

    public void setArcSize(int newArcSize) {
        if (this.arcSize != newArcSize) {
            this.arcSize = newArcSize;
            // Keeps ArcTitled content in step with the new radius; the repaint is skipped while
            // the pane is not showing.
            if (this.content instanceof ArcTitled) {
                ((ArcTitled) this.content).setArcSize(getArcSize());
            }
            if (isShowing()) {
                repaint();
            }
        }
    }

    public boolean isAutoBackground() {
        return this.autoBackground;
    }

    public void setAutoBackground(boolean autoBackground) {
        this.autoBackground = autoBackground;
    }

    @Override // java.awt.Container
    public void addNotify() {
        // The window ancestor is only reachable from here on, so listeners, title, handle
        // visibility and background are set up now.
        super.addNotify();
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.addWindowFocusListener(this.focusListener);
            window.addPropertyChangeListener(this.propertyListener);
            if (this.content instanceof ArcTitled) {
                ((ArcTitled) this.content).setTitle(getWindowTitle());
            }
            if (this.dragHandle != null) {
                this.dragHandle.setVisible(isWindowResizable());
            }
            if (isAutoBackground()) {
                setBackground(window.isOpaque() ? Theme.opaqueBackground : Theme.translucentBackground);
            }
        }
    }

    @Override // java.awt.Container
    public void removeNotify() {
        // Mirrors addNotify, so repeated attach and detach do not stack listeners on the window.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.removeWindowFocusListener(this.focusListener);
            window.removePropertyChangeListener(this.propertyListener);
        }
        super.removeNotify();
    }

    // Static accessors for the protected JRootPane fields.
    static JLayeredPane getLayeredPaneOf(HudRootPane rootPane) {
        // Other classes in this package cannot read these protected javax.swing fields directly.
        // Each field has interchangeable accessors: two each for the layered, glass and content
        // panes, and four for the menu bar.
        return rootPane.layeredPane;
    }

    static JLayeredPane layeredPaneOf(HudRootPane rootPane) {
        return rootPane.layeredPane;
    }

    static Component getGlassPaneOf(HudRootPane rootPane) {
        return rootPane.glassPane;
    }

    static Component glassPaneOf(HudRootPane rootPane) {
        return rootPane.glassPane;
    }

    static JMenuBar getMenuBarOf(HudRootPane rootPane) {
        return rootPane.menuBar;
    }

    static JMenuBar menuBarOf(HudRootPane rootPane) {
        return rootPane.menuBar;
    }

    static JMenuBar readMenuBar(HudRootPane rootPane) {
        return rootPane.menuBar;
    }

    static JMenuBar fetchMenuBar(HudRootPane rootPane) {
        return rootPane.menuBar;
    }

    static Container getContentPaneOf(HudRootPane rootPane) {
        return rootPane.contentPane;
    }

    static Container contentPaneOf(HudRootPane rootPane) {
        return rootPane.contentPane;
    }
}
