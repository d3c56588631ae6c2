/*
 * Walks an array in order and supports removal by shifting later elements down and keeping a copy
 * one element shorter.
 */
package dev.util;

import java.util.Iterator;

public class IteratorArray implements Iterator
{
    private Object[] items = null;
    private int position = 0;

    public IteratorArray( Object[] args )
    {
        items = args;
    }

    @Override
    public boolean hasNext()
    {
        return items != null && position < items.length;
    }

    @Override
    public Object next()
    {
        return items[position++];
    }

    @Override
    public void remove()
    {
        // Steps back to the element last returned by next; for example, after next returns index 1
        // of 4, elements 2 and 3 move to 1 and 2, and the first three are kept.
        position--;
        if ( hasNext() )
        {
            int last = items.length - position - 1;
            System.arraycopy( items, position + 1, items, position, last );
        }
        Object[] newItems = new Object[items.length - 1];
        if ( newItems.length > 0 )
        {
            System.arraycopy( items, 0, newItems, 0, newItems.length );
        }
        items = newItems;
    }
}
