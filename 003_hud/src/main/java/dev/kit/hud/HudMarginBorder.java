/*
 * Button border that paints the entire button background through HudPainter.paintButtonBackground
 * and reserves 3 pixels plus the button's margin on each side.
 */
package dev.kit.hud;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.border.AbstractBorder;

public class HudMarginBorder extends AbstractBorder {
    /**
     * Shared by every instance; changing it would shift the insets of every button using this
     * border.
     */
    public static final Insets defaultInsets = new Insets(3, 3, 3, 3);

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // The component must be a GlassButton or a ShadedComponent; anything else fails the cast.
        HudPainter.paintButtonBackground(c, g, x, y, w, h, 10,
                c instanceof GlassButton ? ((GlassButton) c).getColors() : ((ShadedComponent) c).getShadeColors());
    }

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public boolean isBorderOpaque() {
        return false;
    }

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public Insets getBorderInsets(Component c) {
        AbstractButton button = (AbstractButton) c;
        // The component must be an AbstractButton; a margin of (2,14,2,14) gives insets of
        // (5,17,5,17).
        Insets margin = button.getMargin();
        return new Insets(defaultInsets.top + margin.top, defaultInsets.left + margin.left, defaultInsets.bottom + margin.bottom, defaultInsets.right + margin.right);
    }

    @Override // javax.swing.border.AbstractBorder, javax.swing.border.Border
    public Insets getBorderInsets(Component c, Insets insets) {
        // Writes the same sums into the caller's Insets instead of allocating a new one.
        AbstractButton button = (AbstractButton) c;
        Insets margin = button.getMargin();
        insets.top = defaultInsets.top + margin.top;
        insets.left = defaultInsets.left + margin.left;
        insets.bottom = defaultInsets.bottom + margin.bottom;
        insets.right = defaultInsets.right + margin.right;
        return insets;
    }
}
