package dev.kit.hud;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Shows notifications in {@link TrayNotificationWindow}s at the bottom right corner of the screen, stacked above
 * those still showing, and disposes of each once it is hidden.
 */
public class TrayManager implements HudPresenter {
    static final TrayManager instance = new TrayManager();
    static final int gap = 8;
    private final List<TrayNotificationWindow> windows = new ArrayList<TrayNotificationWindow>();

    public void showNotification(final Icon icon, final String title, final String message) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showNotification(icon, title, message);
                }
            });
            return;
        }
        TrayNotificationWindow window = new TrayNotificationWindow(this);
        window.show(icon, title, message);
        // Counted at once: the window's own report comes through the event queue, after notices queued behind it.
        windowShown(window);
    }

    /** Returns where the window goes: the screen corner, above the windows already shown. */
    public Point locationFor(TrayNotificationWindow window) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension size = window.getSize();
        int y = screen.y + screen.height - gap;
        for (TrayNotificationWindow shown : this.windows) {
            if (shown != window) {
                y = Math.min(y, shown.getY() - gap);
            }
        }
        return new Point(screen.x + screen.width - size.width - gap, Math.max(screen.y, y - size.height));
    }

    public void windowShown(TrayNotificationWindow window) {
        if (!this.windows.contains(window)) {
            this.windows.add(window);
        }
    }

    public void windowHidden(TrayNotificationWindow window) {
        this.windows.remove(window);
        window.dispose();
    }
}
