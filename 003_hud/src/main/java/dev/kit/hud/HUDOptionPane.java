/*
 * Builds a small hud dialog body. The constructor lays out the title, type badge, wrapped message
 * and a row of glass buttons in a grid, with one button per option bit in the mask. A button or
 * Escape goes through select, which stores the option and disposes the window holding the pane;
 * the caller reads it back with getSelectedOption. addNotify makes the first button the root
 * pane's default once the pane is in a window.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A hud styled option pane: title, message with a type badge, and buttons. A button records its option and closes
 * the pane's window; Escape closes it with no option.
 */
public class HUDOptionPane extends TransparentPane {
    /** Options; the button set is a mask with bit (1 << (option - 1)) for each option shown. */
    public static final int OK_OPTION = 1, YES_OPTION = 4, NO_OPTION = 5;
    /** Message types: the badge shows i, ? or !. */
    public static final int INFORMATION_MESSAGE = 1, QUESTION_MESSAGE = 3;
    public static final Color squareBackground = Theme.opaqueBackground;

    protected final HUDLabel lblTitle = new HUDLabel();
    protected final JLabel lblBadge = new JLabel();
    protected final JTextArea txtMessage = new JTextArea();
    protected final JComponent pnlButtons = new TransparentPane(new FlowLayout(FlowLayout.CENTER, 8, 0));
    protected GlassButton defaultButton;
    protected int type;
    protected boolean notice;
    /**
     * 0 until a button is pressed; Escape stores 0 as well.
     */
    protected int selectedOption;

    public HUDOptionPane(String title, String message, int buttons, int type) {
        super(new GridBagLayout());
        this.type = type;
        setFillBackground(true);
        setRadius(8);
        setBackground(new Color(0, 0, 0, 0));
        this.lblTitle.setText(title);
        this.lblTitle.setFont(this.lblTitle.getFont().deriveFont(Font.BOLD));
        this.lblTitle.setHorizontalAlignment(JLabel.CENTER);
        this.lblBadge.setIcon(new Badge());
        this.lblBadge.setVerticalAlignment(JLabel.TOP);
        this.txtMessage.setText(message);
        this.txtMessage.setOpaque(false);
        this.txtMessage.setEditable(false);
        this.txtMessage.setFocusable(false);
        this.txtMessage.setLineWrap(true);
        this.txtMessage.setWrapStyleWord(true);
        this.txtMessage.setForeground(HUDTheme.labelForeground);
        this.txtMessage.setFont(this.lblTitle.getFont().deriveFont(Font.PLAIN));
        this.txtMessage.setColumns(26);
        // With line wrap on, a text area works out its preferred height from its current width, so
        // it is given its column width first.
        this.txtMessage.setSize(this.txtMessage.getPreferredSize().width, Short.MAX_VALUE);
        // Buttons are added Yes, No, then OK, which is their order in the row.
        addButton(buttons, YES_OPTION, "OptionPane.yesButtonText");
        addButton(buttons, NO_OPTION, "OptionPane.noButtonText");
        addButton(buttons, OK_OPTION, "OptionPane.okButtonText");
        // The title spans both columns on row 0; row 1 puts the badge at the top left and gives
        // the message all spare space; the buttons span row 2.
        add(this.lblTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(8, 12, 4, 12), 0, 0));
        add(this.lblBadge, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(4, 12, 4, 4), 0, 0));
        add(this.txtMessage, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(4, 4, 4, 12), 0, 0));
        add(this.pnlButtons, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(4, 12, 10, 12), 0, 0));
        // Bound for the whole focused window, so Escape works whichever child has focus.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getActionMap().put("close", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                select(0);
            }
        });
    }

    private void addButton(int buttons, final int option, String textKey) {
        // Skips options whose bit is not in the mask: OK is bit 1, Yes bit 8 and No bit 16, so a
        // mask of 24 shows Yes and No.
        if ((buttons & (1 << (option - 1))) == 0) {
            return;
        }
        // The label comes from the option pane text for the pane's locale.
        GlassButton button = new GlassButton(UIManager.getString(textKey, getLocale()));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                select(option);
            }
        });
        // The first button shown becomes the default, so with Yes and No it is Yes.
        if (this.defaultButton == null) {
            this.defaultButton = button;
        }
        this.pnlButtons.add(button);
    }

    /** Records the option and closes the window. */
    protected void select(int option) {
        this.selectedOption = option;
        // If the pane is not in a window yet, only the option is stored.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    public int getSelectedOption() {
        return this.selectedOption;
    }

    /** A notice (an error) shows its badge in red. */
    public void setNotice(boolean notice) {
        this.notice = notice;
        repaint();
    }

    public void setArcSize(int arcSize) {
        setRadius(arcSize);
    }

    @Override // java.awt.Component
    public void addNotify() {
        super.addNotify();
        // The default can only be set once a root pane is found above the pane; focus then goes to
        // that button.
        if (this.defaultButton != null && getRootPane() != null) {
            getRootPane().setDefaultButton(this.defaultButton);
            this.defaultButton.requestFocusInWindow();
        }
    }

    /** The round type badge beside the message. */
    class Badge implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Works on a copy of the graphics so the hint and font don't leak into later painting.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // A 24 by 24 fill with a 24 arc is a circle; a notice turns it red.
            HudPainter.paintGlassFill(g2, x, y, 24, 24, 24, notice ? HudPainter.redPalette[1] : HudPainter.grayPalette[2]);
            // Type 1 shows i, type 3 shows ?, and every other type shows !.
            String mark = type == INFORMATION_MESSAGE ? "i" : type == QUESTION_MESSAGE ? "?" : "!";
            g2.setFont(c.getFont().deriveFont(Font.BOLD, 14.0f));
            g2.setColor(Color.WHITE);
            // Centers the mark across the 24 px width, with its baseline 17 px below the top.
            g2.drawString(mark, x + (24 - g2.getFontMetrics().stringWidth(mark)) / 2, y + 17);
            g2.dispose();
        }

        public int getIconWidth() {
            return 24;
        }

        public int getIconHeight() {
            return 24;
        }
    }
}
