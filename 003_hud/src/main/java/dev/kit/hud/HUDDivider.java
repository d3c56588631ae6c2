/*
 * Draws a two-pixel horizontal groove that fades out towards both ends. The top row is a dark
 * gradient and the bottom row a light one, and the height is fixed whatever the layout offers.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class HUDDivider extends JComponent {
  protected void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    int w = getWidth();
    int h = getHeight();
      
    // With cyclic set to true, the paint goes from transparent at x = 0 to full alpha at w / 2 and
    // back to transparent at w. For w = 200, alpha 64 falls at x = 100.
    g2d.setPaint(new GradientPaint(0, 0, new Color(0, 0, 0, 0), w / 2, 0, new Color(0, 0, 0, 64), true));
    g2d.fillRect(0, 0, w - 1, h / 2);

    g2d.setPaint(new GradientPaint(0, 0, new Color(0, 0, 0, 0), w / 2, 0, new Color(255, 255, 255, 64), true));
    g2d.fillRect(0, h / 2, w - 1, h / 2);
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();

    // The height is forced to 2, so h / 2 gives one dark row and one light row.
    d.height = 2;

    return d;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  static final long serialVersionUID = 1199468399650202593L;
}
