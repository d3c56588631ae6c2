package dev.gui;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * The title of a section of a form, followed by a divider line. The style
 * picks the line: 0 an etched line after the text, 1 a plain line after the
 * text, 2 a plain line under the label, 3 an etched line under it and 4 an
 * etched line with a highlight under it.
 *
 */
public class SectionHeader extends JLabel {

    protected int style;
    protected Color lineColor;

    public SectionHeader(String text) {
        super(text);
    }

    public void updateUI() {
        setUI(new DividerLabelUI());
    }

    public int getStyle() {
        return style;
    }

    /**
     * @return The color of a plain line, or null for the shade of the look and
     *         feel
     */
    public Color getLineColor() {
        return lineColor;
    }

    /**
     * @param spacing Pixels kept free under the header, between it and the
     *                section's fields
     */
    public void setSpacing(int spacing) {
        setBorder(new EmptyBorder(0, 0, spacing, 0));
    }
}
