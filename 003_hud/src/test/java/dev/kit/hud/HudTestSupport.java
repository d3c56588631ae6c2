/*
 * Test helpers that run code on the event thread and bring back its result or exception, poll a
 * condition there until a deadline, drive the real mouse through one shared Robot, and find
 * showing windows and buttons by text. The Robot needs a screen: new Robot() throws AWTException
 * in a headless environment, so class setup fails there.
 */
package dev.kit.hud;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Helpers of the hud tests: EDT calls, waiting, robot mouse drags and button lookup. */
abstract class HudTestSupport {
    static final Robot robot;

    static {
        try {
            robot = new Robot();
            // Each Robot event is followed by a 15 ms pause, so the step-by-step moves in drag
            // reach the window one at a time.
            robot.setAutoDelay(15);
        } catch (AWTException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Must not be called on the event thread, where invokeAndWait throws; an Exception from the
     * call, checked or not, is caught there and rethrown on the calling thread.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    static void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * With millis of 0 the condition is never checked and the result is false.
     */
    static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The condition is read on the event thread so it sees Swing state consistently.
            if (onEdt(condition::getAsBoolean)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Presses the left button at the centre of c, moves by (dx, dy) and releases. */
    static void drag(Component c, int dx, int dy) throws Exception {
        // The screen point is computed on the event thread, at the centre of the component.
        Point p = onEdt(() -> {
            Point q = c.getLocationOnScreen();
            q.translate(c.getWidth() / 2, c.getHeight() / 2);
            return q;
        });
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Five steps with integer division: dx 40 moves to 8, 16, 24, 32, then exactly 40.
        for (int i = 1; i <= 5; i++) {
            robot.mouseMove(p.x + dx * i / 5, p.y + dy * i / 5);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits until the event queue has handled the press, moves and release, so callers can
        // read the result at once.
        robot.waitForIdle();
    }

    static void click(Component c) throws Exception {
        // A drag by zero presses and releases at the centre, which is a click.
        drag(c, 0, 0);
    }

    /** The showing windows of the type. */
    static <T extends Window> List<T> allShowing(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            // isShowing leaves out hidden and disposed windows.
            if (type.isInstance(w) && w.isShowing()) {
                list.add(type.cast(w));
            }
        }
        return list;
    }

    /** Finds a showing window of the type; called on the EDT. */
    static <T extends Window> T showing(Class<T> type) {
        List<T> list = allShowing(type);
        // The first one in Window.getWindows order, or null if none shows.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Searches depth-first in component order and gives the first button whose text equals text,
     * or null; text must not be null.
     */
    static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = button((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
