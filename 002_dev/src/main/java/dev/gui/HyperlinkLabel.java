package dev.gui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * A label drawn as a link: its text is underlined in the link color while the
 * link is enabled.
 *
 */
public class HyperlinkLabel extends JLabel {

    public void updateUI() {
        setUI(new HyperlinkLabelUI());
    }

    public boolean isHyperlinkEnabled() {
        return isEnabled();
    }

    /**
     * @return The color of the underline: the foreground
     */
    public Color getLinkColor() {
        return getForeground();
    }
}
