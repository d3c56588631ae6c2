package dev.kit.hud;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Forwards property changes to the title of the root pane's content and to its drag handle. */
class TrayPropertyListener implements PropertyChangeListener {
    private final HudRootPane owner;

    TrayPropertyListener(HudRootPane owner) {
        this.owner = owner;
    }

    /** Reverses the XOR encoding of a stored string. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The keys here differ from those in CheckBoxIcon. They repeat every five characters;
            // for example, index 6 gives 6 % 5 = 1 and so key 107.
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(obfuscatedStrings[0])) {
            // Content that is not ArcTitled, including null content, leaves the title change
            // unapplied.
            if (!(owner.content instanceof ArcTitled)) return;
            ((ArcTitled) owner.content).setTitle((String) evt.getNewValue());
            return;
        }
        if (evt.getPropertyName().equals(obfuscatedStrings[1])) {
            // A new value that is not a Boolean, including null, leaves the drag handle as it is.
            if (evt.getNewValue() instanceof Boolean) {
                owner.dragHandle.setVisible((Boolean) evt.getNewValue());
            }
        }
    }
    /**
     * Although declared after the methods, this array is built when the class initializes, before
     * any event can reach propertyChange.
     */
    private static final String[] obfuscatedStrings = {decode(""), decode("")};
}
