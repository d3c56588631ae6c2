/*
 * Keeps objects in an array that grows by a fixed step when full, with indexed reads, removal that
 * shifts later elements down, and copying out to arrays. size counts the filled slots at the front
 * of storage, and every slot from size upward holds null. Index checks use size, not capacity.
 * They throw ArrayIndexOutOfBoundsException with a message that unscramble produces when the class
 * loads.
 */
package dev.util;

import java.lang.reflect.Array;

/**
 * Class ExpandableArray.
 */
public class ExpandableArray {

// ------------------------------ STATIC FIELDS ------------------------------

    /**
     * Constant DEFAULT_INITIAL_CAPACITY.
     */
    public static final int DEFAULT_INITIAL_CAPACITY = 10;
    /**
     * Constant DEFAULT_CAPACITY_INCREMENT.
     */
    public static final int DEFAULT_CAPACITY_INCREMENT = 3;

// ------------------------------ FIELDS ------------------------------

    // The data store
    private Object[] storage;
    // number of slots added when capacity is expanded
    private int growthStep;
    // number of elements in store
    private int size = 0;
    private static final String indexErrorMessage = unscramble("".toCharArray());

// --------------------------- CONSTRUCTORS ---------------------------

    public ExpandableArray(int initialCapacity, int growthStep) {
        // A negative initialCapacity makes this throw NegativeArraySizeException.
        storage = new Object[initialCapacity];
        this.growthStep = growthStep;
    }

    public ExpandableArray(int initialCapacity) {
        this(initialCapacity, DEFAULT_CAPACITY_INCREMENT);
    }

    public ExpandableArray() {
        this(DEFAULT_INITIAL_CAPACITY);
    }

// -------------------------- OTHER METHODS --------------------------

    // Decodes a string constant stored in scrambled form
    private static String unscramble(char[] theChars) {
        // XORs each character in place with one of five fixed keys chosen by position modulo 5,
        // then interns the result.
        for (int i = 0; i < theChars.length; i++) {
            int theKey;
            switch (i % 5) {
                case 0:
                    theKey = 5;
                    break;
                case 1:
                    theKey = 38;
                    break;
                case 2:
                    theKey = 63;
                    break;
                case 3:
                    theKey = 45;
                    break;
                default:
                    theKey = 17;
                    break;
            }
            theChars[i] = (char) (theChars[i] ^ theKey);
        }
        return new String(theChars).intern();
    }

    public Object addElement(Object element) {
        if (size == storage.length) {
            // grow
            Object[] newStorage = new Object[size + growthStep];
            System.arraycopy(storage, 0, newStorage, 0, size);
            storage = newStorage;
        }
        // store.
        storage[size++] = element;
        return element;
    }

    public Object elementAt(final int index) {
        checkIndex(index);
        return storage[index];
    }

    public Object lastElement() {
        // On an empty array, size - 1 is -1, so checkIndex throws instead of returning null;
        // firstElement behaves the same way.
        return elementAt(size - 1);
    }

    public Object firstElement() {
        return elementAt(0);
    }

    public Object removeElementAt(final int index) {
        checkIndex(index);
        Object removedElement = storage[index];
        // Counts the elements after index; with size 5, removing index 1 shifts 3 elements left by
        // one.
        int moved = (size - index) - 1;

        if (moved > 0) {
            System.arraycopy(storage, index + 1, storage, index, moved);
        }
        size--;
        // Clears the vacated last slot so storage keeps no reference to the moved element.
        storage[size] = null;
        return removedElement;
    }

    public int getSize() {
        return size;
    }

    public boolean isEmpty() {
        return getSize() == 0;
    }

    public Object[] toArray() {
        int actualSize = getSize();
        Object[] result = new Object[actualSize];
        System.arraycopy(storage, 0, result, 0, actualSize);
        return result;
    }

    public Object[] toArray(Object[] a) {
        Object[] result = a;
        int actualSize = getSize();
        // if underdimension need a new array.
        if (a.length < actualSize) {
            // Reflection creates an array of a's component type, so a String[] argument gives a
            // String[] result. Every element must fit that type, or the copy throws
            // ArrayStoreException.
            result = (Object[]) Array.newInstance(a.getClass().getComponentType(), actualSize);
        }
        System.arraycopy(storage, 0, result, 0, actualSize);
        // Terminate array if needed
        if (result.length > actualSize) {
            result[actualSize] = null;
        }
        return result;
    }

    private final void checkIndex(final int index) {
        if (index < 0 || index >= getSize()) {
            throw new ArrayIndexOutOfBoundsException(indexErrorMessage);
        }
    }
}
