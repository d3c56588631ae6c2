/*
 * Replaces the basic label text painting. Enabled text gets a translucent black copy drawn one
 * pixel up and left before the real text. Disabled text is one translucent white pass with no
 * shadow.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

/** Paints the label text with a soft dark shadow. */
public class HUDLabelUI extends BasicLabelUI {
    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int mnemonic = l.getDisplayedMnemonicIndex();
        g.setColor(new Color(0, 0, 0, 96));
        // The shadow goes first so the foreground text covers it, leaving it visible only along
        // the offset edge.
        BasicGraphicsUtils.drawStringUnderlineCharAt(l, (Graphics2D) g, s, mnemonic, textX - 1, textY - 1);
        g.setColor(l.getForeground());
        BasicGraphicsUtils.drawStringUnderlineCharAt(l, (Graphics2D) g, s, mnemonic, textX, textY);
    }

    protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        g.setColor(new Color(255, 255, 255, 96));
        BasicGraphicsUtils.drawStringUnderlineCharAt(l, (Graphics2D) g, s, l.getDisplayedMnemonicIndex(), textX, textY);
    }
}
