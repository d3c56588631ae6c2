package dev.kit.hud;

import javax.swing.Icon;

/** Shows transient notifications through the current presenter: the own hud popups unless another is set. */
public class NotificationService {
    private static final NotificationService instance = new NotificationService();
    private static volatile HudPresenter presenter;

    public static NotificationService getInstance() {
        return instance;
    }

    public static void setPresenter(HudPresenter newPresenter) {
        presenter = newPresenter;
    }

    public void showNotification(Icon icon, String title, String message) {
        (presenter != null ? presenter : HudPresenter.getInstance()).showNotification(icon, title, message);
    }
}
