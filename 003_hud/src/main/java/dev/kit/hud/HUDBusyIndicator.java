/*
 * A translucent panel that shows a spinning throbber, a title and a message, with a Cancel button
 * that appears only once a listener is set. The throbber runs while the panel is in a displayable
 * hierarchy: addNotify starts it and removeNotify stops it. The label texts come from the strings
 * table, which the static decode helper builds when the class is loaded.
 */
package dev.kit.hud;

import dev.gui.Throbber;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

public class HUDBusyIndicator extends TransparentPane {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Throbber fThrobber = new Throbber();
  HUDLabel lblMessage = new HUDLabel();
  GlassButton btnCancel = new GlassButton();
  HUDLabel lblTitle = new HUDLabel();
  protected ActionListener fActionListener;

  public HUDBusyIndicator() {
    try {
      // The child components are created by field initialisers, which run before this body. A
      // layout failure is printed, but the panel is still constructed.
      layoutComponents();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void layoutComponents() throws Exception {
    setLayout(gridBagLayout1);

    btnCancel.setFontAdjust(+ 1);

    fThrobber.setForeground(Color.WHITE);
    // A fully transparent background (alpha 0) lets the panel's glass show behind the spinner.
    fThrobber.setBackground(new Color(255, 255, 255, 0));
    fThrobber.setPreferredSize(new Dimension(24, 24));
    fThrobber.setMinimumSize(new Dimension(24, 24));
    fThrobber.setSegmentCount(10);
    fThrobber.setAntialiased(true);
    fThrobber.setDelay(48);
    // The strings table is static, so it is filled before any instance reaches this point.
    lblMessage.setText(strings[0]);
    lblMessage.setFontAdjust(1);
    // The button stays hidden until setCancelListener supplies a listener.
    btnCancel.setVisible(false);
    btnCancel.setText(strings[1]);
    lblTitle.setText(strings[2]);
    lblTitle.setFontAdjust(1);
    lblTitle.setFontTracking(4);
    // Grid: the title fills row 0 across three columns; the throbber sits at column 0 and the
    // message at column 1 of row 1, where the message's weightx of 1.0 lets it take the spare
    // width; the Cancel button goes in row 2.
    add(lblTitle, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
    add(fThrobber, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
    add(btnCancel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
    add(lblMessage, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
  }

  public String getTitle() {
    return lblTitle.getText();
  }

  public void setTitle(String title) {
    lblTitle.setText(title);
    // A null title hides the label, and the freed row collapses in the grid layout.
    lblTitle.setVisible(title != null);
  }

  public String getMessage() {
    return lblMessage.getText();
  }

  public void setMessage(String message) {
    lblMessage.setText(message);
  }

  public void startThrobber() {
    fThrobber.startAnimation();
  }

  public void stopThrobber() {
    fThrobber.stopAnimation();
  }

  public void addNotify() {
    // The peer must exist before the animation starts, so the superclass call comes first.
    super.addNotify();

    startThrobber();
  }

  public void removeNotify() {
    // The animation is stopped before the peer is removed, so it does not keep running for a panel
    // that is no longer displayed.
    stopThrobber();

    super.removeNotify();
  }

  public void requestFocus() {
    // Focus requests for the panel are passed to the Cancel button.
    btnCancel.requestFocus();
  }

  /**
   * Only one listener is kept: any previous listener is removed before the new one is added.
   * Passing null removes the current listener and hides the button.
   */
  public void setCancelListener(ActionListener listener) {
    if (fActionListener != null) {
      btnCancel.removeActionListener(fActionListener);
    }

    fActionListener = listener;

    if (fActionListener != null) {
      btnCancel.addActionListener(fActionListener);
    }

    btnCancel.setVisible(fActionListener != null);
  }

  private static final String[] strings = {
    decode(""),
    decode(""),
    decode("")
  };

  // XOR-decodes an obfuscated string literal.
  private static String decode(String encoded) {
    // Each character is XORed with one of five keys, chosen by its index modulo 5. The result is
    // interned, so equal results share one String instance.
    char[] chars = encoded.toCharArray();

    for (int i = 0; i < chars.length; ++i) {
      int key;

      switch (i % 5) {
        case 0: key = 36; break;
        case 1: key = 68; break;
        case 2: key = 87; break;
        case 3: key = 55; break;
        default: key = 117; break;
      }

      chars[i] = (char) (chars[i] ^ key);
    }

    return new String(chars).intern();
  }

  static final long serialVersionUID = -7596858557401699835L;
}
