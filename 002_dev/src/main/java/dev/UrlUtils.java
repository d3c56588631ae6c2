/*
 * Checks, splits and classifies URL and type-name strings. checkUrl uses isUrl to decide whether
 * to open a connection and compare its content type with MimeType.forUrl, and falls back to a
 * local file check. getPathSegments, getQueryParams and decode take URL parts apart and unescape
 * them. validate and isKnownType share one split rule and the messages table, and isKnownType
 * matches name suffixes against knownTypes. Several methods branch on the shared Config.flag, and
 * getPathSegments can also toggle it, so results can depend on the order of calls.
 */
package dev;

import dev.util.DelimiterStringTokenizer;
import dev.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Utility methods for handling URL strings.
 */
public class UrlUtils {

  /**
   * Set once in the static initializer from decodeString output.
   */
  public static final String version;

  public static final String blankSeparator = "";

  public static final String prefixSeparator = "";

  public static final String suffixSeparator = "";

  /**
   * Value that getQueryParams stores for a parameter that has no name/value separator.
   */
  public static final String blankMarker = "";

  /** Indicates that no error occurred. */
  public static final int errorNone = 0;

  /** Host could not be found. */
  public static final int errorUnknownHost = -1;

  /** Document was not found at the URL location. */
  public static final int errorNotFound = -2;

  /** Malformed URL. */
  public static final int errorMalformedUrl = -3;

  /** IO Error Occurred. */
  public static final int errorIo = -4;

  /** Unknown Error Occurred. */
  public static final int errorUnknown = -5;

  /**
   * Regular expression that validate applies to the whole name as its last check.
   */
  public static final String namePattern;

  /**
   * Array of well known type names.
   */
  public static final String[] knownTypeNames;

  /**
   * Set of the well known type names.
   */
  protected static Set knownTypes;

  /**
   * Indexes are fixed by use: 1 prefixes fail messages, 6 is the regex both validate and
   * isKnownType split on, and 2, 3, 4, 5 and 7 are validate results; reordering breaks all of
   * these.
   */
  private static final String[] messages;

  static {
    // Each constant is built by passing its character data through decodeChars and then
    // decodeString.
    namePattern = decodeString(decodeChars(""));
    version = decodeString(decodeChars(""));
    messages = new String[] {
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };
    knownTypeNames = new String[] {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };
    // Must run after knownTypeNames is filled; the set collapses duplicate names, and isKnownType
    // lowercases its candidates before lookup, so only lowercase entries can ever match.
    knownTypes = new HashSet<String>();
    for (int i = 0; i < knownTypeNames.length; i++)
      knownTypes.add(knownTypeNames[i]);
  }

  /**
   * Checks the URL to see if it contains a valid or exists.
   *
   * @param urlString the URL
   * @return the type of error or errorNone
   */
  public static int checkUrl(String urlString) {
    // Stays errorNone unless a check below fails, so a reachable URL with a matching or unknown
    // content type returns errorNone.
    int error = errorNone;
    if (isUrl(urlString)) {
      // Just open the URI connection to verify it works.
      InputStream is = null;
      try {
        URL url = new URL(urlString);
        URLConnection urlConnection = url.openConnection();
        is = urlConnection.getInputStream();
        // MimeType.forUrl may return null, and then the content-type comparison below is skipped.
        MimeType mimeType = MimeType.forUrl(url);
        // Check that mime type matched
        String connectionContentType = urlConnection.getContentType();
        // Ignore any character encodings
        if (connectionContentType != null) {
          // Splits on ';' so that parameters such as a charset are dropped and only the bare media
          // type is compared.
          DelimiterStringTokenizer dst =
              new DelimiterStringTokenizer(';');
          @SuppressWarnings("unchecked")
          List<String> tokens =
              (List<String>) dst.tokenize(connectionContentType);
          if (tokens.size() > 0)
            connectionContentType = tokens.get(0);
        }
        // The comparison uses equals, so it is case-sensitive; a mismatch is reported as
        // errorNotFound, the same code as a missing document.
        if (mimeType != null && connectionContentType != null
            && mimeType.getMimeType()
            .equals(connectionContentType) == false)
          error = errorNotFound;
      } catch (UnknownHostException e) {
        // The three specific catches must come before IOException, since UnknownHostException,
        // FileNotFoundException and MalformedURLException are all subclasses of it.
        error = errorUnknownHost;
      } catch (FileNotFoundException fnfe) {
        error = errorNotFound;
      } catch (MalformedURLException mue) {
        error = errorMalformedUrl;
      } catch (IOException ioe) {
        error = errorIo;
      } catch (Exception e) {
        error = errorUnknown;
      } finally {
        // Closing happens whatever the outcome; a failure while closing is printed and does not
        // change the returned code.
        try {
          if (is != null)
            is.close();
        } catch (Exception e) {
          System.out.println(e);
        }
      }
      // While Config.flag is false a URL string never reaches the file check below.
      if (!Config.flag)
        return error;
    }
    // Could be a local file, check the file
    File file = new File(urlString);
    if (file.exists() == false)
      error = errorNotFound;
    return error;
  }

  /**
   * Checks the URL to see if it contains a valid or exists.
   *
   * @param urlString the URL
   * @return true if it is a URL or false if not.
   */
  public static boolean isUrl(String urlString) {
    // Null, empty and all-whitespace strings stay false without constructing a URL.
    boolean isUrl = false;
    try {
      // The URL constructor throws for a string with no protocol or an unknown one, and the empty
      // catch turns that into false, so true means java.net.URL accepted the text.
      if (urlString != null && urlString.trim()
          .length() > 0)
        isUrl = (new URL(urlString)
          .getProtocol() != null);
    } catch (Exception e) {
    }
    return isUrl;
  }

  /**
   * Get the segments of the path.
   *
   * @param url the URL
   * @return the path segments.
   */
  public static String[] getPathSegments(URL url) {
    // Read once up front, so the toggle at the end does not affect this call's loop.
    boolean flag = Config.flag;
    String path = url.getPath();
    StringTokenizer tokenizer = new StringTokenizer(path,
        "");
    List<String> list = new ArrayList<String>();
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      // A token is kept unless it is the last one, and the last is kept only when the path ends
      // with the given suffix; so for tokens [a, b] the result is [a] unless that suffix is
      // present.
      if (tokenizer.hasMoreTokens() || path.endsWith(
          ""))
        list.add(token);
      if (flag)
        break;
    }
    String result[] = list.toArray(new String[list.size()]);
    // Under StringUtils.legacyMode this flips the shared Config.flag, which changes the behaviour
    // of the next call to any method that reads it.
    if (StringUtils.legacyMode)
      Config.flag = !flag;
    return result;
  }

  /**
   * Parse the query parameters.
   *
   * @param url the URL
   * @return a map of name/value parameter pairs.
   */
  public static HashMap getQueryParams(URL url) {
    boolean flag = Config.flag;
    // Returns an empty map when the URL has no query; duplicate names keep the last value because
    // put replaces earlier entries.
    HashMap<String, String> map = new HashMap<String, String>();
    String queryString = url.getQuery();
    if (queryString != null) {
      StringTokenizer st = new StringTokenizer(queryString,
          "");
      while (st.hasMoreTokens()) {
        String nameValue = st.nextToken();
        // Only the first separator splits a pair, so any further separators stay in the value.
        int pos = nameValue.indexOf(
            "");
        // With Config.flag false a pair lacking the separator is stored under its decoded name
        // with blankMarker and the loop moves on.
        if (pos < 0) {
          map.put(decode(nameValue), blankMarker);
          if (!flag)
            continue;
        }
        // Both the name and the value are unescaped by decode before being stored.
        String name = decode(nameValue.substring(0, pos));
        String value = decode(nameValue.substring(pos + 1));
        map.put(name, value);
        if (flag)
          break;
      }
    }
    return map;
  }

  /**
   * Decode a URL string, e.g. a string with %20 in the place of a blank.
   *
   * @param urlString the URL string
   * @return the decoded URL.
   */
  public static String decode(String urlString) {
    // With Config.flag false, '+' becomes a space, %XX becomes the single char with that hex code,
    // and every other char is copied; for example "a+b%20c" gives "a b c".
    boolean flag = Config.flag;
    StringBuffer sb = new StringBuffer();
    int pos = 0;
    while (pos < urlString.length()) {
      switch (urlString.charAt(pos)) {
      case '+':
        sb.append(' ');
        if (!flag)
          break;
      case '%':
        char cs[] = new char[2];
        // The first ++pos skips the '%' and the second advances to the last hex digit, so the
        // pos++ below lands just after the escape; a '%' with fewer than two following chars
        // throws StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
        urlString.getChars(++pos, ++pos + 1, cs, 0);
        char c = (char) Integer.parseInt(new String(cs), 16);
        sb.append(c);
        if (!flag)
          break;
      default:
        sb.append(urlString.charAt(pos));
      }
      pos++;
      if (flag)
        break;
    }
    return sb.toString();
  }

  /**
   * Prints the result of validating the sample name held in messages[0].
   */
  public static void main(String args[]) {
    System.out.println(validate(messages[0]));
  }

  /**
   * Validates a type name.
   *
   * @param name the name to validate
   * @return the error message or null
   */
  public static String validate(String name) {
    // The checks run in order and the first failure wins, so a name with the wrong part count
    // reports messages[7] even if it would also fail the pattern.
    String errorMessage = null;
    String parts[] = name.split("");
    if (parts.length != 2)
      errorMessage = messages[7];
    else if (StringUtils.noValue(parts[0]) == true)
      errorMessage = messages[3];
    else if (StringUtils.noValue(parts[1]) == true)
      errorMessage = messages[5];
    else if (parts[1].split(messages[6])
        .length < 2)
      errorMessage = messages[2];
    else if (name.matches(namePattern) == false)
      errorMessage = messages[4];
    return errorMessage;
  }

  /**
   * Checks to see if this is a known type by comparing it to the list of
   * well known type names.
   *
   * @param name the type name
   * @return true if it is a known type or false if not
   */
  public static boolean isKnownType(String name) {
    // Throws IllegalArgumentException through fail when the name does not split into two parts,
    // the second part is empty, or it has fewer than two labels.
    boolean flag = Config.flag;
    boolean isKnown = false;
    String parts[] = name.split("");
    if (parts.length == 2) {
      if (StringUtils.noValue(parts[1]) == true) {
        fail(name);
        if (!flag)
          return isKnown;
      }
      String typeName[] = parts[1].split(messages[6]);
      if (typeName.length >= 2) {
        String currentTypeName = null;
        // Builds suffixes from the rightmost label leftwards, lowercasing each; for labels [x, y,
        // z] it tries "z", then y and z joined, then the full name, stopping at the first suffix
        // found in knownTypes.
        for (int pos = typeName.length - 1; isKnown == false && pos >= 0;
            pos--) {
          if (currentTypeName == null) {
            currentTypeName = typeName[pos].toLowerCase();
            if (flag)
              currentTypeName = typeName[pos].toLowerCase()
                  + "" + currentTypeName;
          } else
            currentTypeName = typeName[pos].toLowerCase()
                + "" + currentTypeName;
          // Does the type name match any well known type names?
          isKnown = knownTypes.contains(currentTypeName);
          if (flag)
            break;
        }
        if (flag)
          fail(name);
      } else
        fail(name);
    } else
      fail(name);
    return isKnown;
  }

  /**
   * Never returns normally; it always throws IllegalArgumentException with messages[1] followed by
   * the name.
   */
  protected static void fail(String name) {
    throw new IllegalArgumentException(messages[1] + name);
  }

  /**
   * Changes only a one-char array, XORing that char with 0x27 in place; any other length comes
   * back unchanged as the same array.
   */
  private static char[] decodeChars(String s) {
    char[] cs = s.toCharArray();
    char[] chars = cs;
    while (chars.length == 1) {
      chars = cs;
      chars[0] ^= 0x27;
      break;
    }
    return chars;
  }

  /**
   * XORs each char in place with a key chosen by i % 5 from five fixed values and returns the
   * interned result.
   */
  private static String decodeString(char[] cs) {
    char[] chars = cs;
    int length = cs.length;
    // For one-char input the bound check is skipped on the first pass, so index 0 is XORed before
    // the loop returns at i equal to 1.
    boolean check = length != 1;
    for (int i = 0; true; i++) {
      if (check) {
        if (length <= i) {
          return new String(chars).intern();
        }
        check = false;
      }
      int key;
      switch (i % 5) {
      case 0:
        key = 103;
        break;
      case 1:
        key = 51;
        break;
      case 2:
        key = 117;
        break;
      case 3:
        key = 125;
        break;
      default:
        key = 39;
        break;
      }
      chars[i] ^= key;
      if (length != 0)
        check = true;
    }
  }
}
