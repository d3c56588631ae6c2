package dev.kit.hud;

import dev.gui.JCDialog;

import java.awt.Dialog;
import java.awt.Frame;

public class HudDialog extends JCDialog {
    public HudDialog() {
        initDialog();
    }

    public HudDialog(Frame owner) {
        super(owner);
        initDialog();
    }

    private void initDialog() {
        setUndecorated(true);
        WindowFocusUtil.setOpaque(this, false);
        setRootPane(new HudRootPane(WindowFocusUtil.needsSquareCorners(this) ? 0 : 8));
    }

    /** Shows the option pane in the dialog, centred on its owner, and returns once the pane has closed it. */
    public static void showDialog(JCDialog dialog, HUDOptionPane panel) {
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setVisible(true);
    }
}
