/*
 * A label whose updateUI reloads a bold font and a foreground color from UIManager keys, so the
 * label follows look-and-feel changes. The JLabel constructor already calls updateUI, before
 * headerPanel is set.
 */
package dev.gui.pane;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A label that takes a bold font and its foreground color from the UIManager.
 *
 */
class TitleLabel extends JLabel {

    final HeaderPanel headerPanel;
    /**
     * Index 0 is read as the foreground color, index 1 as the font and index 2 as a color.
     */
    private static final String[] uiKeys = new String[]{
        decode(""),
        decode(""),
        decode("")
    };

    // Reverses the XOR encoding of string constants
    private static String decode(String encoded) {
        // XORs each character with a key that repeats every five positions, then interns the
        // result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    TitleLabel(HeaderPanel headerPanel) {
        super();
        this.headerPanel = headerPanel;
    }

    /**
     * Updates the font and foreground color from the UIManager.
     */
    public void updateUI() {
        super.updateUI();
        Color fColor = UIManager.getColor(uiKeys[0]);
        Color bgColor = UIManager.getColor(uiKeys[2]);
        Font font = UIManager.getFont(uiKeys[1]);
        // When the UIManager has no font for the key, the current font is made bold instead.
        setFont((font != null ? font : getFont()).deriveFont(Font.BOLD));
        // The color has no fallback, so a missing key passes null to setForeground.
        setForeground(fColor);

    }
}
