package dev.kit.hud;

import javax.swing.AbstractButton;

/** The hud radio button look: a glass round button, shadowed text and a dashed focus border. */
class HUDRadioButtonUI extends GlassCheckBoxUI {
    /** Sets the foreground color and the radio button icon. */
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        icon = new RadioButtonIcon();
    }

    public String getPropertyPrefix() {
        return "RadioButton.";
    }
}
