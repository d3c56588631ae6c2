package dev.gui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * A shade of a color of the look and feel: a negative factor darkens it
 * towards black, a positive one lightens it towards white (1 gives white).
 *
 */
public class ShadeColor extends Color {

    public ShadeColor(String key, float factor) {
        super(shade(UIManager.getColor(key), factor));
    }

    static int shade(Color base, float factor) {
        if (base == null) {
            base = Color.GRAY;
        }
        int[] c = {base.getRed(), base.getGreen(), base.getBlue()};
        for (int i = 0; i < c.length; i++) {
            c[i] = factor < 0 ? Math.round(c[i] * (1 + factor)) : Math.round(c[i] + (255 - c[i]) * factor);
        }
        return (c[0] << 16) | (c[1] << 8) | c[2];
    }
}
