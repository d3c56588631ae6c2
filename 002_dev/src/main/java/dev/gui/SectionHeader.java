package dev.gui;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * The title of a section of a form, followed by an etched divider line.
 *
 */
public class SectionHeader extends JLabel {

    public SectionHeader(String text) {
        super(text);
    }

    public void updateUI() {
        setUI(new DividerLabelUI());
    }

    /**
     * @return The style of the line: always 0, an etched line after the text
     */
    public int getStyle() {
        return 0;
    }

    /**
     * @return The color of a plain line: always null, the shade of the look
     *         and feel
     */
    public Color getLineColor() {
        return null;
    }

    /**
     * @param spacing Pixels kept free under the header, between it and the
     *                section's fields
     */
    public void setSpacing(int spacing) {
        setBorder(new EmptyBorder(0, 0, spacing, 0));
    }
}
