package dev.kit.hud;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/** Colours, painting and platform facts shared by the hud components. */
public class Theme {
    static boolean flowSwitch;
    static boolean variableEnabled;

    /** Text colour of check boxes and radio buttons. */
    static final Color foregroundColor = Color.WHITE;

    /** Solid backing of the title bar when the window can't be translucent. */
    static final Color background = new Color(48, 48, 48);

    /** Root pane background of an opaque window. */
    static final Color opaqueBackground = new Color(40, 40, 40);

    /** Root pane background of a translucent window. */
    static final Color translucentBackground = new Color(0, 0, 0, 200);

    /** Returns the major version of the running Java, e.g. 17. */
    public static int getVersion() {
        return Runtime.version().feature();
    }

    /** Returns the hud mode: 0 for the dark translucent look, 1 for the light opaque one. */
    public static int getMode() {
        return !GraphicsEnvironment.isHeadless() && WindowFocusUtil.isTranslucencySupported(null,
                GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT) ? 0 : 1;
    }

    /** Returns the OS version: the minor number of a 10.x version (10.6 gives 6), else the major one. */
    public static int getOsVersion() {
        String[] parts = System.getProperty("os.version", "0").split("\\D+");
        int major = parts.length > 0 && parts[0].length() > 0 ? Integer.parseInt(parts[0]) : 0;
        if (major == 10 && parts.length > 1) {
            return Integer.parseInt(parts[1]);
        }
        return major;
    }

    /** Fills the component in its background colour, with round corners where the window shows through. */
    static void paintBackground(JComponent c, Graphics g, int arc, boolean parentOpaque) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(c.getBackground());
        if (parentOpaque || arc == 0) {
            g2.fillRect(0, 0, c.getWidth(), c.getHeight());
        } else {
            g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), arc * 2, arc * 2);
        }
    }
}
