/*
 * Makes a formatted text field that paints its own rounded background rather than relying on
 * opacity. updateUI installs the HUD UI delegate, the theme colours, a yellow caret and a beveled
 * border. paintComponent then fills a rounded shape in the background colour, and the superclass
 * paints text and caret over it. The constructors pass their arguments straight to the base field.
 */
package dev.kit.hud;

import dev.gui.JFormattedTextFieldEx;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class HUDFormattedTextField extends JFormattedTextFieldEx
{
    public HUDFormattedTextField()
    { super(); }

    public HUDFormattedTextField(String text)
    { super(text); }

    public HUDFormattedTextField(String text, char columns)
    { super(text, columns); }

    public HUDFormattedTextField(Object value)
    { super(value); }

    public HUDFormattedTextField(Format format)
    { super(format); }

    public HUDFormattedTextField(JFormattedTextField.AbstractFormatter format)
    { super(format); }

    public HUDFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory)
    { super(factory); }

    public HUDFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory, Object currentValue)
    { super(factory, currentValue); }

    /**
     * Each call replaces any colours or border set earlier with the theme values, so custom
     * styling must be reapplied after a UI reset.
     */
    public void updateUI()
    {
        setUI(new HUDFormattedTextFieldUI());

        setForeground(HUDTheme.textForeground);
        setBackground(HUDTheme.textBackground);

        setSelectedTextColor(HUDTheme.selectedTextColor);
        setSelectionColor(HUDTheme.selectionColor);

        setCaretColor(Color.YELLOW);

        // The empty inner border leaves 1 pixel above and below the text and 2 at each side,
        // inside the 3-pixel bevel.
        setBorder(new CompoundBorder(new BeveledRoundBorder(HUDTheme.textBorderColor, 3),
                                     new EmptyBorder(1, 2, 1, 2)));
    }

    /**
     * Returning false makes Swing paint the parent first, so the area outside the rounded corners
     * shows what lies beneath.
     */
    public boolean isOpaque()
    { return false; }

    protected void paintComponent(Graphics g)
    {
        // The fill must come first; painting it after the superclass would cover the text.
        paintRoundBackground(g);

        super.paintComponent(g);
    }

    protected void paintRoundBackground(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        g2.setColor(getBackground());
        // Width and height are reduced by one so the shape stays inside the bounds: a 100x20 field
        // gets a 99x19 rectangle with 6-pixel corner arcs.
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 6, 6);
    }

    static final long serialVersionUID = 3134513194675052281L;
}
