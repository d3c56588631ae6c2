/*
 * Non-opaque label that uses one shared HUDLabelUI and the theme label colour. updateUI reapplies
 * both whenever the UI is reset.
 */
package dev.kit.hud;

import dev.gui.JLabelEx;

import javax.swing.Icon;

public class HUDLabel extends JLabelEx
{
    public HUDLabel(String text, Icon icon, int orientation)
    { super(text, icon, orientation); }

    public HUDLabel(String text, int orientation)
    { super(text, orientation); }

    public HUDLabel(String text)
    { super(text); }

    public HUDLabel(Icon icon, int orientation)
    { super(icon, orientation); }

    public HUDLabel(Icon icon)
    { super(icon); }

    public HUDLabel()
    { super(); }

    public boolean isOpaque()
    { return false; }

    public void updateUI()
    {
        setUI(labelUI);

        setForeground(HUDTheme.labelForeground);
    }

    /**
     * A single delegate instance is shared by every HUDLabel.
     */
    static final HUDLabelUI labelUI = new HUDLabelUI();

    static final long serialVersionUID = -3929350473968279965L;
}
