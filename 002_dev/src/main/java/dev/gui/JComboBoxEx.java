package dev.gui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * The combo box the customized combo boxes build on.
 *
 */
public class JComboBoxEx extends JComboBox {

    public JComboBoxEx() {
        super();
    }

    public JComboBoxEx(ComboBoxModel model) {
        super(model);
    }

    public JComboBoxEx(Object[] items) {
        super(items);
    }

    public JComboBoxEx(Vector items) {
        super(items);
    }
}
