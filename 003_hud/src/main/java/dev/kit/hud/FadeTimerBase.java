package dev.kit.hud;

import java.awt.event.ActionListener;

/** A timer step of a window fade run by a {@link WindowFocusUtil}. */
public abstract class FadeTimerBase implements ActionListener {
    protected FadeTimerBase(WindowFocusUtil window) {
    }
}
