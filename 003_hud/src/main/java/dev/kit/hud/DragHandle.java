/*
 * A transparent label showing a grip icon that resizes its window with left-button drags. A left
 * press records the pointer in screen coordinates together with the window's size. Each drag sets
 * the window to that size plus the pointer's travel, clamped between the window's minimum and
 * maximum sizes. A left release clears the recorded state.
 */
package dev.kit.hud;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class DragHandle extends JLabel {
    static final ImageIcon icon;
    /**
     * Press point in screen coordinates; while it is null, drag events change nothing.
     */
    protected Point dragStart;
    protected Dimension startSize;
    static Class handleClass;
    private static final String[] strings;

    public DragHandle() {
        setIcon(icon);
        // With these masks enabled, AWT delivers mouse and motion events to the process methods
        // below even when no listeners are registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        setBorder(new EmptyBorder(0, 0, 5, 5));
        try {
            initLabel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // javax.swing.JComponent
    public boolean isOpaque() {
        return false;
    }

    @Override // java.awt.Component
    protected void processMouseEvent(MouseEvent e) {
        boolean flowSwitch = Theme.flowSwitch;
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // Presses and releases from other buttons return here and never reach the superclass
            // or any mouse listener.
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            Window window = SwingUtilities.getWindowAncestor(this);
            // Without a window ancestor nothing is recorded for this press.
            if (window != null) {
                this.dragStart = new Point(e.getPoint());
                SwingUtilities.convertPointToScreen(this.dragStart, this);
                this.startSize = new Dimension(window.getSize());
            }
            // While Theme.flowSwitch is false, left presses and releases stop here; clicks, enter
            // and exit events always reach the superclass.
            if (!flowSwitch) {
                return;
            }
        }
        if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            this.dragStart = null;
            this.startSize = null;
            if (!flowSwitch) {
                return;
            }
        }
        super.processMouseEvent(e);
    }

    @Override // java.awt.Component
    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            if (!SwingUtilities.isLeftMouseButton(e) || this.dragStart == null) {
                return;
            }
            Point dragStop = new Point(e.getPoint());
            // Screen coordinates keep the delta independent of where the handle itself sits, since
            // its position can change as the window resizes.
            SwingUtilities.convertPointToScreen(dragStop, this);
            Window window = SwingUtilities.getWindowAncestor(this);
            if (window != null) {
                Dimension min = window.getMinimumSize();
                Dimension max = window.getMaximumSize();
                // Example: start size 400x300, press at (500,500) and drag to (560,480), giving
                // 460x280. With a minimum of 450x290 the height is raised to 290, and then each
                // side is capped by the maximum.
                int newWidth = this.startSize.width + (dragStop.x - this.dragStart.x);
                int newHeight = this.startSize.height + (dragStop.y - this.dragStart.y);
                newWidth = Math.max(newWidth, min.width);
                newHeight = Math.max(newHeight, min.height);
                window.setSize(Math.min(newWidth, max.width), Math.min(newHeight, max.height));
                window.validate();
            }
            if (!Theme.flowSwitch) {
                return;
            }
        }
        super.processMouseMotionEvent(e);
    }

    private void initLabel() throws Exception {
        setHorizontalAlignment(TRAILING);
    }

    static {
        // Builds a two-entry string table by XORing each character with a key that repeats every
        // five positions. Entry 0 is used as the icon's resource path and entry 1 as the name of
        // the class it is looked up from.
        String[] decoded = new String[2];
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        decoded[0] = new String(chars).intern();
        char[] chars2 = "".toCharArray();
        int length2 = chars2.length;
        int index2 = 0;
        while (index2 < length2) {
            int key;
            switch (index2 % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars2[index2] = (char) (chars2[index2] ^ key);
            index2++;
        }
        decoded[1] = new String(chars2).intern();
        strings = decoded;
        // The icon is null when entry 1 has length zero. Otherwise the named class is loaded once
        // and cached in handleClass, and its getResource locates entry 0.
        icon = DragHandle.strings[1].length() == 0 ? null : new ImageIcon((handleClass == null ? (handleClass = loadClass(DragHandle.strings[1])) : handleClass).getResource(DragHandle.strings[0]));
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that can leave the static
     * initializer without a checked-exception clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
