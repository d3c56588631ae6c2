/*
 * A glass-styled arrow button for HUDComboBoxUI that never takes keyboard focus.
 */
package dev.kit.hud;

class HUDComboBoxUIButton extends GlassButton {
  private final HUDComboBoxUI		comboBoxUI;

  HUDComboBoxUIButton(HUDComboBoxUI comboBoxUI) {
    super();

    this.comboBoxUI = comboBoxUI;
  }

  public boolean isFocusable() {
    // Returning false lets clicks on the arrow leave focus with the combo box.
    return false;
  }

  static final long serialVersionUID = 6538880814950694890L;
}
