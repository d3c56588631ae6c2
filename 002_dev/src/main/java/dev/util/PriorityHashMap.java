package dev.util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A <code>Map</code> collection that will use priority values to determine inserted object priority.
 * This map is defined by the following properties:
 * <p>
 * 1. A key must be a unique element.
 * 2. An object inserted with the same keys priority of another object will override that object.
 * 3. An object with a higher priority will always be located first in the collection.
 * 4. All objects are retrieved in order from the highest to the lowest priority.
 * 5. Collections can contain the same object under different priorities.
 * 6. All objects are grouped from the same priority.  Therefore, those objects with the same priority are
 *    grouped together sequentially in ordering.
 * <p>
 * Example Sample:<p>
 * <pre>
 *     PriorityHashMap map = new PriorityHashMap();
 *     map.put("Object1", "Value1", 0);
 *     map.put("Object2", "Value2", 1);
 *     map.put("Object3", "Value3", 0);
 *     map.put("Object4", "Value4", 1);
 *     map.put("Object5", "Value5", 3);
 *
 *     // Output order, the order in which the keys will be retrieved from the key iterator.
 *     Object5
 *     Object4
 *     Object2
 *     Object3
 *     Object1
 * </pre>
 */
public class PriorityHashMap extends TreeMap
{
    /** The map of priorities. */
    private HashMap priorities = new HashMap();

    /**
     * Creates an instance of this <code>PriorityHashMap</code>.
     */
    public PriorityHashMap()
    {
        super(new CompareByPriority());
    }

    /**
     * Sets the specified object with the specified priority order value.
     * If an object with the same primary key and priority already exists it
     * will be replaced with the specified object.
     *
     * @param key the primary key value used in priority ordering.
     * @param value the prioritized object to be set into the collection.
     * @param priority the priority of the object to use to override other objects.
     * @return the previous object if already exists, otherwise null.
     */
    public Object put(Object key, Object value, int priority)
    {
        checkKey(key);

        // Set the priority into the list, dropping the entry of an older priority.
        Integer oldPriority = (Integer) priorities.put(key, new Integer(priority));
        if (oldPriority != null && oldPriority.intValue() != priority)
            super.remove(new PriorityKey(key, oldPriority));
        PriorityKey wrapped = new PriorityKey(key, priority);
        return (put(wrapped, value));
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Object put(Object key, Object value)
    {
        checkKey(key);

        // Warn if the user didn't use correct method.
        if (!(key instanceof PriorityKey))
            System.out.println(messages[0] + key.getClass().getName());
        return (super.put(key, value));
    }

    /**
     * Gets an object from the collection with the specified priority value and key.
     *
     * @param key the key value of the object to obtain from the collection.
     * @param priority the priority of the object to search for in the collection.
     * @return the object that is prioritized with the specified key and priority.
     */
    public Object get(Object key, int priority)
    {
        checkKey(key);

        PriorityKey wrapped = new PriorityKey(key, priority);
        return (super.get(wrapped));
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Object get(Object key)
    {
        checkKey(key);
        
        // Check if already a priority key
        if (key instanceof PriorityKey)
            return (super.get(key));
        else {
            Integer priority = (Integer) priorities.get(key);
            return (priority == null ? null : super.get(new PriorityKey(key, priority)));
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Object remove(Object key)
    {
        checkKey(key);
        Integer priority = (Integer) priorities.get(key);
        return (priority == null ? null : super.remove(new PriorityKey(key, priority)));
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void clear()
    {
        priorities.clear();
        super.clear();
    }

    /**
     * Gets the key iterator, which contains the keys of objects in prioritized order.
     *
     * @return the key / object iterator.
     */
    public Iterator getKeyIterator()
    {
        return (new KeyValuesIterator(super.keySet().iterator()));
    }

    /**
     * This is an alternative <code>get</code> method that walks the keys in priority
     * order and, once the specified key has been seen, returns the value stored
     * under that key.
     * <p>
     * Be careful when using this method, it could be very inefficient.  It is recommended that
     * you just iterate through the collection using the key iterator instead.
     *
     * @param key the key name of the value to obtain.
     * @return the object/value stored under the specified key, or null.
     */
    public Object findValue(Object key)
    {
        checkKey(key);

        // Try to obtain the key.
        Iterator itKeys = getKeyIterator();
        boolean keyFound = false;
        Object chosenValue = null;
        while (itKeys.hasNext()) {
            Object currKey = itKeys.next();
            if (currKey.equals(key))
                keyFound = true;

            // Once the key has been seen, look up its value.
            if (keyFound) {
                chosenValue = get(key);
                if (chosenValue != null && !VersionSupport.breakLoops)
                    break;
            }
            if (VersionSupport.breakLoops)
                break;
        }
        return (chosenValue);
    }

    /**
     * Simple encapsulation that will ensure that the key is not set to <code>null</code>.
     *
     * @param key the key to check for.
     */
    private static void checkKey(Object key)
    {
        if (key == null)
            throw new IllegalArgumentException(messages[1]);
    }

    /**
     * A key of the collection that pairs the original key object with its priority.
     */
    class PriorityKey
    {
        /** The priority of this key that is part of the collection. */
        int priority;

        /** The key object that is part of the collection. */
        Object key;

        /**
         * Instance of this <code>PriorityKey</code>.
         *
         * @param key the primary key.
         * @param priority the key priority to set.
         */
        public PriorityKey(Object key, int priority)
        {
            this.priority = priority;
            this.key = key;
        }

        /**
         * Instance of this <code>PriorityKey</code>.
         *
         * @param key the primary key.
         * @param priority the key priority to set.
         */
        public PriorityKey(Object key, Integer priority)
        {
            this(key, priority.intValue());
        }

        /**
         * Gets the priority of the this key.
         *
         * @return the priority.
         */
        public int getPriority()
        {
            return (priority);
        }

        /**
         * Gets the originator of this key.
         *
         * @return the originating object of this key.
         */
        public Object getKey()
        {
            return (key);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object o)
        {
            if (o == null || (!(o instanceof PriorityKey)))
                return (false);
            PriorityKey p = (PriorityKey) o;
            return (p.getPriority() == getPriority() ? p.getKey().equals(getKey()) : false);
        }
    }

    /**
     * An iterator within this collection that will only return the hash keys.
     */
    public static class KeyValuesIterator implements Iterator
    {
        /** The iterator collection. */
        private java.util.Iterator delegate;

        /**
         * Creates the keys only iterator collection.
         *
         * @param delegate the delegate collection.
         */
        public KeyValuesIterator(Iterator delegate)
        {
            this.delegate = delegate;
        }

        /** {@inheritDoc}. */
        public boolean hasNext()
        {
            return (delegate.hasNext());
        }

        /** {@inheritDoc}. */
        public Object next()
        {
            PriorityKey nextKey = (PriorityKey) delegate.next();
            return (nextKey.getKey());
        }

        /** {@inheritDoc}. */
        public void remove()
        {
            delegate.remove();
        }
    }

    /**
     * This class will provide the necessary functionality to break the priority
     * into transparent groups of objects.  Basically, all same priority objects
     * will be sequentially located next to each other.
     */
    public static class CompareByPriority implements Comparator
    {
        /**
         * Creates the comparator.
         */
        protected CompareByPriority()
        { }

        /**
         * Comparing two objects by their key values will do this comparison.
         *
         * @param o1 the first priority key to compare with the second.
         * @param o2 the second priority key to compare with the first.
         * @return 0 if the <code>o1</code> and <code>o2</code> are equal, 1 if <code>o1</code>
         *         has the lower priority, otherwise -1; keys of equal priority compare in
         *         reverse of their natural order, or of their hash codes where they have none.
         */
        public int compare(Object o1, Object o2)
        {
            // Ensure that the priority keys are correct.
            if (!(o1 instanceof PriorityKey) || !(o2 instanceof PriorityKey))
                throw new IllegalArgumentException(messages[0] + o1.getClass().getName() + messages[1] + o2.getClass().getName());

            // Grab the objects and begin comparisons.
            // Note: Reversed, so highest integer is at the top.
            PriorityKey priority1 = (PriorityKey)o1;
            PriorityKey priority2 = (PriorityKey)o2;
            if (priority1.getPriority() != priority2.getPriority())
                return (priority1.getPriority() < priority2.getPriority() ? 1 : -1);
            if (priority1.equals(priority2))
                return (0);
            Object key1 = priority1.getKey();
            Object key2 = priority2.getKey();
            if (key2 instanceof Comparable)
                return (((Comparable) key2).compareTo(key1));
            int order = Integer.compare(key2.hashCode(), key1.hashCode());
            return (order != 0 ? order : String.valueOf(key2).compareTo(String.valueOf(key1)));
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object object)
        { return (false); }

        /**
         * Message collection for this class, stored encoded and decoded on load.
         */
        private static final String[] messages = {
            decode(""),
            decode("dns"),
        };

        /**
         * Decodes a message string stored in this class.
         *
         * @param encoded the encoded string.
         * @return the decoded string.
         */
        private static String decode(String encoded)
        {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 67;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 106;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Message collection for this class, stored encoded and decoded on load.
     */
    private static final String[] messages = {
        decode(""),
        decode(""),
    };

    /**
     * Decodes a message string stored in this class.
     *
     * @param encoded the encoded string.
     * @return the decoded string.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 11;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 118;
                    break;
                default:
                    mask = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
