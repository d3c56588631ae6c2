/*
 * A button drawn as translucent "glass" in one of seven colour styles, with a tunable font and
 * optional fixed sizes. The style selects a palette from HudPainter through getColorsFor, which
 * the shared GlassButtonUI presumably reads through getColors when it paints. updateUI installs
 * the UI together with the border, white text and margins. Font changes go through a FontSupport
 * helper. The size getters start from the normal Swing sizes and replace only the width or height
 * that has been set.
 */
package dev.kit.hud;

import dev.gui.FontSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class GlassButton extends JButton {
  public final static int STYLE_PLAIN	   = 1;
  public final static int STYLE_PRIMARY	   = 2;
  public final static int STYLE_SECONDARY  = 3;
  public final static int STYLE_SUCCESS    = 4;
  public final static int STYLE_WARNING    = 5;
  public final static int STYLE_DANGER	   = 6;
  public final static int STYLE_INFO	   = 7;

  /**
   * Any int is accepted here; a value outside the seven constants paints with the plain palette.
   */
  protected int				fStyle = STYLE_PLAIN;
  /**
   * One UI instance is shared by every GlassButton, so it must not keep per-button state.
   */
  private static final GlassButtonUI	glassUI = new GlassButtonUI();
  protected FontSupport			fComponentFontSupport = new FontSupport(this);
  /**
   * The four size fields use -1 to mean "use the size Swing computes"; any other value replaces
   * that dimension.
   */
  protected int			fMinimumHeight = -1;
  protected int			fMinimumWidth = -1;
  protected int			fPreferredHeight = -1;
  protected int			fPreferredWidth = -1;

  public GlassButton() {
    super();
    initialize();
  }

  public GlassButton(Action action) {
    super(action);
    initialize();
  }

  public GlassButton(String text) {
    this(text, null);
  }

  public GlassButton(String text, Icon icon) {
    super(text, icon);
    initialize();
  }

  public int getStyle() {
    return fStyle;
  }

  private void initialize() {
    // Rollover tracking must stay on so the model reports hover for the UI to highlight.
    setRolloverEnabled(true);
  }

  public void setStyle(int style) {
    if (fStyle != style) {
      fStyle = style;

      // A hidden button needs no repaint; its next paint reads the new style.
      if (isShowing()) {
        repaint();
      }
    }
  }

  protected Color[] getColors() {
    return getColorsFor(getStyle());
  }

  /**
   * Returns the HudPainter palette array itself, not a copy. STYLE_SECONDARY and STYLE_SUCCESS
   * both give the green palette.
   */
  protected static Color[] getColorsFor(int style) {
    Color[] colors = null;

    switch(style) {
      // The default label shares the plain case, so an unknown style such as 0 or 42 falls back to
      // the gray palette.
      default:
      case STYLE_PLAIN:
        colors = HudPainter.grayPalette;
        break;
      case STYLE_PRIMARY:
        colors = HudPainter.bluePalette;
        break;
      case STYLE_SECONDARY:
        colors = HudPainter.greenPalette;
        break;
      case STYLE_SUCCESS:
        colors = HudPainter.greenPalette;
        break;
      case STYLE_WARNING:
        colors = HudPainter.yellowPalette;
        break;
      case STYLE_DANGER:
        colors = HudPainter.redPalette;
        break;
      case STYLE_INFO:
        colors = HudPainter.translucentGrayPalette;
        break;
    }

    return colors;
  }

  /**
   * Reporting non-opaque makes Swing paint the parent behind the button, so the glass palette's
   * translucency shows through.
   */
  public boolean isOpaque() {
    return false;
  }

  protected void paintComponent(Graphics g) {
    // The border is drawn first, beneath the text and icon. paintBorder below is empty so that
    // Swing's usual border pass, which runs after the content, does not draw it a second time on
    // top.
    super.paintBorder(g);
    super.paintComponent(g);
  }

  protected void paintBorder(Graphics g) {
  }

  public void updateUI() {
    // The UI, border, colour and margin are set here rather than in the constructor, so that a
    // look-and-feel change cannot replace them.
    setUI(glassUI);

    setBorder(new HudMarginBorder());
    setForeground(Color.white);
    setMargin(new Insets(2, 8, 2, 8));
  }

  public void setFont(Font font) {
    // The superclass constructor can reach setFont while installing the UI, before
    // fComponentFontSupport is initialised; in that case the font passes through unadjusted.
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

  /**
   * For example, a Swing minimum of 60x22 with fMinimumWidth 80 and fMinimumHeight -1 gives 80x22.
   */
  public Dimension getMinimumSize() {
    Dimension size = super.getMinimumSize();

    if (fMinimumWidth != -1) {
      size.width = fMinimumWidth;
    }

    if (fMinimumHeight != -1) {
      size.height = fMinimumHeight;
    }

    return size;
  }

  public int getMinimumHeight() {
    return fMinimumHeight;
  }

  public void setMinimumHeight(int minimumHeight) {
    // Nothing is revalidated here; the new value takes effect the next time a layout asks for the
    // size.
    fMinimumHeight = minimumHeight;
  }

  public int getMinimumWidth() {
    return fMinimumWidth;
  }

  public void setMinimumWidth(int minimumWidth) {
    fMinimumWidth = minimumWidth;
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();

    if (fPreferredWidth != -1) {
      size.width = fPreferredWidth;
    }

    if (fPreferredHeight != -1) {
      size.height = fPreferredHeight;
    }

    return size;
  }

  public int getPreferredHeight() {
    return fPreferredHeight;
  }

  public void setPreferredHeight(int preferredHeight) {
    fPreferredHeight = preferredHeight;
  }

  public int getPreferredWidth() {
    return fPreferredWidth;
  }

  public void setPreferredWidth(int preferredWidth) {
    fPreferredWidth = preferredWidth;
  }

  static final long serialVersionUID = 2633709956926089987L;
}
