package dev.kit.hud;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicTextFieldUI;

/** Text UI of a hud field, which paints its own round translucent background. */
public class HUDTextFieldUI extends BasicTextFieldUI {
    /** The field paints its background itself, so none is filled here. */
    protected void paintBackground(Graphics g) {
    }
}
