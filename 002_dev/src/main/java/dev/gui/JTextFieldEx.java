package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A text field with width hints, select-all on focus, an optional border, an
 * adjustable font and a prompt shown in grey while the field is empty.
 *
 */
public class JTextFieldEx extends JTextField {

    protected FieldSupport fieldSupport = new FieldSupport(this);
    protected FontSupport fontSupport = new FontSupport(this);
    protected boolean drawBorder = true;
    protected String prompt;
    protected int promptGap;

    public void setPreferredWidth(int width) {
        fieldSupport.setPreferredWidth(width);
    }

    public void setMinimumWidth(int width) {
        fieldSupport.setMinimumWidth(width);
    }

    public Dimension getPreferredSize() {
        return FieldSupport.preferred(fieldSupport, super.getPreferredSize());
    }

    public Dimension getMinimumSize() {
        return FieldSupport.minimum(fieldSupport, super.getMinimumSize());
    }

    /**
     * @param selectOnFocus True to select all the text when the field gains
     *                      the focus
     */
    public void setSelectOnFocus(boolean selectOnFocus) {
        fieldSupport.selectOnFocus = selectOnFocus;
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        repaint();
    }

    protected void paintBorder(Graphics g) {
        if (drawBorder) {
            super.paintBorder(g);
        }
    }

    public void setFont(Font font) {
        super.setFont(fontSupport != null ? fontSupport.adjustFont(font) : font);
    }

    public int getFontIncrement() {
        return fontSupport.getFontAdjust();
    }

    /**
     * @param increment Points added to the size of the field's font
     */
    public void setFontIncrement(int increment) {
        fontSupport.setFontAdjust(increment);
    }

    /**
     * @param family The font family of the field, or null for the one of the
     *               look and feel
     */
    public void setFontFamily(String family) {
        fontSupport.setFontFamily(family);
    }

    /**
     * Sets the prompt shown while the field is empty.
     *
     * @param prompt The prompt, or null for none
     * @param gap    Pixels between the prompt and the leading inset of the
     *               field
     */
    public void setPrompt(String prompt, int gap) {
        promptGap = gap;
        setPromptText(prompt);
    }

    public void setPromptText(String prompt) {
        this.prompt = prompt;
        repaint();
    }

    /**
     * @return The text of the document as it stands; the prompt is never part
     *         of it
     */
    public String getRawText() {
        return super.getText();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (prompt != null && prompt.length() > 0 && getDocument().getLength() == 0) {
            Insets insets = getInsets();
            FontMetrics fm = g.getFontMetrics(getFont());
            int width = getWidth() - insets.left - insets.right;
            int x = insets.left + promptGap;
            if (getHorizontalAlignment() == SwingConstants.CENTER) {
                x = insets.left + (width - fm.stringWidth(prompt)) / 2;
            }
            int y = insets.top + (getHeight() - insets.top - insets.bottom - fm.getHeight()) / 2 + fm.getAscent();
            Color color = UIManager.getColor("TextField.inactiveForeground");
            g.setColor(color != null ? color : Color.GRAY);
            g.setFont(getFont());
            g.drawString(prompt, x, y);
        }
    }
}
