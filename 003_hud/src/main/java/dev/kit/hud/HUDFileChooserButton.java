/*
 * The chooser button used by HUDFileChooserField. In compact mode it is shorter, and it becomes
 * square when the field's button text equals a fixed label. Its minimum size is its preferred
 * size, so layouts cannot shrink it.
 */
package dev.kit.hud;

import dev.gui.UiUtils;

import java.awt.Dimension;

class HUDFileChooserButton extends GlassButton {
  private final HUDFileChooserField	field;
  private static final String		value = decode("");

  HUDFileChooserButton(HUDFileChooserField field) {
    this.field = field;
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();

    // In compact mode the height is capped at 20. If the button shows the fixed label, the width
    // is set to match: for example, 60x24 becomes 20x20.
    if (UiUtils.useCompactButtons()) {
      size.height = Math.min(size.height, 20);

      if (value.equals(field.getButtonText())) {
        size.width = size.height;
      }
    }

    return size;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  // XOR-decodes an obfuscated string literal.
  private static String decode(String encoded) {
    // Each character is XORed with one of five keys, chosen by index modulo 5, and the result is
    // interned.
    char[] chars = encoded.toCharArray();

    for (int i = 0; i < chars.length; ++i) {
      int key;

      switch (i % 5) {
        case 0: key = 115; break;
        case 1: key = 112; break;
        case 2: key = 72; break;
        case 3: key = 26; break;
        default: key = 6; break;
      }

      chars[i] = (char) (chars[i] ^ key);
    }

    return new String(chars).intern();
  }

  static final long serialVersionUID = -4628492701048696459L;
}
