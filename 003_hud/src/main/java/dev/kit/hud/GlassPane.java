/*
 * Paints the translucent background of a bar that sits above or below other content. A
 * white-to-black gradient covers the bar, with a brighter top half added when fTransparent is
 * false. Dark and light edge lines are drawn on the side that faces the rest of the window. Each
 * paint can also toggle the static Theme.variableEnabled flag, which decides whether the bottom
 * pane also gets lines along its lower edge.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class GlassPane extends TransparentPane {
  protected boolean			fBottomPane = true;
  protected boolean			fTransparent = true;

  public GlassPane() {
    this(true);
  }
    
  public GlassPane(boolean bottomPane) {
    fBottomPane = bottomPane;
  }

  protected void paintBackground(Graphics g) {
    // The flag is read once at the start so both groups of edge lines use the same value, even
    // though the flag may be flipped at the end.
    boolean flipVariable = Theme.variableEnabled;
    final int xOffset = 0;
    final int yOffset = 0;

    int w = getWidth();
    int h = getHeight();
      
    Graphics2D g2d = (Graphics2D) g;

    g2d.translate(xOffset, yOffset);

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    g2d.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255, 64), 0, h - 1, new Color(0, 0, 0, 64), false));
    g2d.fillRect(0, 0, w - 1, h - 1);

    if (! fTransparent) {
      // The highlight fills the top half; for h = 30, separator is 15 and the fill covers rows 0
      // to 13.
      int separator = h / 2;

      g2d.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255, 96), 0, separator, new Color(255, 255, 255, 24)));
      g2d.fillRect(0, 0, w - 1, separator - 1);
    }

    g2d.setColor(Color.BLACK);

    // A bottom pane gets its dark line along its top edge, where it meets the content above it; a
    // top pane gets the line along its bottom edge.
    if (fBottomPane) {
      g2d.drawLine(0, 0, w - 1, 0);

      if (flipVariable) {
        g2d.drawLine(0, h - 1, w - 1, h - 1);
      }
    } else {
      g2d.drawLine(0, h - 1, w - 1, h - 1);
    }

    g2d.setColor(new Color(192, 192, 192, 128));

    if (fBottomPane) {
      g2d.drawLine(0, 1, w - 1, 1);

      if (flipVariable) {
        g2d.drawLine(0, h - 2, w - 1, h - 2);
      }
    } else {
      g2d.drawLine(0, h - 2, w - 1, h - 2);
    }

    g2d.translate(-xOffset, -yOffset);

    if (TransparentPane.enabled) {
      // This changes shared static state during painting, so the next paint of any GlassPane sees
      // the opposite value.
      Theme.variableEnabled = ! flipVariable;
    }
  }

  /**
   * Layouts are not allowed to shrink the pane below its preferred size.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  static final long serialVersionUID = 7905055846981850291L;
}
