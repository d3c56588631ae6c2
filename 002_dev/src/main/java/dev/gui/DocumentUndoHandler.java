package dev.gui;

import dev.util.StringUtils;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

/**
 * Adds undo/redo support to a text component's document, using an
 * <code>{@link UndoQueue}</code> as the undo queue.
 *
 */
public class DocumentUndoHandler implements PropertyChangeListener, UndoableEditListener {

    // Class Fields
    /**
     * Counter that is bumped while legacy mode is on.
     */
    public static int modifiedCount = 0;

    static final Set blankStrings;
    static private final String propertyName = decode("");
    protected JTextComponent textComponent;
    protected UndoQueue undoQueue = new UndoQueue();
    protected Document document;

    /**
     * The edit strings considered blank.
     */
    static {
        final String[] blanks = new String[]{" ", "", "", "", "", "", "", "", "", "", "", ""};
        blankStrings = new HashSet(Arrays.asList(blanks));
    }

    // Reverses the XOR encoding of string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public DocumentUndoHandler(JTextComponent textComponent) {
        this(textComponent, false);
    }

    public DocumentUndoHandler(JTextComponent textComponent, boolean shiftRedo) {
        int custModifiedCount = modifiedCount;
        this.textComponent = textComponent;
        setDocument(this.textComponent.getDocument());
        this.textComponent.addPropertyChangeListener(this);

        //---Create actions for undo and redo, and bind them to a key stroke--
        UiUtils.install(this.textComponent, KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                                          Toolkit.getDefaultToolkit().
                                                                          getMenuShortcutKeyMask()), new UndoAction(this));
        UiUtils.install(this.textComponent, KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                                                                          Toolkit.getDefaultToolkit().
                                                                          getMenuShortcutKeyMask()), new RedoAction(this));

        if (shiftRedo) {
            UiUtils.install(this.textComponent, KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                                              Toolkit.getDefaultToolkit().
                                                                              getMenuShortcutKeyMask() | KeyEvent.SHIFT_MASK), new RedoAction(this));
        }
        if (custModifiedCount != 0) {
            StringUtils.legacyMode = !StringUtils.legacyMode;
        }

    }

    public Document getDocument() {
        return document;
    }

    /**
     * Removes listeners from the current document and if an existing document
     * is passed then that is used as the current document.
     *
     * @param document
     */
    public void setDocument(Document document) {
        int custModifiedCount = modifiedCount;

        if (this.document != null) {
            this.document.removeUndoableEditListener(this);
        }
        this.document = document;
        if (this.document != null) {
            this.document.addUndoableEditListener(this);
        }
        if (StringUtils.legacyMode) {
            custModifiedCount++;
            modifiedCount = custModifiedCount;
        }
    }




    public void propertyChange(PropertyChangeEvent evt) {

        if (propertyName.equals(evt.getPropertyName())) {
            setDocument((Document) evt.getNewValue());
        }
    }

    protected String getEventText(AbstractDocument.DefaultDocumentEvent evt) {
        try {
            return evt.getDocument().getText(evt.getOffset(), evt.getLength());
        }
        catch (BadLocationException e) {
            e.printStackTrace();
            return null;
        }

    }

    public void undoableEditHappened(UndoableEditEvent e) {
        undoQueue.addEdit(e.getEdit());
    }

    /**
     * Tests if an edit is an insert type.
     *
     * @param edit
     *
     * @return True if insert type
     */
    protected boolean isInsertEdit(UndoableEdit edit) {
        boolean isInsert = false;
        if (edit instanceof AbstractDocument.DefaultDocumentEvent) {
            isInsert = ((AbstractDocument.DefaultDocumentEvent) edit).getType() == DocumentEvent.EventType.INSERT;
        }
        return isInsert;
    }

    /**
     * Tests if this edit is a document edit with a blank string value.
     *
     * @param edit The edit containing the string
     *
     * @return True if blank string, false otherwise.
     *
     * @see #isBlank
     */
    protected boolean isBlankInsertEdit(UndoableEdit edit) {

        boolean isBlank = false;
        if (edit instanceof AbstractDocument.DefaultDocumentEvent) {
            isBlank = isBlank(getEventText((AbstractDocument.DefaultDocumentEvent) edit));
        }
        return isBlank;
    }

    /**
     * Tests to see if the string value of the text field is considered to be
     * blank.
     *
     * @param val The string to check
     *
     * @return True if considered blank
     */
    protected boolean isBlank(String val) {
        return (blankStrings.contains(val));
    }
}
