package dev.gui;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The width hints and the select-on-focus rule shared by the text fields of
 * this package.
 *
 */
class FieldSupport extends FocusAdapter implements Runnable {

    final JTextComponent field;
    int preferredWidth;
    int minimumWidth;
    boolean selectOnFocus;

    FieldSupport(JTextComponent field) {
        this.field = field;
        field.addFocusListener(this);
    }

    void setPreferredWidth(int width) {
        preferredWidth = width;
        field.revalidate();
    }

    void setMinimumWidth(int width) {
        minimumWidth = width;
        field.revalidate();
    }

    /**
     * @param support The support of the field, null while the field is built
     */
    static Dimension preferred(FieldSupport support, Dimension size) {
        if (support != null && support.preferredWidth > 0) {
            size.width = support.preferredWidth;
        }
        return size;
    }

    static Dimension minimum(FieldSupport support, Dimension size) {
        if (support != null && support.minimumWidth > 0) {
            size.width = support.minimumWidth;
        }
        return size;
    }

    public void focusGained(FocusEvent e) {
        if (selectOnFocus && !e.isTemporary()) {
            // after the mouse press that gave the focus has placed the caret
            SwingUtilities.invokeLater(this);
        }
    }

    public void run() {
        if (field.isFocusOwner()) {
            field.selectAll();
        }
    }
}
