/*
 * A combo box for the HUD style. It is non-opaque, paints with HUDComboBoxUI, and passes font
 * changes through a FontSupport helper. Its constructors pass straight to JComboBoxEx.
 */
package dev.kit.hud;

import dev.gui.FontSupport;
import dev.gui.JComboBoxEx;

import java.awt.Font;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public class HUDComboBox extends JComboBoxEx {
  protected FontSupport		fComponentFontSupport = new FontSupport(this);

  public HUDComboBox() {
    super();
  }

  public HUDComboBox(ComboBoxModel comboBoxModel) {
    super(comboBoxModel);
  }

  public HUDComboBox(Object[] items) {
    super(items);
  }

  public HUDComboBox(Vector items) {
    super(items);
  }

  public void updateUI() {
    // Unlike the button and check box, each call creates a new UI instance, so no UI state is
    // shared between combo boxes.
    setUI(new HUDComboBoxUI());
  }

  public boolean isOpaque() {
    return false;
  }

  public void setFont(Font font) {
    // The null check covers a call made during superclass construction, before the FontSupport
    // field is initialised.
    super.setFont(fComponentFontSupport != null ? fComponentFontSupport.adjustFont(font) : font);
  }

  public int getFontAdjust() {
    return fComponentFontSupport.getFontAdjust();
  }

  public void setFontAdjust(int fontAdjust) {
    fComponentFontSupport.setFontAdjust(fontAdjust);
  }

  public int getFontTracking() {
    return fComponentFontSupport.getFontTracking();
  }

  public void setFontTracking(int fontTracking) {
    fComponentFontSupport.setFontTracking(fontTracking);
  }

  public float getFontScale() {
    return fComponentFontSupport.getFontScale();
  }

  public void setFontScale(float fontScale) {
    fComponentFontSupport.setFontScale(fontScale);
  }

  static Class cachedClass;
  /**
   * A missing class surfaces as NoClassDefFoundError carrying the original message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  static final long serialVersionUID = 1896688469645142673L;
}
