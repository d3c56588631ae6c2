/*
 * Paints a combo box as a glass shape. paint lays a rounded fill over the whole box, and the value
 * background is left empty so the fill shows through. paintCurrentValue draws the renderer's text
 * without its own background, plus a focus ring while the popup is closed. The arrow button
 * carries a small white triangle pointing down.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/** A see-through glass combo box: white value text over a glass fill, and a glass arrow button. */
public class HUDComboBoxUI extends BasicComboBoxUI {
    static final Icon arrowIcon = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Disabled shows as white at alpha 96 of 255.
            g2.setColor(c.isEnabled() ? Color.WHITE : new Color(255, 255, 255, 96));
            // The triangle runs from (x, y+1) to (x+8, y+1) and down to (x+4, y+5), inside the 8
            // by 6 icon.
            g2.fillPolygon(new int[] {x, x + 8, x + 4}, new int[] {y + 1, y + 1, y + 5}, 3);
        }

        public int getIconWidth() {
            return 8;
        }

        public int getIconHeight() {
            return 6;
        }
    };

    protected void installDefaults() {
        super.installDefaults();
        // Set after super so the installed defaults don't replace it.
        this.comboBox.setForeground(HUDTheme.labelForeground);
    }

    protected JButton createArrowButton() {
        JButton button = new HUDComboBoxUIButton(this);
        button.setIcon(arrowIcon);
        return button;
    }

    public void paint(Graphics g, JComponent c) {
        HudPainter.paintGlassFill(g, 0, 0, c.getWidth(), c.getHeight(), 10, HudPainter.grayPalette[1]);
        super.paint(g, c);
    }

    public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
    }

    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
        // Index -1 and unselected ask the renderer for the shown value without list selection
        // colors.
        Component c = this.comboBox.getRenderer().getListCellRendererComponent(this.listBox,
                this.comboBox.getSelectedItem(), -1, false, false);
        c.setFont(this.comboBox.getFont());
        c.setForeground(this.comboBox.isEnabled() ? this.comboBox.getForeground() : new Color(255, 255, 255, 96));
        boolean opaque = c.isOpaque();
        // The renderer is made see-through for this paint only, and its own opacity is restored
        // afterwards, so other uses of the renderer are unchanged.
        if (c instanceof JComponent) {
            ((JComponent) c).setOpaque(false);
        }
        this.currentValuePane.paintComponent(g, c, this.comboBox, bounds.x + 2, bounds.y, bounds.width - 2, bounds.height, true);
        if (c instanceof JComponent) {
            ((JComponent) c).setOpaque(opaque);
        }
        // The focus ring is left out while the popup shows; it sits 4 px in from the left and 2 px
        // in from the other sides.
        if (hasFocus && !isPopupVisible(this.comboBox)) {
            HudPainter.paintFocusBorder(g, null, null, new Rectangle(bounds.x + 4, bounds.y + 2, bounds.width - 6,
                    bounds.height - 4), null, HudPainter.grayPalette[4]);
        }
    }
}
