package dev.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field with width hints and select-all on focus.
 *
 */
public class JPasswordFieldEx extends JPasswordField {

    protected FieldSupport fieldSupport = new FieldSupport(this);

    public JPasswordFieldEx() {
        super();
    }

    public void setPreferredWidth(int width) {
        fieldSupport.preferredWidth = width;
        revalidate();
    }

    public void setMinimumWidth(int width) {
        fieldSupport.minimumWidth = width;
        revalidate();
    }

    public Dimension getPreferredSize() {
        return fieldSupport == null ? super.getPreferredSize() : fieldSupport.preferred(super.getPreferredSize());
    }

    public Dimension getMinimumSize() {
        return fieldSupport == null ? super.getMinimumSize() : fieldSupport.minimum(super.getMinimumSize());
    }

    /**
     * @param selectOnFocus True to select all the text when the field gains
     *                      the focus
     */
    public void setSelectOnFocus(boolean selectOnFocus) {
        fieldSupport.selectOnFocus = selectOnFocus;
    }
}
