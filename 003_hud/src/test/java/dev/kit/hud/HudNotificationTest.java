package dev.kit.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.junit.Test;

/** Tray notifications: shown at the screen corner, stacked, hidden after their time; the presenter is replaceable. */
public class HudNotificationTest extends HudTestSupport {
    static List<TrayNotificationWindow> showingNotifications() {
        List<TrayNotificationWindow> list = new ArrayList<>();
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof TrayNotificationWindow && w.isShowing()) {
                list.add((TrayNotificationWindow) w);
            }
        }
        return list;
    }

    @Test
    public void trayNotificationsShowStackedAndHide() throws Exception {
        NotificationService.getInstance().showNotification(IconSet.close, "First", "The first message");
        assertTrue(waitFor(() -> showingNotifications().size() == 1, 3000));
        TrayNotificationWindow first = onEdt(() -> showingNotifications().get(0));
        // A notice of a hud frame goes the same way.
        new HudFrame().showNotice(null, "Second", "The second message", false);
        assertTrue(waitFor(() -> showingNotifications().size() == 2, 3000));
        TrayNotificationWindow second = onEdt(() -> showingNotifications().get(showingNotifications().get(0) == first ? 1 : 0));

        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Rectangle a = onEdt(first::getBounds);
        Rectangle b = onEdt(second::getBounds);
        assertEquals(screen.x + screen.width - TrayManager.gap, a.x + a.width);
        assertEquals(screen.y + screen.height - TrayManager.gap, a.y + a.height);
        assertTrue("stacked above", b.y + b.height <= a.y);
        assertEquals("First", onEdt(() -> first.trayPane.lblTitle.getText()));
        assertEquals("The second message", onEdt(() -> second.trayPane.txtMessage.getText()));

        assertTrue(waitFor(() -> showingNotifications().isEmpty(), 8000));
        assertFalse(onEdt(first::isDisplayable));
        assertFalse(onEdt(second::isDisplayable));
    }

    @Test
    public void notificationsGoToTheSetPresenter() throws Exception {
        List<String> shown = new ArrayList<>();
        NotificationService.setPresenter(new HudPresenter() {
            public void showNotification(Icon icon, String title, String message) {
                shown.add(title + ":" + message);
            }
        });
        try {
            NotificationService.getInstance().showNotification(null, "T", "M");
            assertEquals(List.of("T:M"), shown);
        } finally {
            NotificationService.setPresenter(HudPresenter.getInstance());
        }
    }
}
