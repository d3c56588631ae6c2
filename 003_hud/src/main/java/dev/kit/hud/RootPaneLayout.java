/*
 * Lays out a HudRootPane by reading its parts straight from the root pane on each call. The title
 * component gets the top strip at its preferred height and the layered pane the rest; inside the
 * layered pane, in its own coordinates, the menu bar takes the top, the content pane the
 * remainder, and the drag handle the bottom right corner. The glass pane covers the whole inset
 * area, title included. Sizes sum the heights and take the widest width, plus insets.
 */
package dev.kit.hud;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.JMenuBar;

/**
 * Layout of a {@link HudRootPane}: the title content on top at its preferred height, the layered pane below it
 * holding the menu bar, the content pane and the drag handle in the bottom right corner; the glass pane covers all.
 */
class RootPaneLayout implements LayoutManager2 {
    private final HudRootPane rootPane;

    RootPaneLayout(HudRootPane rootPane) {
        this.rootPane = rootPane;
    }

    /**
     * Zero when the title component is absent or hidden, so the layered pane then starts at the
     * top inset.
     */
    private int titleHeight() {
        return this.rootPane.content != null && this.rootPane.content.isVisible()
                ? this.rootPane.content.getPreferredSize().height : 0;
    }

    /**
     * A null component counts as 0x0, so a missing menu bar or content pane adds nothing.
     */
    private static Dimension sizeOf(Component c, boolean minimum) {
        return c == null ? new Dimension() : minimum ? c.getMinimumSize() : c.getPreferredSize();
    }

    /**
     * Example: title 200x24, menu 150x20, content 300x400 and insets of 2 give 304 wide by 448
     * high.
     */
    private Dimension size(boolean minimum) {
        Dimension title = sizeOf(this.rootPane.content, minimum);
        Dimension menu = sizeOf(HudRootPane.getMenuBarOf(this.rootPane), minimum);
        Dimension content = sizeOf(HudRootPane.getContentPaneOf(this.rootPane), minimum);
        Insets i = this.rootPane.getInsets();
        return new Dimension(Math.max(title.width, Math.max(menu.width, content.width)) + i.left + i.right,
                title.height + menu.height + content.height + i.top + i.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(true);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets i = this.rootPane.getInsets();
        int w = this.rootPane.getWidth() - i.left - i.right;
        int h = this.rootPane.getHeight() - i.top - i.bottom;
        int top = titleHeight();
        if (this.rootPane.content != null) {
            this.rootPane.content.setBounds(i.left, i.top, w, top);
        }
        Component glass = HudRootPane.getGlassPaneOf(this.rootPane);
        if (glass != null) {
            glass.setBounds(i.left, i.top, w, h);
        }
        // Without a layered pane there is nowhere to put the menu, content or handle, so layout
        // stops after the title and glass pane.
        if (HudRootPane.getLayeredPaneOf(this.rootPane) == null) {
            return;
        }
        // The layered pane takes the height left under the title; the bounds set below are
        // relative to it.
        HudRootPane.getLayeredPaneOf(this.rootPane).setBounds(i.left, i.top + top, w, h - top);
        int y = 0;
        JMenuBar menu = HudRootPane.getMenuBarOf(this.rootPane);
        if (menu != null && menu.isVisible()) {
            int mh = menu.getPreferredSize().height;
            menu.setBounds(0, 0, w, mh);
            y = mh;
        }
        Container content = HudRootPane.getContentPaneOf(this.rootPane);
        if (content != null) {
            // Content fills what is under the menu: with h 400, title 24 and menu 20 it gets 356.
            content.setBounds(0, y, w, h - top - y);
        }
        if (this.rootPane.dragHandle != null) {
            Dimension d = this.rootPane.dragHandle.getPreferredSize();
            // Pins the handle at its preferred size to the layered pane's bottom right corner.
            this.rootPane.dragHandle.setBounds(w - d.width, h - top - d.height, d.width, d.height);
        }
    }

    /**
     * Children are read from the root pane on every call, so no registration is kept.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.0f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.0f;
    }

    public void invalidateLayout(Container target) {
    }
}
