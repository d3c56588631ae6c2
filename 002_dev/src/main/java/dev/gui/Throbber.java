/*
 * Draws a spinning busy indicator whose animation is driven by a Swing timer. The timer calls
 * actionPerformed, which moves the step on by one and repaints. paintComponent then draws every
 * segment in the foreground color, with alpha fading by its distance behind the step. The
 * animation runs only between startAnimation and stopAnimation; the setters for segment count and
 * antialiasing repaint at once.
 */
package dev.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A busy indicator: segments around a circle in the foreground color, the
 * brightest one moving on at each tick of a timer.
 *
 */
public class Throbber extends JComponent implements ActionListener {

    /**
     * Clamped to at least 1 by setSegmentCount, so the modulo in actionPerformed and
     * paintComponent never divides by zero.
     */
    protected int segmentCount = 12;
    protected boolean antialiased;
    protected int step;
    /**
     * Fires every 80 ms until setDelay changes it; this component is its only listener.
     */
    protected Timer timer = new Timer(80, this);

    public Throbber() {
        setOpaque(false);
    }

    public void setSegmentCount(int count) {
        segmentCount = Math.max(1, count);
        repaint();
    }

    public void setAntialiased(boolean antialiased) {
        this.antialiased = antialiased;
        repaint();
    }

    /**
     * @param delay Milliseconds between two steps of the animation
     */
    public void setDelay(int delay) {
        timer.setDelay(delay);
    }

    public void startAnimation() {
        timer.start();
    }

    public void stopAnimation() {
        timer.stop();
    }

    public void actionPerformed(ActionEvent e) {
        // Wraps back to 0 after the last segment, e.g. with 12 segments step goes 11 → 0.
        step = (step + 1) % segmentCount;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // Works on a copy, so that the translate, stroke and hints do not leak into the caller's
        // graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (antialiased) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            Insets in = getInsets();
            int w = getWidth() - in.left - in.right;
            int h = getHeight() - in.top - in.bottom;
            double radius = Math.min(w, h) / 2.0;
            g2.translate(in.left + w / 2.0, in.top + h / 2.0);
            // Round caps make the segments pill shaped; the width is a fifth of the radius but
            // never below 1 pixel.
            g2.setStroke(new BasicStroke((float) Math.max(1, radius / 5), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            Color fg = getForeground();
            for (int i = 0; i < segmentCount; i++) {
                // the segment at the current step is the brightest, the ones behind it fade
                int age = (step - i + segmentCount) % segmentCount;
                // Age 0 keeps the full foreground alpha; with 12 segments and alpha 255, age 11
                // gets 255 * 1 / 12 = 21.
                int alpha = fg.getAlpha() * (segmentCount - age) / segmentCount;
                g2.setColor(new Color(fg.getRed(), fg.getGreen(), fg.getBlue(), alpha));
                // Segment 0 points straight up and the rest follow clockwise, each running from
                // half the radius to 0.9 of it.
                double angle = 2 * Math.PI * i / segmentCount;
                double sin = Math.sin(angle);
                double cos = Math.cos(angle);
                g2.drawLine((int) Math.round(sin * radius * 0.5), (int) Math.round(-cos * radius * 0.5),
                            (int) Math.round(sin * radius * 0.9), (int) Math.round(-cos * radius * 0.9));
            }
        }
        finally {
            g2.dispose();
        }
    }
}
