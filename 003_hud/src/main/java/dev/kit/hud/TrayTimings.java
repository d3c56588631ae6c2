package dev.kit.hud;

/** Timing of the hud windows: how long a notification takes to appear, and the step of a fade out. */
public class TrayTimings {
    /** Milliseconds an animated notification takes to fade in. */
    static int showDelay = 500;

    /** Milliseconds between two steps of a window's fade out. */
    static int hideDelay = 25;

    public static void setShowDelay(int delay) {
        showDelay = delay;
    }

    public static void setHideDelay(int delay) {
        hideDelay = delay;
    }
}
