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
    @Test
    public void trayNotificationsShowStackedAndHide() throws Exception {
        NotificationService.getInstance().showNotification(IconSet.close, "First", "The first message");
        assertTrue(waitFor(() -> allShowing(TrayNotificationWindow.class).size() == 1, 3000));
        TrayNotificationWindow first = onEdt(() -> allShowing(TrayNotificationWindow.class).get(0));
        // A notice of a hud frame goes the same way.
        new HudFrame().showNotice(null, "Second", "The second message", false);
        assertTrue(waitFor(() -> allShowing(TrayNotificationWindow.class).size() == 2, 3000));
        TrayNotificationWindow second = onEdt(() -> allShowing(TrayNotificationWindow.class).get(allShowing(TrayNotificationWindow.class).get(0) == first ? 1 : 0));

        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Rectangle a = onEdt(first::getBounds);
        Rectangle b = onEdt(second::getBounds);
        assertEquals(screen.x + screen.width - TrayManager.gap, a.x + a.width);
        assertEquals(screen.y + screen.height - TrayManager.gap, a.y + a.height);
        assertTrue("stacked above", b.y + b.height <= a.y);
        assertEquals("First", onEdt(() -> first.trayPane.lblTitle.getText()));
        assertEquals("The second message", onEdt(() -> second.trayPane.txtMessage.getText()));

        assertTrue(waitFor(() -> allShowing(TrayNotificationWindow.class).isEmpty(), 8000));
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
