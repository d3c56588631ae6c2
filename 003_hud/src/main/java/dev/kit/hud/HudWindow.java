package dev.kit.hud;

/**
 * The hud frame used as an application's main window and as the base of the tray notifications. Its hide fades
 * out through a {@link WindowVisibilityBridge}.
 */
public class HudWindow extends HudFrame {
    public HudWindow() {
        this.controller = new WindowVisibilityBridge(this, this);
    }
}
