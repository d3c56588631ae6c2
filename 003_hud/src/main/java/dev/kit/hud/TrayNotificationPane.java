/*
 * Shows one notification as an icon on the left beside a bold title over a wrapped, read-only
 * message, and manages its own time on screen. start first clears any earlier run, then, when
 * animated and TrayTimings.showDelay is positive, raises alpha from 0 to 1 in 25 ms ticks while
 * paint draws everything at that alpha. A single-shot timer hides the enclosing window after
 * showDelay plus displayTime. stop cancels both timers and restores full opacity.
 */
package dev.kit.hud;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The icon, title and message of a tray notification. While started it fades in (when animated), stays for
 * a few seconds and then hides its window.
 */
public class TrayNotificationPane extends JComponent {
    public static final Color darkBackground = new Color(0, 0, 0, 200);
    public static final Color lightBackground = new Color(240, 240, 240);
    /**
     * Pixel width the message is wrapped to in setMessage.
     */
    static final int width = 280;
    /**
     * Milliseconds the notification stays before hiding, counted on top of showDelay.
     */
    static final int displayTime = 4000;

    protected final JLabel lblIcon = new JLabel();
    protected final JLabel lblTitle = new JLabel();
    protected final JTextArea txtMessage = new JTextArea();
    protected boolean animated;
    /**
     * Opacity used by paint; below 1 only during a fade in.
     */
    protected float alpha = 1.0f;
    protected Timer fadeTimer;
    protected Timer hideTimer;

    public TrayNotificationPane() {
        setLayout(new BorderLayout(8, 0));
        setBorder(BorderFactory.createEmptyBorder(8, 10, 10, 10));
        this.lblIcon.setVerticalAlignment(JLabel.TOP);
        this.lblTitle.setFont(this.lblTitle.getFont().deriveFont(Font.BOLD));
        this.txtMessage.setOpaque(false);
        this.txtMessage.setEditable(false);
        this.txtMessage.setFocusable(false);
        this.txtMessage.setLineWrap(true);
        this.txtMessage.setWrapStyleWord(true);
        this.txtMessage.setFont(this.lblTitle.getFont().deriveFont(Font.PLAIN));
        JComponent text = new TransparentPane(new BorderLayout(0, 2));
        text.add(this.lblTitle, BorderLayout.NORTH);
        text.add(this.txtMessage, BorderLayout.CENTER);
        add(this.lblIcon, BorderLayout.WEST);
        add(text, BorderLayout.CENTER);
        // Begins with dark text; setMode(0) switches to light text.
        setMode(1);
    }

    /** Sets the look: 0 for light text on the dark background, else dark text on the light one. */
    public void setMode(int mode) {
        Color fg = mode == 0 ? Color.WHITE : Color.BLACK;
        this.lblTitle.setForeground(fg);
        this.txtMessage.setForeground(fg);
    }

    public void setIcon(Icon icon) {
        this.lblIcon.setIcon(icon);
    }

    public void setTitle(String title) {
        this.lblTitle.setText(title);
    }

    public void setMessage(String message) {
        this.txtMessage.setText(message);
        // A wrapped text area reports its height for its current width.
        int textWidth = width - 20 - (this.lblIcon.getIcon() != null ? this.lblIcon.getIcon().getIconWidth() + 8 : 0);
        this.txtMessage.setSize(textWidth, Short.MAX_VALUE);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Starts the fade in, and the timer that hides the window after the display time. */
    public void start() {
        // Clearing first lets start be called again without an old timer still running.
        stop();
        if (this.animated && TrayTimings.showDelay > 0) {
            this.alpha = 0.0f;
            this.fadeTimer = new Timer(25, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Each tick adds 25/showDelay: at 500 ms that is 0.05, so 20 ticks reach 1,
                    // clamped so alpha never exceeds it.
                    alpha = Math.min(1.0f, alpha + 25.0f / TrayTimings.showDelay);
                    if (alpha >= 1.0f) {
                        ((Timer) e.getSource()).stop();
                    }
                    repaint();
                }
            });
            this.fadeTimer.start();
        }
        // The delay includes showDelay even when not animated, so with the defaults the window
        // hides after 4500 ms.
        this.hideTimer = new Timer(TrayTimings.showDelay + displayTime, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Window window = SwingUtilities.getWindowAncestor(TrayNotificationPane.this);
                if (window != null) {
                    window.setVisible(false);
                }
            }
        });
        this.hideTimer.setRepeats(false);
        this.hideTimer.start();
    }

    public void stop() {
        if (this.fadeTimer != null) {
            this.fadeTimer.stop();
            this.fadeTimer = null;
        }
        if (this.hideTimer != null) {
            this.hideTimer.stop();
            this.hideTimer = null;
        }
        // A stopped pane always paints fully opaque.
        this.alpha = 1.0f;
    }

    @Override // javax.swing.JComponent
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        // SRC_OVER at this alpha fades the border, children and text alike.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
        super.paint(g2);
        g2.dispose();
    }
}
