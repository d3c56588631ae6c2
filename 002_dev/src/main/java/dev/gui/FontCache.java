package dev.gui;

import java.awt.Font;
import java.util.HashMap;

/**
 * A simple cache of fonts. This handles two tasks:
 * <ul>
 * <li>Creating a cache map to ease in font lookups.</li>
 * <li>Providing convenience deriving routines to easily set sizes of derived fonts</li>
 * </ul>
 * The cache is emptied when the base font changes.
 *
 */
public class FontCache {

    // Fields
    protected Font font;
    protected HashMap cache;


    public FontCache(Font font) {
        cache = new HashMap();
        this.font = font;
    }

    public FontCache() {
        cache = new HashMap();
    }

    /**
     * Sets the base font.
     *
     * @param font The base font
     */
    public void setFont(Font font) {
        cache.clear();
        this.font = font;
    }

    /**
     * Gets the base font.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Same as {@link #deriveFont}, keeping the size of the given font.
     */
    public Font deriveStyle(Font base, int style) {
        return deriveFont(base, style, base.getSize2D());
    }


    /**
     * Same as {@link #deriveFont}, keeping the style of the given font.
     */
    public Font deriveSize(Font base, float size) {
        return deriveFont(base, base.getStyle(), size);
    }


    /**
     * Derives a font and caches it. The cache is cleared whenever a different
     * base font is passed.
     *
     * @param base  The base font to derive
     * @param style The constant from Font
     * @param size The size of the font
     *
     * @return The new font or previously cached font
     */
    public Font deriveFont(Font base, int style, float size) {
        Font f = null;
        Object key = cacheKey(style, size);
        if (this.font == null || !this.font.equals(base)) {
            cache.clear();
            this.font = base;
        }
        else {
            f = (Font) cache.get(key);
        }
        if (f == null) {
            f = font.deriveFont(style, size);
            cache.put(key, f);

        }
        return f;
    }

    protected Object cacheKey(int style, float size) {
        return String.valueOf(style) + String.valueOf(size);
    }
}
