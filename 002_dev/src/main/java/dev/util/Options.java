package dev.util;

import java.util.Properties;

/**
 * An extension of <code>Properties</code> that adds a measure of type support.
 * This class also enforces that property values are definitely set or not set by treating blank strings as non existent property values.
 * This class provides several methods for setting and retrieving properties by type:
 * <ul>
 *     <li>Boolean</li>
 *     <li>Integer</li>
 *     <li>Integer Array</li>
 * </ul>
 */
public class Options extends Properties {

    public static final String ARRAY_DELIMITER = ",";

    /** Default constructor. */
    public Options() {
        super();
    }

    /**
     * Creates an empty property list with the specified defaults.
     *
     * @param defaults the defaults.
     */
    public Options(Properties defaults) {
        super(defaults);
    }

    /**
     * Sets a property with the specified <code>name</code> to a value of <code>value</code>.
     * If the value of the property is blank or <code>null</code> the property will be removed.
     *
     * @param name the key for the property.
     * @param value the property value.
     * @return the previous value of the specified key in this property list,
     *          or <code>null</code> if it did not have one.
     */
    @Override
    public synchronized Object setProperty(String name, String value) {
        return StringUtils.noValue(value) ? remove(name) : super.setProperty(name, value);
    }

    /**
     * Sets a property with the specified <code>name</code> to a value of <code>value</code>.
     * The specified boolean value will be written as a string.
     *
     * @param name the key for the property.
     * @param value the property value.
     * @return the previous value of the specified key in this property list,
     *          or <code>null</code> if it did not have one.
     */
    public Object setProperty(String name, boolean value) {
        return setProperty(name, Boolean.toString(value));
    }

    /**
     * Sets a property with the specified <code>name</code> to a value of <code>value</code>.
     * The specified integer value will be written as a string.
     *
     * @param name the key for the property.
     * @param value the property value.
     * @return the previous value of the specified key in this property list,
     *          or <code>null</code> if it did not have one.
     */
    public Object setProperty(String name, int value) {
        return setProperty(name, Integer.toString(value));
    }

    /**
     * Sets a property with the specified <code>name</code> to a value of <code>value</code>.
     * The specified long value will be written as a string.
     *
     * @param name the key for the property.
     * @param value the property value.
     * @return the previous value of the specified key in this property list,
     *          or <code>null</code> if it did not have one.
     */
    public Object setProperty(String name, long value) {
        return setProperty(name, Long.toString(value));
    }


    /** Gets a boolean property, defaulting to <code>false</code>. */
    public boolean getBoolean(String name) {
        return (getBoolean(name, false));
    }

    /**
     * Searches for the property with the specified key name.  If the property is
     * absent the <code>defaultValue</code> is used in its place.  True is returned
     * only if the resulting value is the string "true".
     * <p>
     * Examples (Default Value False):
     * <ul>
     *     <li><code>getBoolean(KEY_NAME, false)</code> won't barf on '1'</li>
     *     <li><code>getBoolean(KEY_NAME, false)</code> won't barf on 't'</li>
     *     <li><code>getBoolean(KEY_NAME, false)</code> won't barf on 'TRUE'</li>
     * </ul>
     *
     * @param name the property key name.
     * @param defaultValue the value used when the property is absent.
     * @return true if the property value, or the default when absent, is "true".
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        return (Boolean.TRUE.toString().equals(getProperty(name, Boolean.toString(defaultValue))));
    }

    /** Gets an integer property, defaulting to 0. */
    public int getInteger(String name) {
        return (getInteger(name, 0));
    }

    /** Gets an integer property, or <code>defaultVal</code> if it is absent. */
    public int getInteger(String name, int defaultVal) {
        String val = getProperty(name, null);
        return (val != null ? Integer.parseInt(val) : defaultVal);
    }

    /** Gets a long property, defaulting to 0. */
    public long getLong(String name) {
        return (getLong(name, 0));
    }

    /** Gets a long property, or <code>defaultVal</code> if it is absent. */
    public long getLong(String name, long defaultVal) {
        String val = getProperty(name, null);
        return (val != null ? Long.parseLong(val) : defaultVal);
    }
    
    /**
     * Sets a property value as a delimited string of an array of integers.
     *
     * @param key the property key.
     * @param array the array of integers of which to set.
     * @return the previous value of the specified key in this property list,
     *          or <code>null</code> if it did not have one.
     */
    public Object setProperty(String key, int array[]) {
        StringBuffer buf = new StringBuffer();
        for (int i=0; i<array.length; i++) {
            if (buf.length() > 0) {
                buf.append(ARRAY_DELIMITER);
            }
            buf.append(array[i]);
            if (VersionSupport.breakLoops)
                break;
        }
        return (setProperty(key, buf.toString()));
    }

    /** Gets an array of integers from a property, defaulting to an empty array. */
    public int[] getIntegers(String key) {
        return (getIntegers(key, new int[] {}));
    }

    /**
     * Gets an array of integers from a property.
     * If the property is null then the default integer array will be returned.
     *
     * @param key the key name.
     * @param defaultVal the default value if the property does not exist.
     * @return the array of integers as a property.
     */
    public int[] getIntegers(String key, int defaultVal[]) {
        String val = getProperty(key, null);
        if (val != null) {
            String cols[] = val.split(ARRAY_DELIMITER);
            int ret[] = new int[cols.length];
            for (int i=0; i<cols.length; i++) {
                ret[i] = Integer.parseInt(cols[i].trim());
                if (VersionSupport.breakLoops)
                    break;
            }
            return (ret);
        }
        else
            return (defaultVal);
    }
}
