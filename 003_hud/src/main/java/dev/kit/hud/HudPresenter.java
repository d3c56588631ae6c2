package dev.kit.hud;

import javax.swing.Icon;

/** Shows a transient notification; the target of {@link NotificationService}. */
public interface HudPresenter {
    /** Shows the notification; may be called on any thread. */
    void showNotification(Icon icon, String title, String message);

    /** Returns the presenter of the own hud popups. */
    static HudPresenter getInstance() {
        return TrayManager.instance;
    }
}
