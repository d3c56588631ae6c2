/*
 * A check box for the HUD style: non-opaque, with rollover always tracked, painted by one shared
 * GlassCheckBoxUI. Font changes go through a FontSupport helper in the same way as in GlassButton.
 * isHighlighted combines rollover and focus so the UI can choose how to paint the box.
 */
package dev.kit.hud;

import dev.gui.FontSupport;
import dev.gui.JCheckBoxEx;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;

public class HUDCheckBox extends JCheckBoxEx {
  protected static final GlassCheckBoxUI	checkBoxUI = new GlassCheckBoxUI();
  protected FontSupport			fComponentFontSupport = new FontSupport(this);

  public HUDCheckBox() {
    super();
  }

  public HUDCheckBox(Icon icon) {
    this(null, icon, false);
  }

  public HUDCheckBox(Icon icon, boolean selected) {
    this(null, icon, selected);
  }

  public HUDCheckBox(String text) {
    this(text, null, false);
  }

  public HUDCheckBox(Action action) {
    super(action);
  }
    
  public HUDCheckBox(String text, boolean selected) {
    this(text, null, selected);
  }
    
  public HUDCheckBox(String text, Icon icon) {
    this(text, icon, false);
  }
    
  public HUDCheckBox(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
  }

  public boolean isOpaque() {
    return false;
  }

  /**
   * Returning true unconditionally keeps the model updating its rollover state, which
   * isHighlighted depends on.
   */
  public boolean isRolloverEnabled() {
    return true;
  }

  /** True while the mouse is over the check box or it has the focus: its box is then painted as a glass button. */
  public boolean isHighlighted() {
    return getModel().isRollover() || hasFocus();
  }

  public void updateUI() {
    // The UI instance is static and shared by every HUDCheckBox.
    setUI(checkBoxUI);
  }

  public void setFont(Font font) {
    // If setFont runs while the superclass constructor is still executing, fComponentFontSupport
    // is still null and the font passes through unchanged.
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
   * A ClassNotFoundException is rethrown as NoClassDefFoundError, keeping only its message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  static final long serialVersionUID = 4894884205241965508L;
}
