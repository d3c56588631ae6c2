package dev.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the elements of a delegate iterator that {@link #accept} lets through.
 */
public abstract class FilterIterator implements Iterator
{
    private final Iterator delegate;
    private Object nextElement;
    private boolean hasNextElement;

    public FilterIterator( Iterator delegate )
    {
        this.delegate = delegate;
    }

    /**
     * @return true if the element is returned by this iterator.
     */
    protected abstract boolean accept( Object o );

    public boolean hasNext()
    {
        while ( !hasNextElement && delegate.hasNext() )
        {
            Object o = delegate.next();
            if ( accept( o ) )
            {
                nextElement = o;
                hasNextElement = true;
            }
        }
        return hasNextElement;
    }

    public Object next()
    {
        if ( !hasNext() )
            throw new NoSuchElementException();
        hasNextElement = false;
        Object o = nextElement;
        nextElement = null;
        return o;
    }
}
