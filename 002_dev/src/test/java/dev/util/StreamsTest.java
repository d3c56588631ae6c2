/*
 * Checks StreamUtil reading, copying, text loading, resource lookup, byte-array storage and cipher
 * streams. It also checks JarUtil creating, updating and removing jar entries in a temporary
 * folder, and DBConnPrefUtil saving a password to a Preferences node and reading it back. The data
 * helper gives each test a repeatable, non-constant byte pattern.
 */
package dev.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.prefs.Preferences;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Streams, jars and stored passwords. */
public class StreamsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] data(int length)
    {
        byte[] data = new byte[length];
        // Each byte is i times 31 cut to its low 8 bits, so neighbouring bytes differ and
        // misplaced bytes show up.
        for (int i = 0; i < length; i++)
            data[i] = (byte) (i * 31);
        return data;
    }

    @Test(timeout = 10000)
    public void readAndCopy() throws Exception
    {
        byte[] data = data(70000);
        assertArrayEquals(data, StreamUtil.readAsAvailable(new ByteArrayInputStream(data)));
        assertArrayEquals(data, StreamUtil.read(new ByteArrayInputStream(data)));
        // a stream that hands out fewer bytes a read than it says are available
        InputStream slow = new ByteArrayInputStream(data(10000)) {
            public synchronized int read(byte[] b, int off, int len)
            {
                // Caps each read at 3 bytes while available still reports everything left, so the
                // reader has to keep reading to get it all.
                return super.read(b, off, Math.min(len, 3));
            }
        };
        assertArrayEquals(data(10000), StreamUtil.readAsAvailable(slow));
        // A reader of 9000 NUL chars is expected to come back with 9000 elements.
        assertEquals(9000, StreamUtil.read(new StringReader(new String(new char[9000]))).length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtil.copy(new ByteArrayInputStream(data), out);
        StreamUtil.copySafe(new ByteArrayInputStream(data), out);
        // copy and copySafe each append the full 70000 bytes to the same sink, so 140000 in all.
        assertEquals(2 * data.length, out.size());
        StringWriter writer = new StringWriter();
        StreamUtil.copy(new ByteArrayInputStream("a\nb".getBytes()), writer);
        assertEquals("a\nb", writer.toString());
        // loadText turns the CRLF into LF and ends the last line with LF too.
        assertEquals("a\nb\n", StreamUtil.loadText(new ByteArrayInputStream("a\r\nb".getBytes())));
    }

    @Test
    public void loadsApplicationResources()
    {
        assertNotNull(StreamUtil.loadResource("/dev/util/StreamUtil.class"));
        assertTrue(StreamUtil.loadText("/dev/util/StreamUtil.class").length() > 0);
        // The class's own file is found, while a missing path gives null.
        assertNull(StreamUtil.loadResource("/dev/util/none"));
    }

    @Test
    public void byteArraysAndCipherStreams() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        StreamUtil.storeByteArray(out, new byte[] { 4, 5 });
        // null must round-trip as null, read back in the order written.
        StreamUtil.storeByteArray(out, null);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertArrayEquals(new byte[] { 4, 5 }, StreamUtil.loadByteArray(in));
        assertNull(StreamUtil.loadByteArray(in));

        // A 16-byte key makes this AES-128.
        SecretKeySpec key = new SecretKeySpec(data(16), "AES");
        Cipher encrypt = Cipher.getInstance("AES");
        encrypt.init(Cipher.ENCRYPT_MODE, key);
        Cipher decrypt = Cipher.getInstance("AES");
        decrypt.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        OutputStream encrypted = StreamUtil.getEncryptedOutputStream(sink, encrypt);
        encrypted.write(data(100));
        // Closing before the sink is read lets the final block out: 100 bytes are 6 full 16-byte
        // blocks plus 4, and that padded tail is only written when the cipher finishes.
        encrypted.close();
        assertArrayEquals(data(100), StreamUtil.read(StreamUtil.getDecryptedInputStream(new ByteArrayInputStream(sink.toByteArray()), decrypt)));
    }

    private File file(String name, int length) throws Exception
    {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data(length));
        out.close();
        return file;
    }

    private static List entries(File jar) throws Exception
    {
        JarFile jarFile = new JarFile(jar);
        List names = new ArrayList();
        for (Object entry : Collections.list(jarFile.entries()))
            names.add(entry.toString() + "=" + jarFile.getEntry(entry.toString()).getSize());
        jarFile.close();
        return names;
    }

    @Test
    public void createUpdateAndRemoveJarEntries() throws Exception
    {
        File jar = new File(folder.getRoot(), "lib.jar");
        String[] inputs = { file("one", 10).getPath(), file("two", 2000).getPath() };
        JarUtil.createJar(jar, inputs, new String[] { "a/one", "b/two" });
        assertEquals(List.of("a/one=10", "b/two=2000"), entries(jar));

        InputStream[] replacement = { new ByteArrayInputStream(data(5)), new ByteArrayInputStream(data(7)) };
        JarUtil.updateJar(jar, replacement, new String[] { "a/one", "c/three" });
        // Updated and new entries come first, then the untouched b/two kept from the old jar.
        assertEquals(List.of("a/one=5", "c/three=7", "b/two=2000"), entries(jar));

        JarUtil.removeJarEntries(jar, new String[] { "c/three" });
        assertEquals(List.of("a/one=5", "b/two=2000"), entries(jar));
        // Only lib.jar itself remains, so no side copy named after it is left in the folder.
        assertEquals(1, folder.getRoot().list((dir, name) -> name.startsWith("lib.jar")).length);
    }

    @Test
    public void storedPasswordRoundTrip() throws Exception
    {
        // A test node under the user root; removeNode in finally keeps nothing stored after the
        // test.
        Preferences node = Preferences.userRoot().node("dev-util-streams-test");
        try {
            // The accented password checks that non-ASCII characters survive encoding.
            DBConnPrefUtil.saveDBConnectionPrefs(node, new Credentials("d", "u", "l", "s\u00e9cret"));
            assertEquals("s\u00e9cret", DBConnPrefUtil.readDBConnectionPrefs(node).getPassword());
            // Text that cannot be decoded gives an empty password instead of failing.
            assertEquals("", DBConnPrefUtil.decodePassword("%%not encoded%%"));
        } finally {
            node.removeNode();
        }
    }
}
