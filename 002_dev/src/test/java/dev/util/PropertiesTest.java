/*
 * Checks the typed getters of Options and its handling of blank values, PropertiesUtil adding,
 * extracting and removing key prefixes, and IndexedPropertiesSupport storing numbered records in a
 * plain Properties.
 */
package dev.util;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

/** Options, PropertiesUtil and IndexedPropertiesSupport. */
public class PropertiesTest
{
    /**
     * The timeout fails the test instead of stalling the run if a call hangs.
     */
    @Test(timeout = 10000)
    public void optionsTreatBlankAsAbsent()
    {
        Options options = new Options();
        options.setProperty("flag", true);
        options.setProperty("count", 7);
        options.setProperty("big", 1L << 40);
        options.setProperty("cols", new int[] { 3, -1, 20 });
        assertTrue(options.getBoolean("flag"));
        assertEquals(7, options.getInteger("count"));
        assertEquals(1L << 40, options.getLong("big"));
        assertArrayEquals(new int[] { 3, -1, 20 }, options.getIntegers("cols"));
        // A blank string is expected to remove the key, so later getters fall back to their
        // defaults; an absent array key gives an empty array.
        options.setProperty("count", " ");
        assertFalse(options.containsKey("count"));
        assertEquals(5, options.getInteger("count", 5));
        assertTrue(options.getBoolean("none", true));
        assertEquals(0, options.getIntegers("none").length);
    }

    @Test
    public void prefixes()
    {
        Properties p = new Properties();
        p.setProperty("a", "1");
        p.setProperty("b", "2");
        Properties prefixed = PropertiesUtil.addPrefix(p, "x.");
        prefixed.setProperty("c", "3");
        assertEquals("1", prefixed.getProperty("x.a"));
        // c was added without the prefix, so extraction must leave it out and give back exactly a
        // and b.
        assertEquals(p, PropertiesUtil.extractProperties(prefixed, "x."));
        assertEquals(Collections.singletonMap("b", "2"),
                PropertiesUtil.extractProperties(prefixed, "x.", Collections.singleton("a")));
        PropertiesUtil.removeProperties(prefixed, "x.");
        assertEquals(Collections.singletonMap("c", "3"), prefixed);
    }

    @Test
    public void indexedRecords()
    {
        Properties p = new Properties();
        IndexedPropertiesSupport records = new IndexedPropertiesSupport(p);
        records.setIndexName("phone");
        // -1 while no count has been set.
        assertEquals(-1, records.getItemCount());
        for (int i = 0; i < 3; i++) {
            records.setIndex(i);
            records.setProperty("number", "n" + i);
        }
        records.setItemCount(3);
        assertEquals(3, records.getItemCount());
        records.setIndex(1);
        assertEquals("n1", records.getProperty("number"));
        assertEquals("d", records.getProperty("other", "d"));
        // Three numbered values plus the stored count; looking up the missing other key with a
        // default adds nothing.
        assertEquals(4, p.size());
        // The clone keeps its own index: moving it to 2 leaves the original at 1.
        IndexedPropertiesSupport copy = (IndexedPropertiesSupport) records.clone();
        copy.setIndex(2);
        assertEquals("n2", copy.getProperty("number"));
        assertEquals("n1", records.getProperty("number"));
    }
}
