package dev.kit.hud;

import dev.gui.JCDialog;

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
}
