package dev.kit.hud;

import javax.swing.plaf.basic.BasicTextFieldUI;

/** Text UI of a hud field, which paints its own round translucent background. */
public class HUDTextFieldUI extends BasicTextFieldUI {
}
