/*
 * Saves and loads a database connection's driver, URL, login and password in a java.util.prefs
 * node, under four key names that unscramble produces when the class loads. The password goes
 * through PasswordEncoder before it is written and through PasswordDecoder after it is read. Any
 * key missing from the node reads as an empty string.
 */
package dev.util;

import dev.PasswordDecoder;
import dev.PasswordEncoder;
import dev.PasswordException;

import java.util.prefs.Preferences;

public class DBConnPrefUtil
{
    /**
     * The key names of the four preference entries; read and save use the same constants, so a
     * saved node reads back into the same fields.
     */
    protected final static String DB_CONNECTION_DRIVER = unscramble("".toCharArray());
    protected final static String DB_CONNECTION_URL = unscramble("".toCharArray());
    protected final static String DB_CONNECTION_LOGIN = unscramble("".toCharArray());
    protected final static String DB_CONNECTION_PASSWORD = unscramble("".toCharArray());


    // Decodes a string constant stored in scrambled form
    private static String unscramble(char[] theChars)
    {
        // XORs each character in place with one of five fixed keys chosen by position modulo 5,
        // then interns the result.
        for (int i = 0; i < theChars.length; i++)
        {
            int theKey;
            switch (i % 5)
            {
                case 0:
                    theKey = 20;
                    break;
                case 1:
                    theKey = 49;
                    break;
                case 2:
                    theKey = 82;
                    break;
                case 3:
                    theKey = 87;
                    break;
                default:
                    theKey = 108;
                    break;
            }
            theChars[i] = (char) (theChars[i] ^ theKey);
        }
        return new String(theChars).intern();
    }

    /**
         * Read Database connection properties from preferences node
         */
    public static Credentials readDBConnectionPrefs(Preferences preferences)
    {
        // A missing password key gives the default "", which is still passed through
        // decodePassword.
        return
            new Credentials(preferences.get(DB_CONNECTION_DRIVER, ""),
                preferences.get(DB_CONNECTION_URL, ""),
                preferences.get(DB_CONNECTION_LOGIN, ""),
                decodePassword(preferences.get(DB_CONNECTION_PASSWORD, "")));
    }

    /**
     * Save Database connection properties into preferences node
     */
    public static void saveDBConnectionPrefs(Preferences preferences,
                                             Credentials credentials)
    {
        preferences.put(DB_CONNECTION_DRIVER, credentials.getDriver());
        preferences.put(DB_CONNECTION_URL, credentials.getUrl());
        preferences.put(DB_CONNECTION_LOGIN, credentials.getLogin());
        // A null password is stored as an empty string without encoding; any other password is
        // encoded first. Driver, URL and login are stored as given.
        preferences.put(DB_CONNECTION_PASSWORD, credentials.getPassword() == null ?
                        "" :
                        encodePassword(credentials.getPassword()));
    }

    /**
     * Returns the decoded text. If decoding throws PasswordException, it prints the stack trace
     * and returns an empty string, so a bad stored value reads as an empty password instead of
     * failing the whole read.
     */
    protected static String decodePassword(String theEncodedPassword)
    {
        PasswordDecoder decoder = new PasswordDecoder(theEncodedPassword);

        try
        {
            return decoder.decode();
        }
        catch (PasswordException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    protected static String encodePassword(String thePassword)
    {
        PasswordEncoder encoder = new PasswordEncoder(thePassword);

        return encoder.encode();
    }


}
