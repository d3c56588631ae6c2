package dev.util;

import java.util.HashSet;
import java.util.Iterator;

/**
 * This iterator will remove duplicate elements within the delegate iterator.  Each
 * element is added to a hash collection.  If an object has already been encountered then
 * it will not be returned.
 */
public abstract class RemoveDuplicatesIterator extends FilterIterator implements Iterator
{
    /** The collection set of encountered elements. */
    private HashSet seen;

    /** The key value that represents a <code>null</code> object. */
    private static final Object NULL_KEY = new Object();

    /**
     * Creates the iterator with an initial capacity for the set of seen elements.
     *
     * @param delegate the iterator to wrap.
     * @param initialSize the initial capacity, or a value that is not positive for the default.
     */
    public RemoveDuplicatesIterator(Iterator delegate, int initialSize)
    {
        super(delegate);
        seen = initialSize > 0 ? new HashSet(initialSize) : new HashSet();
    }

    /**
     * Creates the iterator with the default capacity for the set of seen elements.
     *
     * @param delegate the iterator to wrap.
     */
    public RemoveDuplicatesIterator(Iterator delegate)
    {
        this(delegate, -1);
    }

    /** {@inheritDoc}. */
    @Override
    protected boolean accept(Object o)
    {
        // Store null values under a sentinel key.
        if (o == null) o = NULL_KEY;
        try {
            return (!seen.contains(o));
        }
        finally {
            seen.add(o);
        }
    }
}
