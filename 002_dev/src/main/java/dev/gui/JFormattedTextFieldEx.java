package dev.gui;

import java.text.Format;

import javax.swing.JFormattedTextField;

/**
 * The formatted text field the customized formatted fields build on; it may
 * also be created with a text and a number of columns.
 *
 */
public class JFormattedTextFieldEx extends JFormattedTextField {

    public JFormattedTextFieldEx() {
        super();
    }

    public JFormattedTextFieldEx(String text) {
        this(text, 0);
    }

    public JFormattedTextFieldEx(String text, int columns) {
        super();
        setColumns(columns);
        setText(text);
    }

    public JFormattedTextFieldEx(Object value) {
        super(value);
    }

    public JFormattedTextFieldEx(Format format) {
        super(format);
    }

    public JFormattedTextFieldEx(AbstractFormatter formatter) {
        super(formatter);
    }

    public JFormattedTextFieldEx(AbstractFormatterFactory factory) {
        super(factory);
    }

    public JFormattedTextFieldEx(AbstractFormatterFactory factory, Object currentValue) {
        super(factory, currentValue);
    }
}
