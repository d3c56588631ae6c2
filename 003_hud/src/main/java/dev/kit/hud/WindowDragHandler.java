/*
 * Drags a component's window by the pointer's screen movement since a left-button press: the press
 * records the pointer and window positions, each drag adds the pointer's offset to the window's
 * start, and the release ends the drag.
 */
package dev.kit.hud;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Moves the window of a component while the component is dragged with the left mouse button. */
public class WindowDragHandler extends MouseAdapter {
    protected Point dragStart;
    protected Point windowStart;

    /**
     * Registers itself on the component, so constructing it is all that is needed.
     */
    public WindowDragHandler(Component component) {
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    @Override // java.awt.event.MouseAdapter
    public void mousePressed(MouseEvent e) {
        Window window = SwingUtilities.getWindowAncestor(e.getComponent());
        if (window != null && SwingUtilities.isLeftMouseButton(e)) {
            // Screen coordinates stay fixed while the component moves with its window, unlike
            // component coordinates.
            this.dragStart = e.getLocationOnScreen();
            this.windowStart = window.getLocation();
        }
    }

    @Override // java.awt.event.MouseAdapter
    public void mouseReleased(MouseEvent e) {
        this.dragStart = null;
    }

    @Override // java.awt.event.MouseAdapter
    public void mouseDragged(MouseEvent e) {
        Window window = SwingUtilities.getWindowAncestor(e.getComponent());
        // dragStart is null after a release or without a left press, so such drags move nothing.
        if (window != null && this.dragStart != null) {
            Point p = e.getLocationOnScreen();
            // Example: window at 100,100, press at 500,300, drag to 520,290 puts it at 120,90.
            window.setLocation(this.windowStart.x + p.x - this.dragStart.x, this.windowStart.y + p.y - this.dragStart.y);
        }
    }
}
