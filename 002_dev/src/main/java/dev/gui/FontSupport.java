package dev.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the font modifiers of a component and derives the font it shows from
 * the font it is given: a size adjustment, a scale or a fixed size, a style,
 * a family, letter tracking and kerning. The owner passes each font given to
 * its <code>setFont</code> through {@link #adjustFont}; a setter here applies
 * the changed modifiers to the owner at once.
 *
 */
public class FontSupport {

    protected final Component component;
    protected Font baseFont;
    protected int fontAdjust;
    protected int fontTracking;
    protected int fontKerning;
    protected int fontStyle = -1;
    protected float fontScale = 1f;
    protected float fontSize;
    protected String fontFamily;

    public FontSupport(Component component) {
        this.component = component;
    }

    /**
     * Remembers the font as the base font and derives the shown font from it.
     *
     * @param font The font given to the component
     *
     * @return The font to show
     */
    public Font adjustFont(Font font) {
        baseFont = font;
        if (font == null) {
            return null;
        }
        Font f = font;
        if (fontFamily != null) {
            f = new Font(fontFamily, f.getStyle(), f.getSize());
        }
        float size = (fontSize > 0 ? fontSize : f.getSize2D()) + fontAdjust;
        size = Math.max(1f, size * fontScale);
        Map attributes = new HashMap();
        attributes.put(TextAttribute.SIZE, Float.valueOf(size));
        if (fontTracking != 0) {
            attributes.put(TextAttribute.TRACKING, Float.valueOf(fontTracking / 100f));
        }
        if (fontKerning != 0) {
            attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        }
        return f.deriveFont(fontStyle >= 0 ? fontStyle : f.getStyle()).deriveFont(attributes);
    }

    /**
     * Gives the base font to the component again, so that it shows the font
     * derived with the current modifiers.
     */
    protected void update() {
        Font font = baseFont != null ? baseFont : component.getFont();
        if (font != null) {
            component.setFont(font);
        }
    }

    public int getFontAdjust() {
        return fontAdjust;
    }

    /**
     * @param fontAdjust Points added to the size of the base font
     */
    public void setFontAdjust(int fontAdjust) {
        this.fontAdjust = fontAdjust;
        update();
    }

    public int getFontTracking() {
        return fontTracking;
    }

    /**
     * @param fontTracking Letter spacing in hundredths of the font size
     */
    public void setFontTracking(int fontTracking) {
        this.fontTracking = fontTracking;
        update();
    }

    public float getFontScale() {
        return fontScale;
    }

    /**
     * @param fontScale Factor applied to the adjusted size
     */
    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
        update();
    }

    public int getFontStyle() {
        return fontStyle;
    }

    /**
     * @param fontStyle A style constant of Font, or -1 to keep the style of
     *                  the base font
     */
    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
        update();
    }

    public int getFontKerning() {
        return fontKerning;
    }

    /**
     * @param fontKerning Non-zero to turn pair kerning on
     */
    public void setFontKerning(int fontKerning) {
        this.fontKerning = fontKerning;
        update();
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * @param fontSize A size used in place of the size of the base font, or 0
     *                 to keep it
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        update();
    }

    /**
     * @param fontFamily A family used in place of the family of the base font,
     *                   or null to keep it
     */
    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
        update();
    }
}
