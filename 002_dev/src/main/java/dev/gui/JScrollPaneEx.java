package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JScrollPane;

/**
 * A scroll pane whose border and background can be left unpainted, so that it
 * blends into the panel around it.
 *
 */
public class JScrollPaneEx extends JScrollPane {

    protected boolean borderVisible = true;

    public JScrollPaneEx() {
        super();
    }

    public JScrollPaneEx(Component view) {
        super(view);
    }

    public void setBackgroundPainted(boolean painted) {
        setOpaque(painted);
        getViewport().setOpaque(painted);
        repaint();
    }

    public void setBorderVisible(boolean visible) {
        borderVisible = visible;
        repaint();
    }

    protected void paintBorder(Graphics g) {
        if (borderVisible) {
            super.paintBorder(g);
        }
    }
}
