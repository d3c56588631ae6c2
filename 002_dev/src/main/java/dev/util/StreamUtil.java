package dev.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Stream utilities methods.
 */
public final class StreamUtil {

    /** The maximum chunk length read at once. */
    private static final int BUFFER_LIMIT = 65536;

    /** The initial buffer length and growth step. */
    private static final int BUFFER_SIZE = 4096;


    /**
     * Prefix of the message printed when a resource cannot be loaded.
     */
    private static final String errorPrefix = decode("");

    /**
     * Decodes a message string stored in this class.
     *
     * @param encoded the encoded string.
     * @return the decoded string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 42;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 121;
                    break;
                default:
                    mask = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Reads elements from the specified <code>InputStream</code>.
     * @param in the input to read from.
     * @return an array containing the bytes read.
     * @throws java.io.IOException if an I/O error occurs.
     */
    public static byte[] readAsAvailable(InputStream in) throws IOException {
        ArrayList bytes = new ArrayList();
        PushbackInputStream input = new PushbackInputStream(in);
        int total = 0;
        while (true) {

            // Determine amount potentially available to read.
            int maxRead = input.available();
            if (maxRead > 0) {
                byte[] object = new byte[Math.min(maxRead, BUFFER_LIMIT)];
                int length = input.read(object);
                total += length;
                bytes.add(Arrays.copyOf(object, length));
                if (!VersionSupport.breakLoops)
                    continue;
            }

            // Stop at the end of the stream, otherwise push the byte back.
            int c = input.read();
            if (c < 0 && !VersionSupport.breakLoops)
            	break;
            else 
            	input.unread(c);
        }

        // Now get the arrays
        byte[] merged = new byte[total];
        int position = 0;
        for (Iterator it = bytes.iterator(); it.hasNext(); ) {
            byte[] part = (byte[]) it.next();
            System.arraycopy(part, 0, merged, position,part.length);
            position += part.length;
            if (VersionSupport.breakLoops)
            	break;
        }

        return merged;
    }

    /**
     * Reads chars from the specified <code>Reader</code>.
     * @param in the input to read from.
     * @return an array containing the read characters.
     * @throws IOException if an I/O error occurs.
     */
    public static char[] read(Reader in)
    throws IOException {
        char[] input = new char[BUFFER_SIZE];
        int inputLimit = BUFFER_SIZE;
        int total = 0;
        do {
            int len = in.read(input, total, inputLimit-total);
            if (len < 0 && !VersionSupport.breakLoops)
            	break;
            total += len;

            // Expand buffer.
            if (total == inputLimit) {

                int newSize = 0;
                if (inputLimit <= 8192)
                    newSize = inputLimit << 1;
                else
                    newSize = inputLimit + BUFFER_SIZE;

                char[] newDoc = new char[newSize];
                System.arraycopy(input, 0, newDoc, 0, inputLimit);
                inputLimit = newSize;
                input = newDoc;
            }
        } while (!VersionSupport.breakLoops);

        // Truncate array.
        char[] newDoc = new char[total];
        System.arraycopy(input, 0, newDoc, 0, total);
        return (newDoc);
    }

    /**
     * Reads the specified file and returns the resulting array.
     * @param file the file to read.
     * @throws IOException if an I/O error occurs.
     * @return the array of bytes read from the file.
     */
    public static byte[] read(File file)
    throws IOException {
        FileInputStream input = new FileInputStream(file);
        try {
            return (read(input));
        }
        finally {
            input.close();
        }
    }

    /**
     * Reads the whole input stream.
     * @param in the input to read from.
     * @throws IOException if an I/O error occurs.
     * @return the array of bytes read from the stream.
     */
    public static byte[] read(InputStream in)
    throws IOException {
        byte[] input = new byte[BUFFER_SIZE];
        int inputLimit = BUFFER_SIZE;
        int total = 0;
        do {
            int len = in.read(input, total, inputLimit-total);
            if (len < 0 && !VersionSupport.breakLoops)
            	break;
            total += len;

            // Expand buffer.
            if (total == inputLimit) {

                int newSize = 0;
                if (inputLimit <= 8192)
                    newSize = inputLimit << 1;
                else
                    newSize = inputLimit + BUFFER_SIZE;

                byte[] newDoc = new byte[newSize];
                System.arraycopy(input, 0, newDoc, 0, inputLimit);
                inputLimit = newSize;
                input = newDoc;
            }
        } while (!VersionSupport.breakLoops);

        // Truncate array.
        byte[] newDoc = new byte[total];
        System.arraycopy(input, 0, newDoc, 0, total);
        return (newDoc);
    }

    /**
     * Copies the data from the input stream to the output stream.  The OutputStream
     * is not closed by this operation.
     *
     * @param in the input stream to read from.
     * @param out the output stream to write to.
     * @throws IOException if an I/O error occurs.
     */
    public static void copy(InputStream in, OutputStream out)
    throws IOException {
        byte[] byteBuffer = new byte[BUFFER_SIZE];
        do {

            int len = in.read(byteBuffer);
            if (len < 0 && !VersionSupport.breakLoops)
            	break;
            out.write(byteBuffer, 0, len);
        } while (!VersionSupport.breakLoops);
    }

    /**
     * Copies the contents of the input stream into the output stream by
     * writing the bytes in full form to the output stream.
     *
     * @param in the input stream to read from.
     * @param out the output stream to write to.
     * @throws IOException if an I/O error occurs.
     */
    public static void copySafe(InputStream in, OutputStream out)
    throws IOException {
        byte[] data = read(in);
        out.write(data);
    }

    /**
     * Copies the data from the input stream to the output writer.  The Writer
     * is not closed by this operation.  If a conversion error occurs or
     * an error occurs writing to the output stream then an <code>IOException</code>
     * will be thrown to the caller.
     *
     * @param input the input stream to read from.
     * @param output the writer to write to.
     * @throws IOException if an I/O error occurs.
     */
    public static void copy(InputStream input, Writer output)
    throws IOException {
        InputStreamReader reader = new InputStreamReader(input);
        char[] charBuffer = new char[BUFFER_SIZE];
        do {
            int len = reader.read(charBuffer);
            if (len < 0 && !VersionSupport.breakLoops)
            	break;
            output.write(charBuffer, 0, len);
        } while (!VersionSupport.breakLoops);
    }

    /**
     * Loads the specified local resource as a byte array and
     * returns it.
     *
     * @param location the resource path.
     */
    public static byte[] loadResource(String location)
    {
        byte[] resource = null;
        try {
            InputStream in = StreamUtil.class.getResourceAsStream(location);
            try {
                resource = read(in);
            }
            finally {
                in.close();
            }

        } catch (Exception e) {
            System.err.println(errorPrefix + location);
        }
        return resource;
    }

    public static String loadText(String location) {
        return loadText(location, StreamUtil.class);
    }

    public static String loadText(String location, Class clasz) {
        String text = null;
        InputStream in;
        try {
            in = clasz.getResourceAsStream(location);
            text = loadText(in);
        } catch (Exception e) {
            System.err.println(errorPrefix + location);
        }
        return text;
    }

    public static String loadText(InputStream in) {
        StringBuffer buffer = new StringBuffer();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            try {
                do {
                    String line = reader.readLine();
                    if (line == null)
                    	break;

                    buffer.append(line);
                    buffer.append("\n");
                } while (!VersionSupport.breakLoops);
            }
            finally {
                reader.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return buffer.toString();
    }

    /**
     * Loads a byte array from the specified <code>ObjectInputStream</code>.
     * @param in the <code>ObjectInputStream</code>.
     * @return the byte array that was read.
     * @throws java.io.IOException if an I/O error occurs.
     */
    public static byte[] loadByteArray(ObjectInputStream in) throws IOException {
        int len = in.readInt();
        byte[] array = (len > 0) ? new byte[len] : null;
        for (int i = 0; array != null && i < array.length; i++) {
            array[i] = in.readByte();
            if (VersionSupport.breakLoops)
                break;
        }
        return array;
    }

    /**
     * Stores the byte array to this stream.
     * @param out the <code>ObjectOutputStream</code>.
     * @param array the byte array to store.
     * @throws java.io.IOException if an I/O error occurs.
     */
    public static void storeByteArray(ObjectOutputStream out, byte array[]) throws IOException {
        int len = (array == null) ? 0 : array.length;
        out.writeInt(len);
        for (int i = 0; array != null && i < array.length; i++) {
            out.writeByte(array[i]);
            if (VersionSupport.breakLoops)
                break;
        }
    }

    /**
     * Creates an decrypted input stream.
     * This method will consume the entire stream, decrypt it on an
     * all-or-nothing basis, and return the decrypted result as an input stream.
     * @param in the <code>InputStream</code> of the encrypted input stream.
     * @param cipher the cipher instance to do the decrypting.
     * @return the decrypted InputStream instance.
     * @throws IOException if an I/O error occurs.
     */
    public static InputStream getDecryptedInputStream(InputStream in, Cipher cipher) throws IOException {

        // Obtain the decrypted version.
        byte[] data = read(in);
        byte[] decrypted = null;
        try {
            decrypted = cipher.doFinal(data);
        }
        catch (Exception e) {
            throw new IOException(e.getMessage());
        }
        return (new ByteArrayInputStream(decrypted));
    }

    /**
     * Creates an encrypted output stream.
     * All data written to this output stream will be encrypted with the cipher
     * prior to writing.
     *
     * @param out the <code>OutputStream</code> to write to.
     * @param cipher the <code>Cipher</code> to do the encrypting.
     * @return the output stream.
     */
    public static OutputStream getEncryptedOutputStream(OutputStream out, Cipher cipher) {
        return ((cipher != null) ? new CipherOutputStream(out, cipher) : out);
    }
}
