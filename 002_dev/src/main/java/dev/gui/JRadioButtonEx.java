package dev.gui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * The radio button the customized radio buttons of the kit build on.
 *
 */
public class JRadioButtonEx extends JRadioButton {

    public JRadioButtonEx() {
        super();
    }

    public JRadioButtonEx(Action action) {
        super(action);
    }

    public JRadioButtonEx(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }
}
