/*
 * A label whose setFont passes each font through a FontSupport, which keeps it as the base font
 * and returns it with the size adjustment, tracking and style applied; each setter changes one
 * modifier and FontSupport gives the base font to setFont again, so the shown font is derived
 * anew.
 */
package dev.gui;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label whose font can be adjusted in size, style and letter tracking.
 *
 * @see FontSupport
 */
public class JLabelEx extends JLabel {

    protected FontSupport fontSupport = new FontSupport(this);

    public JLabelEx(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    public JLabelEx(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public JLabelEx(String text) {
        super(text);
    }

    public JLabelEx(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
    }

    public JLabelEx(Icon image) {
        super(image);
    }

    public JLabelEx() {
        super();
    }

    public void setFont(Font font) {
        // fontSupport is still null while the JLabel constructor runs, since field initializers
        // run after super(); a font set then is used unchanged.
        super.setFont(fontSupport != null ? fontSupport.adjustFont(font) : font);
    }

    public void setFontAdjust(int fontAdjust) {
        // With a 12-point base font, 2 gives 12 + 2 = 14 points at the default scale of 1.
        fontSupport.setFontAdjust(fontAdjust);
    }

    public void setFontTracking(int fontTracking) {
        fontSupport.setFontTracking(fontTracking);
    }

    /**
     * @param fontStyle A style constant of Font (1 is bold)
     */
    public void setFontStyle(int fontStyle) {
        // -1 brings back the style of the base font.
        fontSupport.setFontStyle(fontStyle);
    }
}
