package dev.gui;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The dialog the dialogs of this library build on, with message-box helpers.
 *
 */
public class JCDialog extends JDialog {

    public JCDialog() {
        super();
    }

    public JCDialog(Frame owner) {
        super(owner);
    }

    /**
     * Shows an error message in a modal message box.
     *
     * @param parent  The component the box is centred on
     * @param message The message
     */
    public static void showError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, null, JOptionPane.ERROR_MESSAGE);
    }
}
