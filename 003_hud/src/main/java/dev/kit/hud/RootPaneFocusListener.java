package dev.kit.hud;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Repaints the root pane when its window gains or loses the focus, as the title bar follows the active state. */
class RootPaneFocusListener implements WindowFocusListener {
    private final HudRootPane rootPane;

    RootPaneFocusListener(HudRootPane rootPane) {
        this.rootPane = rootPane;
    }

    public void windowGainedFocus(WindowEvent e) {
        this.rootPane.repaint();
    }

    public void windowLostFocus(WindowEvent e) {
        this.rootPane.repaint();
    }
}
