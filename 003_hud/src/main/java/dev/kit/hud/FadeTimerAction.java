/*
 * Timer listener that fades a window out from the opacity it had at construction. Each tick lowers
 * alpha by 1/fadeSteps; once alpha reaches zero or below, it stops and clears the shared timer,
 * hides the window through applyVisible(false) and sets opacity back to 1.
 */
package dev.kit.hud;

import java.awt.event.ActionEvent;

public class FadeTimerAction extends FadeTimerBase {
    float alpha;
    private final WindowFocusUtil window;

    protected FadeTimerAction(WindowFocusUtil window) {
        super(window);
        this.window = window;
        this.alpha = WindowFocusUtil.getOpacity(this.window.target);
    }

    public void finishFade() {
        this.window.timer.stop();
        this.window.timer = null;
        this.window.applyVisible(false);
        WindowFocusUtil.setOpacity(this.window.target, 1.0f);
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent ev) {
        // From opacity 1 with fadeSteps 4, alpha goes 0.75, 0.5 and 0.25, and the fourth tick
        // reaches 0 and finishes.
        this.alpha -= 1.0f / this.window.fadeSteps;
        if (this.alpha <= 0.0f) {
            finishFade();
            if (!Theme.flowSwitch) {
                return;
            }
        }
        WindowFocusUtil.setOpacity(this.window.target, this.alpha);
    }

    /**
     * Stops the fade without hiding the window; like finishFade, it needs window.timer to be
     * non-null.
     */
    public void cancelFade() {
        this.window.timer.stop();
        this.window.timer = null;
        WindowFocusUtil.setOpacity(this.window.target, 1.0f);
    }
}
