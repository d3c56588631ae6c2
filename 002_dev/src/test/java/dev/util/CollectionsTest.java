/*
 * Checks the small collections of dev.util: LazyHashMap building values on first lookup,
 * PriorityHashMap ordering keys by priority, ExpandableArray, IteratorArray and EnumerationArray
 * walking arrays, and RemoveDuplicatesIterator dropping repeats. The drain helper turns any
 * iterator into a list so that orders can be compared whole.
 */
package dev.util;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/** Maps and small collections. */
public class CollectionsTest
{
    private static List drain(Iterator it)
    {
        List list = new ArrayList();
        while (it.hasNext())
            list.add(it.next());
        return list;
    }

    @Test
    public void lazyValuesAreBuiltOnce()
    {
        LazyHashMap map = new LazyHashMap();
        // The class is expected to be instantiated on the first get, with the same instance
        // returned after that.
        map.putLazyValue("list", ArrayList.class);
        map.put("abs", new LazyHashMap.ProxyLazyValue(Math.class, "abs", new Object[] { Integer.valueOf(-4) }));
        // Math has no method named nothing, so this value cannot be built; the map is expected to
        // answer null and drop the key.
        map.put("bad", new LazyHashMap.ProxyLazyValue(Math.class, "nothing"));
        Object list = map.get("list");
        assertTrue(list instanceof ArrayList);
        assertSame(list, map.get("list"));
        assertEquals(Integer.valueOf(4), map.get("abs"));
        assertNull(map.get("bad"));
        assertFalse(map.containsKey("bad"));
        // Putting null is expected to remove the key rather than store it.
        map.put("abs", null);
        assertFalse(map.containsKey("abs"));
    }

    @Test
    public void priorityOrder()
    {
        PriorityHashMap map = new PriorityHashMap();
        map.put("Object1", "Value1", 0);
        map.put("Object2", "Value2", 1);
        map.put("Object3", "Value3", 0);
        map.put("Object4", "Value4", 1);
        map.put("Object5", "Value5", 3);
        // Higher priority comes first, and within one level the later put comes first: 3 gives
        // Object5, 1 gives Object4 then Object2, and 0 gives Object3 then Object1.
        assertEquals(Arrays.asList("Object5", "Object4", "Object2", "Object3", "Object1"), drain(map.getKeyIterator()));
        assertEquals("Value4", map.get("Object4", 1));
        assertEquals("Value3", map.findValue("Object3"));
    }

    @Test
    public void priorityKeysOfOneLevelAreAllFound()
    {
        PriorityHashMap map = new PriorityHashMap();
        // Twenty keys at one level check that keys sharing a priority don't shadow each other on
        // get or remove.
        for (int i = 0; i < 20; i++)
            map.put("k" + i, "v" + i, 1);
        assertEquals(20, map.size());
        for (int i = 0; i < 20; i++)
            assertEquals("v" + i, map.get("k" + i));
        for (int i = 0; i < 20; i++)
            assertEquals("v" + i, map.remove("k" + i));
        assertTrue(map.isEmpty());
        // keys that aren't Comparable
        map.put(new Point(1, 2), "a", 1);
        map.put(new Point(3, 4), "b", 1);
        assertEquals("a", map.get(new Point(1, 2)));
        assertEquals("b", map.get(new Point(3, 4)));
        assertEquals(2, map.size());
    }

    @Test
    public void expandableArray()
    {
        ExpandableArray array = new ExpandableArray(1, 1);
        for (int i = 0; i < 4; i++)
            array.addElement("e" + i);
        // Removing index 1 shifts e2 and e3 down and leaves three elements, so index 3 is past the
        // end.
        assertEquals("e1", array.removeElementAt(1));
        assertEquals(Arrays.asList("e0", "e2", "e3"), Arrays.asList(array.toArray(new String[0])));
        assertEquals("e0", array.firstElement());
        assertEquals("e3", array.lastElement());
        try {
            array.elementAt(3);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void arrayIteratorRemovesReturnedElement()
    {
        IteratorArray it = new IteratorArray(new Object[] { "A", "B", "C", "D" });
        assertEquals("A", it.next());
        // remove drops the element last returned by next: A here, C below, and D after the drain,
        // which leaves the iterator empty.
        it.remove();
        assertEquals("B", it.next());
        assertEquals("C", it.next());
        it.remove();
        assertEquals(Arrays.asList("D"), drain(it));
        it.remove();
        assertFalse(it.hasNext());
        EnumerationArray en = new EnumerationArray(new Object[] { "x" });
        assertEquals("x", en.nextElement());
        assertFalse(en.hasMoreElements());
    }

    @Test
    public void duplicatesRemoved()
    {
        Iterator it = new RemoveDuplicatesIterator(Arrays.asList("a", "b", "a", null, null, "c", "b").iterator()) { };
        // Repeated values, null included, are dropped while first occurrences keep their order.
        assertEquals(Arrays.asList("a", "b", null, "c"), drain(it));
    }
}
