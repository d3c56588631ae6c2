/*
 * An undecorated, non-opaque JFrame whose setVisible goes through a FrameController. Its root pane
 * is a HudRootPane with arc size 0 where WindowFocusUtil requires square corners and 8 otherwise.
 * It also shows modal message, info and confirm dialogs: each builds a HudDialog owned by this
 * frame, removes that dialog's title content and hands a HUDOptionPane to HudDialog.showDialog.
 * The *For helpers find the HudFrame above a given component and throw IllegalStateException when
 * none exists.
 */
package dev.kit.hud;

import dev.gui.JCDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class HudFrame extends JFrame {
    protected WindowFocusUtil controller;
    private static final String message;

    public HudFrame() {
        initFrame();
    }

    public HudFrame(GraphicsConfiguration gc) {
        super(gc);
        initFrame();
    }

    public HudFrame(String title) throws HeadlessException {
        super(title);
        initFrame();
    }

    public HudFrame(String title, GraphicsConfiguration gc) {
        super(title, gc);
        initFrame();
    }

    private void initFrame() {
        setUndecorated(true);
        // setVisible delegates to this controller, so it has to exist before the frame is shown.
        this.controller = new FrameController(this, this);
        WindowFocusUtil.setOpaque(this, false);
        setRootPane(new HudRootPane(WindowFocusUtil.needsSquareCorners(this) ? 0 : 8));
    }

    public void closeFrame() {
        this.controller.close();
    }

    /**
     * Visibility changes go through the controller; superSetVisible is the route that reaches
     * JFrame.setVisible directly.
     */
    public void setVisible(boolean visible) {
        this.controller.requestVisible(visible);
    }

    @Override // java.awt.Frame, java.awt.Component
    protected void processWindowEvent(WindowEvent ev) {
        if (ev.getID() == WindowEvent.WINDOW_CLOSING) {
            // Unless closing is disabled, the hide goes through the controller's setVisible before
            // JFrame's own closing handling runs.
            if (getDefaultCloseOperation() != DO_NOTHING_ON_CLOSE) {
                setVisible(false);
            }
            super.processWindowEvent(ev);
            if (!Theme.flowSwitch) {
                return;
            }
        }
        super.processWindowEvent(ev);
    }

    public void showMessage(String title, String text, boolean notice) {
        // The root pane's title content is removed right after construction, so the dialog shows
        // only the option pane.
        JCDialog dialog = new HudDialog(this);
        ((HudRootPane) dialog.getRootPane()).setContent(null);
        HUDOptionPane panel = new HUDOptionPane(title, text, 1, 4);
        panel.setNotice(notice);
        // The dialog's root pane was built square under this same check, so the pane's arc and
        // background are switched to match it.
        if (WindowFocusUtil.needsSquareCorners(dialog)) {
            panel.setArcSize(0);
            panel.setBackground(HUDOptionPane.squareBackground);
        }
        dialog.setResizable(false);
        HudDialog.showDialog(dialog, panel);
    }

    public void showNotice(Icon icon, String title, String text, boolean isError) {
        NotificationService.getInstance().showNotification(icon, title, text);
    }

    public void showInfo(String title, String text) {
        JCDialog dialog = new HudDialog(this);
        ((HudRootPane) dialog.getRootPane()).setContent(null);
        HUDOptionPane panel = new HUDOptionPane(title, text, 1, HUDOptionPane.INFORMATION_MESSAGE);
        if (WindowFocusUtil.needsSquareCorners(dialog)) {
            panel.setArcSize(0);
            panel.setBackground(HUDOptionPane.squareBackground);
        }
        dialog.setResizable(false);
        HudDialog.showDialog(dialog, panel);
    }

    public boolean confirm(String title, String text) {
        JCDialog dialog = new HudDialog(this);
        ((HudRootPane) dialog.getRootPane()).setContent(null);
        HUDOptionPane panel = new HUDOptionPane(title, text, 24, HUDOptionPane.QUESTION_MESSAGE);
        if (WindowFocusUtil.needsSquareCorners(dialog)) {
            panel.setArcSize(0);
            panel.setBackground(HUDOptionPane.squareBackground);
        }
        dialog.setResizable(false);
        HudDialog.showDialog(dialog, panel);
        // showDialog has returned by now, so the selected option is final; only YES_OPTION counts
        // as confirmed.
        return panel.getSelectedOption() == HUDOptionPane.YES_OPTION;
    }

    public static void showMessageFor(Component component, String title, String text, boolean notice) {
        Window w = SwingUtilities.getWindowAncestor(component);
        if (w instanceof HudFrame) {
            ((HudFrame) w).showMessage(title, text, notice);
            if (!Theme.flowSwitch) {
                return;
            }
        }
        // A component without a HudFrame ancestor ends here with the class's static message.
        throw new IllegalStateException(HudFrame.message);
    }

    public static void showInfoFor(Component component, String title, String text) {
        Window w = SwingUtilities.getWindowAncestor(component);
        if (w instanceof HudFrame) {
            ((HudFrame) w).showInfo(title, text);
            if (!Theme.flowSwitch) {
                return;
            }
        }
        throw new IllegalStateException(message);
    }

    /**
     * Works on the frame above component, which need not be this frame.
     */
    public boolean confirmFor(Component component, String title, String text) {
        Window w = SwingUtilities.getWindowAncestor(component);
        if (w instanceof HudFrame) {
            return ((HudFrame) w).confirm(title, text);
        }
        throw new IllegalStateException(message);
    }

    public void centerOnScreen() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension s = kit.getScreenSize();
        Dimension d = getSize();
        // Centres on the default toolkit's screen size; an 800x600 frame on a 1920x1080 screen is
        // placed at (560, 240).
        setLocation((s.width - d.width) / 2, (s.height - d.height) / 2);
    }

    // Shows or hides the frame without going through the overridden setVisible.
    static void superSetVisible(HudFrame frame, boolean visible) {
        frame.callSuperSetVisible(visible);
    }

    /**
     * A static method cannot call super.setVisible on another instance, so superSetVisible goes
     * through this instance method.
     */
    private void callSuperSetVisible(boolean visible) {
        super.setVisible(visible);
    }

    static {
        // Fills message by XORing each character with a key that repeats every five positions.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        message = new String(chars).intern();
    }
}
