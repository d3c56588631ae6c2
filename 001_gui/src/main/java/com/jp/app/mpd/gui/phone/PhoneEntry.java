package com.jp.app.mpd.gui.phone;

import dev.util.IndexedPropertiesSupport;

/**
 * This class holds a phone number and the time it was last updated.
 */
public class PhoneEntry implements Comparable, Cloneable {

    // Control flag checked by the dialog logic.
    public static boolean bypassFlag = false;
    // Properties key for the phone number.
    public static final String PHONE_KEY;
    // Properties key for the timestamp.
    public static final String TIMESTAMP_KEY;

    static {
        // Decode the property keys.
        PHONE_KEY = decodeToString("".toCharArray());
        TIMESTAMP_KEY = decodeToString("".toCharArray());
    }

    /**
     * Private variables.
     */
    // Last time this phone number was updated.
    protected long timestamp;
    // Phone number to import or export.
    protected String phone;

    // Create an "empty" phone log entry.
    public PhoneEntry() {
        // Store current time
        timestamp = System.currentTimeMillis();
    }

    // Create phone log entry.
    public PhoneEntry(String phone) {
        this();
        // Set original phone number.
        setPhone(phone);
    }

    /**
     * Get original phone number.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Get the timestamp when this phone got updated.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Set the timestamp when this phone got updated.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Set original phone number.
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Clean up the phone number.
     */
    public static String cleanPhone(String phone) {
        return com.jp.app.mpd.PhoneFormatter.clean(phone);
    }

    //======================================================================
    // Return the phone for display.
    //
    @Override
    public String toString() {
        return getPhone();
    }

    //======================================================================
    // Use phone as hash code.
    //
    @Override
    public int hashCode() {
        return phone != null ? phone.hashCode() : 0;
    }

    //======================================================================
    // Compares by phone number, in descending order.
    public int compareTo(Object obj) {
        return ((PhoneEntry) obj).getPhone().compareTo(getPhone());
    }

    //======================================================================

    /**
     * Put property into properties support instance.
     *
     * @param props
     *
     * @param key
     *
     * @param value
     */
    protected void putProperty(IndexedPropertiesSupport props, String key, String value) {

        // Put value into property.
        props.setProperty(key, value != null ? value : "");
    }

    /**
     * Save import or export data into properties.
     *
     * @param props
     */
    public void save(IndexedPropertiesSupport props) {
        // Save the various field values with their keys.
        putProperty(props, PHONE_KEY, getPhone());
        putProperty(props, TIMESTAMP_KEY, String.valueOf(getTimestamp()));
    }

    /**
     * Load import or export data from properties.
     *
     * @param props
     */
    public void load(IndexedPropertiesSupport props) {
        // Copy the original phone number.
        setPhone(props.getProperty(PHONE_KEY));
        setTimestamp(Long.parseLong(props.getProperty(TIMESTAMP_KEY, "")));
    }

    //======================================================================
    //
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Decode char array into String. Literal is obfuscated via XOR operation.
     *
     * @param chars
     *
     * @return decoded String.
     */
    private static String decodeToString(char[] chars) {
        // XOR masking at each character in sequence.
        for (int i = 0, l = chars.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
