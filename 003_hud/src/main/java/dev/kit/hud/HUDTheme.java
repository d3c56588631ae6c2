/*
 * Holds the fixed colours of hud labels and text fields: white text, black backing at alpha 96 of
 * 255, a blue selection and a white border at alpha 160.
 */
package dev.kit.hud;

import java.awt.Color;

/** Colours of the hud labels and text fields. */
public class HUDTheme {
    static boolean readdModalComponent;

    public static final Color labelForeground = Color.WHITE;
    public static final Color textForeground = Color.WHITE;
    public static final Color textBackground = new Color(0, 0, 0, 96);
    public static final Color selectedTextColor = Color.WHITE;
    public static final Color selectionColor = new Color(64, 96, 160);
    public static final Color textBorderColor = new Color(255, 255, 255, 160);
}
