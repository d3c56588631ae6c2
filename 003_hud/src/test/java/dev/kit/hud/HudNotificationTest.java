/*
 * Checks that two tray notices posted from the test thread, not the event thread, both appear, sit
 * in the bottom-right corner of the usable screen one above the other, and are disposed after
 * their time.
 */
package dev.kit.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.List;

import org.junit.Test;

/** Tray notifications: shown at the screen corner, stacked, hidden after their time. */
public class HudNotificationTest extends HudTestSupport {
    @Test
    public void trayNotificationsShowStackedAndHide() throws Exception {
        // Two notices of a hud frame at once from outside the event thread, as the phone notifier gives them.
        HudFrame frame = new HudFrame();
        frame.showNotice(IconSet.close, "First", "The first message", false);
        frame.showNotice(null, "Second", "The second message", false);
        // The windows appear later, so waitFor checks on the event thread every 20 ms for up to 3
        // seconds.
        assertTrue(waitFor(() -> allShowing(TrayNotificationWindow.class).size() == 2, 3000));
        List<TrayNotificationWindow> shown = onEdt(() -> allShowing(TrayNotificationWindow.class));
        // Window.getWindows gives no posting order, so the title decides which window is the first
        // notice.
        boolean inOrder = onEdt(() -> shown.get(0).trayPane.lblTitle.getText().equals("First"));
        TrayNotificationWindow first = shown.get(inOrder ? 0 : 1);
        TrayNotificationWindow second = shown.get(inOrder ? 1 : 0);

        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Rectangle a = onEdt(first::getBounds);
        Rectangle b = onEdt(second::getBounds);
        // The maximum window bounds leave out task bars; with bounds 0,0,1920x1040 and a gap of
        // 10, the right edge must be at 1910 and the bottom at 1030.
        assertEquals(screen.x + screen.width - TrayManager.gap, a.x + a.width);
        assertEquals(screen.y + screen.height - TrayManager.gap, a.y + a.height);
        // The second notice's bottom must be at or above the first one's top.
        assertTrue("stacked above", b.y + b.height <= a.y);
        assertEquals("The second message", onEdt(() -> second.trayPane.txtMessage.getText()));

        assertTrue(waitFor(() -> allShowing(TrayNotificationWindow.class).isEmpty(), 8000));
        // Not displayable means the windows were disposed, not just hidden.
        assertFalse(onEdt(first::isDisplayable));
        assertFalse(onEdt(second::isDisplayable));
    }
}
