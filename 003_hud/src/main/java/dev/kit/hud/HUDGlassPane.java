/*
 * Covers the window with a half-dimmed layer and shows one component at a time on it as a modal
 * dialog. showModal records the root pane's default button and the permanent focus owner, then
 * clears the default button, adds the component and shows the pane. hideModal reverses those steps
 * and then clears the three fields. While the pane is in a window it receives every key event in
 * the application. When a configured class name is set, it consumes the key events whose source
 * has no ancestor of that class. A second show without a hide, or a hide without a show, throws
 * IllegalStateException.
 */
package dev.kit.hud;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class HUDGlassPane extends TransparentPane
    implements AWTEventListener
{
    public HUDGlassPane()
    {
        super(new GridBagLayout());

        // With mouse, motion and wheel events enabled, the pane receives them itself while
        // visible, so they do not reach the components beneath it.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.MOUSE_MOTION_EVENT_MASK |
                     AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    
        // An alpha of 128 out of 255 lets the content behind show through at about half strength.
        setBackground(new Color(0, 0, 0, 128));
        setFillBackground(true);

        setVisible(false);
    }

    public void setVisible(boolean visible)
    {
        // Acting only on a real change means focus is requested only when the pane goes from
        // hidden to visible.
        if(isVisible() != visible)
        {
            super.setVisible(visible);

            if(isVisible())
                requestFocusInWindow();
        }
    }

    /**
     * As a focus cycle root, the pane keeps Tab traversal among its own children while the modal
     * component is shown.
     */
    public boolean isFocusCycleRoot()
    { return true; }

    public void addNotify()
    {
        super.addNotify();

        // The global key listener is registered here and removed in removeNotify, so it lives only
        // while the pane is displayable.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
    }

    public void removeNotify()
    {
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);

        super.removeNotify();
    }

    public void eventDispatched(AWTEvent event)
    {
        // Nothing is filtered while the pane is hidden or the configured name is empty. Otherwise
        // the class is loaded on first use and cached in ancestorClass.
        if(isShowing() && strings[2].length() != 0)
        {
            Component component = (Component)event.getSource();
            Component parent = SwingUtilities.getAncestorOfClass(
                ancestorClass == null ? (ancestorClass = loadClass(strings[2])) : ancestorClass, component);

            // The cast holds because the listener was registered with KEY_EVENT_MASK only.
            if(parent == null)
                ((KeyEvent)event).consume();
        }
    }

    public Component getModalComponent()
    { return fModalComponent; }

    public synchronized void showModal(Component component)
    { showModalWithConstraints(component, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0)); }

    public synchronized void showModalWithConstraints(Component component, Object constraints)
    {
        if(fModalComponent != null)
            throw new IllegalStateException(strings[0]);

        fModalComponent = component;

        // The default button is read from a root pane client property and then cleared, so Enter
        // cannot press a button behind the overlay. hideModal restores it.
        fLastDefaultButton = (JButton)getRootPane().getClientProperty(strings[1]);

        getRootPane().setDefaultButton(null);
        fLastFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();

        if(constraints != null)
        {
            add(fModalComponent, constraints);

            // AWT removes a component that is already a child before adding it again, so this
            // second add drops the constraints passed above.
            if(HUDTheme.readdModalComponent)
                add(fModalComponent);
        } else
        {
            add(fModalComponent);
        }

        setVisible(true);

        // Focus is requested only after setVisible, because a hidden component cannot take focus.
        fModalComponent.requestFocus();
    }

    public synchronized void hideModal()
    {
        if(fModalComponent == null)
            throw new IllegalStateException(strings[3]);

        // The component is removed before hiding, and focus returns to the saved owner afterwards;
        // the saved owner may be null if nothing had focus.
        remove(fModalComponent);
        setVisible(false);

        if(fLastFocusOwner != null)
            fLastFocusOwner.requestFocus();

        getRootPane().setDefaultButton(fLastDefaultButton);

        fModalComponent = null;
        fLastDefaultButton = null;
        fLastFocusOwner = null;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling.
     */
    static Class loadClass(String className)
    {
        try
        { return Class.forName(className); }
        catch(ClassNotFoundException x)
        { throw new NoClassDefFoundError(x.getMessage()); }
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for(int i = 0; i < chars.length; i++)
        {
            int key;

            switch(i % 5)
            {
                case 0: key = 18; break;
                case 1: key = 52; break;
                case 2: key = 7; break;
                case 3: key = 70; break;
                default: key = 79; break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * These three fields are non-null only between showModal and hideModal.
     */
    protected Component fModalComponent;
    protected JButton fLastDefaultButton;
    protected Component fLastFocusOwner;

    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode("")
    };

    // cached class looked up by name for the ancestor check
    static Class ancestorClass;

    static final long serialVersionUID = 1832436142681107893L;
}
