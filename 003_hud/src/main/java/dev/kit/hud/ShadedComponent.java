package dev.kit.hud;

import java.awt.Color;

/** A button that is not a GlassButton but gives the palette of its HudMarginBorder. */
public interface ShadedComponent {
    /** Returns the seven colours of a palette, as HudPainter's. */
    Color[] getShadeColors();
}
