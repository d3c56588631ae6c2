/*
 * A WindowFocusUtil whose applyVisible shows or hides the HudWindow host through
 * HudWindow.superSetVisible; finishFade's hide takes this route.
 */
package dev.kit.hud;

import java.awt.Window;

class WindowVisibilityBridge extends WindowFocusUtil {
    private final HudWindow host;

    WindowVisibilityBridge(HudWindow host, Window window) {
        super(window);
        this.host = host;
    }

    @Override // dev.kit.hud.WindowFocusUtil
    public void applyVisible(boolean visible) {
        HudWindow.superSetVisible(this.host, visible);
    }
}
