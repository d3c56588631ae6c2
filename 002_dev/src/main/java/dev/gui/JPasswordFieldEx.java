package dev.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field with width hints and select-all on focus.
 *
 */
public class JPasswordFieldEx extends JPasswordField {

    protected FieldSupport fieldSupport = new FieldSupport(this);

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
}
