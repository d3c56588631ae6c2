package dev.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds at most a given number of characters.
 *
 */
public class LimitedDocument extends PlainDocument {

    protected int maxChars;
    protected boolean truncate;

    /**
     * @param maxChars The most characters the document holds
     * @param truncate True to insert the part of a text that still fits,
     *                 false to refuse a text that does not fit as a whole
     */
    public LimitedDocument(int maxChars, boolean truncate) {
        this.maxChars = maxChars;
        this.truncate = truncate;
    }

    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        int room = maxChars - getLength();
        if (str.length() > room) {
            Toolkit.getDefaultToolkit().beep();
            if (!truncate || room <= 0) {
                return;
            }
            str = str.substring(0, room);
        }
        super.insertString(offset, str, a);
    }
}
