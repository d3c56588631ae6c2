/*
 * Radio button that shares one HUD UI delegate, is never opaque and always reports rollover as
 * enabled. Its font handling goes through a FontSupport helper. setFont passes each incoming font
 * through the helper's adjustFont, and the style, kerning and size accessors read and write the
 * helper directly.
 */
package dev.kit.hud;

import dev.gui.FontSupport;
import dev.gui.JRadioButtonEx;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;

public class HUDRadioButton extends JRadioButtonEx
{
    public HUDRadioButton()
    { }

    /**
     * The icon-only constructors delegate with null text and the text-only ones with a null icon,
     * so all of them reach the three-argument super constructor.
     */
    public HUDRadioButton(Icon icon)
    { this(null, icon, false); }

    public HUDRadioButton(Icon icon, boolean selected)
    { this(null, icon, selected); }

    public HUDRadioButton(String text)
    { this(text, null, false); }

    public HUDRadioButton(Action action)
    { super(action); }

    public HUDRadioButton(String text, boolean selected)
    { this(text, null, selected); }

    public HUDRadioButton(String text, Icon icon)
    { this(text, icon, false); }

    public HUDRadioButton(String text, Icon icon, boolean selected)
    { super(text, icon, selected); }

    public boolean isOpaque()
    { return false; }

    public void updateUI()
    { setUI(radioUI); }

    /**
     * Always true, so the UI delegate receives rollover state without callers having to enable it.
     */
    public boolean isRolloverEnabled()
    { return true; }

    public void setFont(Font font)
    {
        // setFont can run before field initialisers, for example during superclass construction,
        // while the helper is still null. In that case the font is applied unadjusted.
        super.setFont(fComponentFontSupport == null? font : fComponentFontSupport.adjustFont(font));
    }

    public int getFontStyle()
    { return fComponentFontSupport.getFontStyle(); }

    public void setFontStyle(int style)
    { fComponentFontSupport.setFontStyle(style); }

    public int getFontKerning()
    { return fComponentFontSupport.getFontKerning(); }

    public void setFontKerning(int kerning)
    { fComponentFontSupport.setFontKerning(kerning); }

    public float getFontSize()
    { return fComponentFontSupport.getFontSize(); }

    public void setFontSize(float size)
    { fComponentFontSupport.setFontSize(size); }

    /**
     * One delegate instance serves every HUDRadioButton, and updateUI always installs this same
     * instance.
     */
    protected static final HUDRadioButtonUI radioUI = new HUDRadioButtonUI();
    protected FontSupport fComponentFontSupport = new FontSupport(this);

    static final long serialVersionUID = -6092470476730974760L;
}
