package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Paint;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Small helpers shared by the components of this package: key bindings,
 * button sizing and the gradient paints of header backgrounds.
 *
 */
public class UiUtils {

    private UiUtils() {
    }

    /**
     * Binds a key stroke to an action while the component has the focus.
     *
     * @param c      The component
     * @param key    The key stroke
     * @param action The action run by the key stroke
     */
    public static void install(JComponent c, KeyStroke key, Action action) {
        c.getInputMap(JComponent.WHEN_FOCUSED).put(key, action);
        c.getActionMap().put(action, action);
    }

    /**
     * Tells whether a button beside a field is kept compact, as high as the
     * field. The Mac look and feel draws its own button shapes, which must
     * not be squeezed.
     *
     * @return True unless the look and feel is the Mac one
     */
    public static boolean useCompactButtons() {
        LookAndFeel laf = UIManager.getLookAndFeel();
        return laf == null || !"Aqua".equals(laf.getID());
    }

    /**
     * A horizontal gradient from the color to the background of the
     * component, starting at its leading edge.
     */
    public static Paint createPrimaryPaint(Component c, Color color, Dimension size) {
        Color end = c.getBackground() != null ? c.getBackground() : Color.WHITE;
        if (c.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT) {
            return new GradientPaint(size.width, 0, color, 0, 0, end);
        }
        return new GradientPaint(0, 0, color, size.width, 0, end);
    }

    /**
     * A vertical gradient from a lighter shade of the color at the top to the
     * color at the bottom.
     */
    public static Paint createSecondaryPaint(Color color, Dimension size) {
        return new GradientPaint(0, 0, color.brighter(), 0, size.height, color);
    }

    /**
     * The plain color.
     */
    public static Paint createTertiaryPaint(Color color, Dimension size) {
        return color;
    }
}
