/*
 * Encrypts and decrypts strings with a password-based cipher, and marks the ciphertext with a
 * prefix so that decrypt can pass plain strings through unchanged. encrypt and decrypt each use a
 * cipher that getCipher builds lazily from the password given to the constructor. They convert
 * between bytes and text through TextCodec. Each instance keeps one encrypt cipher and one decrypt
 * cipher, built on first use and reused after that.
 */
package dev.util;

import dev.TextCodec;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * This utility class is used for encrypting and decrypting strings. It uses
 * password based encryption.
 * 
 */
public class CipherHelper {
    /**
     * Password for both ciphers; it is read only when a cipher is first built, so the cached
     * ciphers keep the password they were built with.
     */
    protected String fPassword;

    /**
     * This prefix is added to an encrypted string. It enables a fast check of
     * found strings instead of trying to decrypt and failing.
     */
    public static final String ENCRYPTED_PREFIX = decodeString("");

    /**
     * Null until getEncryptCipher or getDecryptCipher first fills them.
     */
    protected Cipher fEncryptCipher;
    protected Cipher fDecryptCipher;
    
    private static final String cipherAlgorithm = decodeString("");

    public CipherHelper(String password) {
        fPassword = password;
    }

    // Reverses the XOR masking of the embedded string constants.
    private static String decodeString(String masked) {
        char[] chars = masked.toCharArray();
        // Each character is XORed with a mask picked by its index modulo five, so the five masks
        // repeat in turn; running the routine twice gives back the input.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 56;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 7;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // The result is interned, so equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    /**
     * Derives a secret key from the password through a SecretKeyFactory for cipherAlgorithm, then
     * starts the cipher with the salt and iteration count; encryption and decryption need the same
     * salt, count and algorithm to round-trip.
     */
    protected static Cipher getCipher(String password, int opmode)
            throws GeneralSecurityException {
        boolean toggled = VersionSupport.toggled;
        byte[] salt = new byte[] { };
        int iterations = 20;
        AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt,
                iterations);

        // The password must be non-null, because toCharArray on null throws NullPointerException.
        KeySpec keySpec = new PBEKeySpec(password.toCharArray());
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(cipherAlgorithm);
        SecretKey key = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(opmode, key, paramSpec);
        if (StringUtils.legacyMode) {
            VersionSupport.toggled = !toggled;
        }
        return cipher;
    }

    /**
     * @param string
     *            plain string
     * @return string with ENCRYPTED_PREFIX + encoded encrypted string
     * @throws GeneralSecurityException
     */
    public String encrypt(String string) throws GeneralSecurityException {
        String encrypted = string;
        // Null or empty input is returned as given, and so is input that already starts with the
        // prefix, so encrypting twice does not encrypt twice.
        if (string != null && string.length() > 0) {
            if (!string.startsWith(ENCRYPTED_PREFIX)) {
                // getBytes uses the platform default charset, as new String does in decrypt.
                encrypted = ENCRYPTED_PREFIX
                        + encode(getEncryptCipher().doFinal(string.getBytes()));
            }
        }
        return encrypted;
    }

    protected String encode(byte[] enc) {
        return TextCodec.encode(enc);
    }

    protected byte[] decode(String dec) {
        return TextCodec.decode(dec);
    }

    protected Cipher getEncryptCipher() throws GeneralSecurityException {
        // doFinal resets a Cipher to its started state, so the one instance can be used for many
        // calls.
        if (fEncryptCipher == null) {
            fEncryptCipher = getCipher(fPassword, Cipher.ENCRYPT_MODE);
        }
        return fEncryptCipher;
    }

    protected Cipher getDecryptCipher() throws GeneralSecurityException {
        if (fDecryptCipher == null) {
            fDecryptCipher = getCipher(fPassword, Cipher.DECRYPT_MODE);
        }
        return fDecryptCipher;
    }

    /**
     * @param encrypted
     *            string with ENCRYPTED_PREFIX + encoded encrypted string
     * @return plain string
     * @throws GeneralSecurityException
     */
    public String decrypt(String encrypted) throws GeneralSecurityException {
        String string = encrypted;
        if (encrypted != null && encrypted.length() > 0) {
            // Input without the prefix is treated as plain text and returned unchanged.
            if (encrypted.startsWith(ENCRYPTED_PREFIX)) {
                String prefixLess = encrypted.substring(
                        ENCRYPTED_PREFIX.length(), encrypted.length());
                // A wrong password or damaged text can make doFinal throw a
                // GeneralSecurityException.
                string = new String(getDecryptCipher().doFinal(
                        decode(prefixLess)));
            }
        }
        return string;
    }
}
