package dev.kit.hud;

import java.awt.Window;

/** Shows and fades out a {@link HudFrame}. */
class FrameController extends WindowFocusUtil {
    private final HudFrame host;

    FrameController(HudFrame host, Window window) {
        super(window);
        this.host = host;
    }

    @Override // dev.kit.hud.WindowFocusUtil
    public void applyVisible(boolean visible) {
        HudFrame.superSetVisible(this.host, visible);
    }
}
