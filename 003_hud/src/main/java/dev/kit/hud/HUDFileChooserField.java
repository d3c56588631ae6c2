/*
 * A file chooser field in the HUD style: a HUDTextField showing prompt text, with a
 * HUDFileChooserButton as the chooser. The text stays editable, and the field is non-opaque so
 * that the background behind it shows through.
 */
package dev.kit.hud;

import dev.gui.JTextFieldEx;
import dev.gui.field.FileChooserField;

public class HUDFileChooserField extends FileChooserField {
  private static final String label = decode("");

  public HUDFileChooserField() {
    super(new HUDTextField());
    // The button receives this field so it can read the button text when it computes its compact
    // size.
    setChooserButton(new HUDFileChooserButton(this));

    ((JTextFieldEx) getTextField()).setPromptText(label);
    // Users can type a path directly as well as choose one with the button.
    setTextEditable(true);
  }

  public boolean isOpaque() {
    return false;
  }

  // XOR-decodes an obfuscated string literal.
  private static String decode(String encoded) {
    // The same five-key XOR scheme as the button's helper, with different keys; the result is
    // interned.
    char[] chars = encoded.toCharArray();

    for (int i = 0; i < chars.length; ++i) {
      int key;

      switch (i % 5) {
        case 0: key = 7; break;
        case 1: key = 72; break;
        case 2: key = 34; break;
        case 3: key = 5; break;
        default: key = 120; break;
      }

      chars[i] = (char) (chars[i] ^ key);
    }

    return new String(chars).intern();
  }

  static final long serialVersionUID = 515678003622962492L;
}
