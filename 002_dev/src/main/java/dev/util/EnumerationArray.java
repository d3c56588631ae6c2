package dev.util;

import java.util.Enumeration;

/**
 * Walks an array front to back as an Enumeration; a null array reports no elements. Calling
 * nextElement past the end throws ArrayIndexOutOfBoundsException.
 */
public class EnumerationArray
implements Enumeration {
    private Object[] elements = null;
    private int position = 0;

    public EnumerationArray(Object[] elements) {
        this.elements = elements;
    }

    public boolean hasMoreElements() {
        return ((this.elements != null) && (this.position < this.elements.length));
    }

    public Object nextElement() {
        return this.elements[this.position++];
    }
}
