/*
 * Drives a HudFrame and a HudWindow on the real screen with the Robot: the title pane's title and
 * painted line, moving by the title bar, resizing by the drag handle, the fade on hide and the
 * close button, then the confirm, message and info dialogs answered by button or key. show() sets
 * a fixed title, content and bounds that the expected values are built on; tearDown disposes
 * whatever frame a test showed.
 */
package dev.kit.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

/** The hud frame with its title bar, drag handle and fade; the message, info and confirm dialogs. */
public class HudWindowTest extends HudTestSupport {
    HudFrame frame;

    @After
    public void tearDown() throws Exception {
        // The frame stays null when a test fails before show.
        if (frame != null) {
            run(() -> frame.dispose());
        }
    }

    HudFrame show(HudFrame f) throws Exception {
        frame = f;
        run(() -> {
            f.setTitle("Hud title");
            f.getContentPane().add(new HUDLabel("content"));
            // Later checks count from these bounds: location 100,100 and size 300x200.
            f.setBounds(100, 100, 300, 200);
            f.setVisible(true);
        });
        assertTrue(waitFor(f::isShowing, 3000));
        // Waits until painting events are handled, so the pixel read and drags see the shown
        // window.
        robot.waitForIdle();
        return f;
    }

    @Test
    public void frameWithTitlePaneShowsDragsResizesAndFades() throws Exception {
        show(new HudFrame());
        HudRootPane root = (HudRootPane) frame.getRootPane();
        // The cast fails unless the root pane's content is the title pane.
        HUDWindowTitlePane title = (HUDWindowTitlePane) root.getContent();
        assertEquals("Hud title", onEdt(title::getTitle));
        Point line = onEdt(() -> {
            Point p = title.getLocationOnScreen();
            // The centre of the title pane's bottom row, where a light line is expected.
            p.translate(title.getWidth() / 2, title.getHeight() - 1);
            return p;
        });
        Color c = robot.getPixelColor(line.x, line.y);
        assertTrue("title bar line painted: " + c, c.getRed() > 150 && c.getGreen() > 150);

        drag(title, 40, 30);
        // Dragging the title by 40,30 from 100,100 must move the frame to 140,130.
        assertEquals(new Point(140, 130), onEdt(frame::getLocation));
        drag(root.dragHandle, 50, 40);
        // Dragging the handle by 50,40 must grow 300x200 to 350x240.
        assertEquals(new Dimension(350, 240), onEdt(frame::getSize));

        // A hide fades out; a show during the fade cancels it, a repeated hide is ignored.
        run(() -> {
            // Hide and show run in one event-thread task, so the show comes during the fade.
            frame.setVisible(false);
            frame.setVisible(true);
        });
        Thread.sleep(800);
        assertTrue(onEdt(frame::isVisible));
        run(() -> {
            frame.setVisible(false);
            frame.setVisible(false);
        });
        // Right after the second hide the frame is still visible, since the fade is still running.
        assertTrue(onEdt(frame::isVisible));
        assertTrue(waitFor(() -> !frame.isVisible(), 2000));
        // After the fade the opacity must be back at 1, so the next show is fully opaque.
        assertEquals(1.0f, onEdt(frame::getOpacity), 0.0f);

        // The close button closes the window through its close operation.
        run(() -> frame.setVisible(true));
        assertTrue(waitFor(frame::isShowing, 2000));
        click(title.btnClose);
        assertTrue(waitFor(() -> !frame.isVisible(), 2000));
    }

    /** Runs a blocking dialog call on the EDT, answers with the key or the button, returns its result. */
    <T> T answer(Callable<T> call, String buttonKey, int key) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // invokeLater, not onEdt, because the dialog call blocks until answered, and waitFor still
        // has to reach the event thread meanwhile.
        SwingUtilities.invokeLater(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                // Storing the exception as the result ends the wait below as well.
                result.set(e);
            }
        });
        assertTrue(waitFor(() -> showing(HudDialog.class) != null, 3000));
        HudDialog dialog = onEdt(() -> showing(HudDialog.class));
        robot.waitForIdle();
        if (buttonKey != null) {
            // The button text is read from the look and feel's OptionPane strings, so the lookup
            // matches whatever language they give.
            click(button(dialog.getContentPane(), UIManager.getString(buttonKey)));
        } else {
            // The key goes to whichever component has the focus in the dialog.
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        // The result stays null until the call returns, which is why calls without a value return
        // "".
        assertTrue(waitFor(() -> result.get() != null, 3000));
        assertFalse(onEdt(dialog::isDisplayable));
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }

    @Test
    public void messageInfoAndConfirmDialogsReturnTheAnswer() throws Exception {
        HudWindow w = (HudWindow) show(new HudWindow());
        // With a button key given, the key code 0 is not used.
        assertTrue(answer(() -> w.confirm("Question", "Go on?"), "OptionPane.yesButtonText", 0));
        assertFalse(answer(() -> w.confirm("Question", "Go on?"), "OptionPane.noButtonText", 0));
        // Escape closes the confirm dialog with the answer false.
        assertFalse(answer(() -> w.confirm("Question", "Go on?"), null, KeyEvent.VK_ESCAPE));
        assertEquals("", answer(() -> {
            w.showMessage("Error", "It failed", true);
            return "";
        }, "OptionPane.okButtonText", 0));
        assertEquals("", answer(() -> {
            HudFrame.showInfoFor(w.getContentPane(), "Info", "Done");
            return "";
        }, null, KeyEvent.VK_ENTER));
        try {
            // A component that is not inside a hud window must make the call throw
            // IllegalStateException.
            HudFrame.showMessageFor(new JLabel(), "Error", "No hud window", true);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
