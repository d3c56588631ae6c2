package dev.kit.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The platform facts the program branches on. */
public class ThemeTest {
    static int osVersion(String version) {
        String saved = System.getProperty("os.version");
        System.setProperty("os.version", version);
        try {
            return Theme.getOsVersion();
        } finally {
            System.setProperty("os.version", saved);
        }
    }

    @Test
    public void versionsAreComparedWithSix() {
        assertTrue(Theme.getVersion() >= 17);
        assertEquals(6, osVersion("10.6.8"));
        assertEquals(5, osVersion("10.5"));
        assertEquals(13, osVersion("13.4.1"));
        assertEquals(5, osVersion("5.10.0-18-amd64"));
    }
}
