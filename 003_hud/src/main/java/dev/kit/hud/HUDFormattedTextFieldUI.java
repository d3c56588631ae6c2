package dev.kit.hud;

import javax.swing.plaf.basic.BasicFormattedTextFieldUI;

/** Text UI of a hud field, which paints its own round translucent background. */
public class HUDFormattedTextFieldUI extends BasicFormattedTextFieldUI {
}
