package dev.gui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * The check box the customized check boxes of the kit build on.
 *
 */
public class JCheckBoxEx extends JCheckBox {

    public JCheckBoxEx() {
        super();
    }

    public JCheckBoxEx(Action action) {
        super(action);
    }

    public JCheckBoxEx(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }
}
