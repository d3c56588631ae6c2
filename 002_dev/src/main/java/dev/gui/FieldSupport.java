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

    Dimension preferred(Dimension size) {
        if (preferredWidth > 0) {
            size.width = preferredWidth;
        }
        return size;
    }

    Dimension minimum(Dimension size) {
        if (minimumWidth > 0) {
            size.width = minimumWidth;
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
