/*
 * Shows an always-on-top HUD window holding a notification pane with an icon, title and message.
 * show() fills the pane, packs the window, asks the TrayManager for a location and makes it
 * visible. Every visibility change starts or stops the pane's animation. The window listens to its
 * own component events so the manager is told of each show and hide.
 */
package dev.kit.hud;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Icon;

/**
 * Window that shows a TrayNotificationPane at the location given by a TrayManager and reports
 * when it is shown or hidden.
 */
public class TrayNotificationWindow extends HudWindow implements ComponentListener {
    TrayNotificationPane trayPane;
    TrayManager manager;

    public TrayNotificationWindow(TrayManager trayManager) {
        trayPane = new TrayNotificationPane();
        manager = trayManager;
        setAlwaysOnTop(true);
        ((HudRootPane) getRootPane()).setContent(null);
        getContentPane().add(trayPane);
        addComponentListener(this);

        // These are static calls, so each new window resets the shared show and hide delays to 500
        // and 25.
        TrayTimings.setShowDelay(500);
        TrayTimings.setHideDelay(25);
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    public void addNotify() {
        super.addNotify();
        // The background is chosen in addNotify, once the native window exists. A translucent
        // window switches the pane to mode 0 and a dark background; otherwise a light one is used.
        if (WindowFocusUtil.isTranslucent(this)) {
            trayPane.setMode(0);
            getRootPane().setBackground(TrayNotificationPane.darkBackground);
        } else {
            getRootPane().setBackground(TrayNotificationPane.lightBackground);
        }
    }

    public synchronized void show(Icon icon, String title, String message) {
        trayPane.setIcon(icon);
        trayPane.setTitle(title);
        trayPane.setMessage(message);
        trayPane.setAnimated(true);
        // Packing before asking the manager for a location lets locationFor see the window's final
        // size.
        this.pack();

        setLocation(manager.locationFor(this));

        setVisible(true);
    }

    public void setVisible(boolean aFlag) {
        // Starting and stopping the animation here covers both show() and direct setVisible calls.
        super.setVisible(aFlag);
        if (aFlag) {
            trayPane.start();
        } else {
            trayPane.stop();
        }
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
        // This reaches the manager through the listener registered in the constructor.
        manager.windowShown(this);
    }

    public void componentHidden(ComponentEvent e) {
        manager.windowHidden(this);
    }
}
