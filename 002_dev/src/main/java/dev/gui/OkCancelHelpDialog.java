package dev.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * A dialog with OK, Cancel and Help buttons in a button panel at its bottom.
 * OK closes it when {@link #validateInput} accepts the input, with the result
 * {@link #OK}; Cancel and Escape close it with the result {@link #CANCEL}.
 * Subclasses put their form in the content pane and may add components to
 * the button panel left of the buttons (column 0).
 *
 */
public class OkCancelHelpDialog extends JCDialog implements ActionListener {

    public static final int CANCEL = 0;
    public static final int OK = 1;

    /**
     * Pixels between the buttons and around them.
     */
    public static int defaultGap = 5;

    protected JButton btnOk = new JButton(UIManager.getString("OptionPane.okButtonText"));
    protected JButton btnCancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    protected JButton btnHelp = new JButton(UIManager.getString("FileChooser.helpButtonText"));
    protected JPanel pnlButtons = new JPanel(new GridBagLayout());
    protected int result = CANCEL;

    public OkCancelHelpDialog() {
        super();
        buildLayout();
    }

    public OkCancelHelpDialog(Frame owner) {
        super(owner);
        buildLayout();
    }

    private void buildLayout() {
        getContentPane().setLayout(new BorderLayout());
        int gap = defaultGap;
        pnlButtons.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(gap, gap, gap, 0), 0, 0));
        pnlButtons.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(gap, gap, gap, 0), 0, 0));
        pnlButtons.add(btnHelp, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(gap, gap, gap, gap), 0, 0));
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        getRootPane().setDefaultButton(btnOk);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), btnCancel);
        getRootPane().getActionMap().put(btnCancel, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btnCancel.doClick();
            }
        });
    }

    /**
     * Centres the dialog on its owner, or on the screen if it has none,
     * keeping it on the screen.
     */
    public void positionDialog() {
        setLocationRelativeTo(getOwner());
    }

    /**
     * @return {@link #OK} if the dialog was closed with OK, else {@link #CANCEL}
     */
    public int getResult() {
        return result;
    }

    /**
     * Checks the input before the dialog closes with OK. Subclasses tell the
     * user what is wrong and return false to keep the dialog open.
     *
     * @return True if the input is valid
     */
    public boolean validateInput() {
        return true;
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == btnOk) {
            if (validateInput()) {
                result = OK;
                setVisible(false);
            }
        }
        else if (event.getSource() == btnCancel) {
            result = CANCEL;
            setVisible(false);
        }
    }
}
