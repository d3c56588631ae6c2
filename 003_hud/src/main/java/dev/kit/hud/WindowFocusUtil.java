package dev.kit.hud;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.Timer;

/**
 * Translucency helpers for hud windows, and the base of the controllers that show a window at once
 * and hide it with a fade out.
 */
public class WindowFocusUtil {
    protected final Window target;
    Timer timer;
    FadeTimerAction fade;
    int fadeSteps = 20;

    public WindowFocusUtil(Window target) {
        this.target = target;
    }

    /** Shows or hides the window at once. */
    public void applyVisible(boolean visible) {
        this.target.setVisible(visible);
    }

    /**
     * Shows the window at once, cancelling a running fade, or fades it out and then hides it. Where the window
     * opacity can't be changed the fade keeps its time and the window hides at its end.
     */
    public void requestVisible(boolean visible) {
        if (visible) {
            if (this.timer != null) {
                this.fade.cancelFade();
            }
            applyVisible(true);
        } else if (this.timer == null) {
            if (this.target.isVisible()) {
                this.fade = new FadeTimerAction(this);
                this.timer = new Timer(TrayTimings.hideDelay, this.fade);
                this.timer.start();
            } else {
                applyVisible(false);
            }
        }
    }

    /** Closes the window as its close button does: its default close operation fades it out, hides or disposes it. */
    public void close() {
        this.target.dispatchEvent(new WindowEvent(this.target, WindowEvent.WINDOW_CLOSING));
    }

    /** Tells whether the screen of the window (the default screen for null) supports the translucency. */
    static boolean isTranslucencySupported(Window w, GraphicsDevice.WindowTranslucency kind) {
        GraphicsConfiguration gc = w != null ? w.getGraphicsConfiguration() : null;
        GraphicsDevice device = gc != null ? gc.getDevice()
                : GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        return device.isWindowTranslucencySupported(kind);
    }

    /** Makes the window background see-through where per-pixel translucency is supported. */
    public static void setOpaque(Window w, boolean opaque) {
        if (!opaque && !needsSquareCorners(w)) {
            w.setBackground(new Color(0, 0, 0, 0));
        }
    }

    /** Returns true when the window can't show round corners, for lack of per-pixel translucency. */
    public static boolean needsSquareCorners(Window w) {
        return !isTranslucencySupported(w, GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT);
    }

    /** Returns true when translucent parts need a solid backing, as the window itself is opaque. */
    public static boolean needsBackground(Window w) {
        return w.isOpaque();
    }

    /** Returns true when the window takes the dark translucent hud look, false for the light one. */
    public static boolean isTranslucent(Window w) {
        return !needsSquareCorners(w);
    }

    public static float getOpacity(Window w) {
        return w.getOpacity();
    }

    /** Sets the opacity of the whole window, where the platform supports it. */
    public static void setOpacity(Window w, float opacity) {
        if (isTranslucencySupported(w, GraphicsDevice.WindowTranslucency.TRANSLUCENT)) {
            w.setOpacity(Math.max(0.0f, Math.min(1.0f, opacity)));
        }
    }
}
