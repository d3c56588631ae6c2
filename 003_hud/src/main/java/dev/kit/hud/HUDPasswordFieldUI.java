package dev.kit.hud;

import javax.swing.plaf.basic.BasicPasswordFieldUI;

/** Text UI of a hud field, which paints its own round translucent background. */
public class HUDPasswordFieldUI extends BasicPasswordFieldUI {
}
