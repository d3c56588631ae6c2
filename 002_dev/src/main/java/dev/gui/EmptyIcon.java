/*
 * Supplies a fixed 20 by 20 pixel icon whose paint method draws nothing, so it only reserves space
 * wherever it is laid out.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A 20x20 icon that paints nothing.
 *
 */
class EmptyIcon implements Icon {

    public int getIconHeight() {
        return 20;
    }

    public int getIconWidth() {
        return 20;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }
}
