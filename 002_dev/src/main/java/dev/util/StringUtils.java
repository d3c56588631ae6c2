package dev.util;

import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String utility functions, including macro expansion from a Map by key.
 */

public class StringUtils
{
  public static final String MACRO_START = xorDecode(prepareChars(""));
  public static final String MACRO_END = "";
  protected static Pattern HTML_CLEANUP_PATTERN;
  protected static Pattern HTML_A_TAGS_PATTERN;
  protected static Pattern HTML_REMOVE_START_END_TAGS;

  public static String trim(String str, int len)
  {
    return (str != null && str.length() > len) ? str.substring(0, len) : str;
  }
  
  /**
   * Check if the string has no value (is null or blank).
   * 
   * @param str
   * @return True if string is either null or blank.
   */
  public static boolean noValue(String str) {
    return (str == null || "".equals(str.trim()));
  }

  public static boolean equalsIgnoreEmpty(String s1, String s2)
  {
    if ("".equals(s1))
      s1 = null;
    if ("".equals(s2))
      s2 = null;
    return equals(s1, s2);
  }

  /**
   * Equality check on strings that can be null.
   * 
   * @param string
   * @param value
   * @return True if strings are equal.
   */
  public static boolean equals(String string, String value) {
    if (string == null && value == null) return true;
    if (string != null) return string.equals(value);
    return value.equals(string);
  }

  /**
   * Case-insensitive equality check on strings that can be null.
   * 
   * @param string
   * @param value
   * @return True if strings are equal.
   */
  public static boolean equalsIgnoreCase(String string, String value) {
    if (string == null && value == null) return true;
    if (string != null) return string.equalsIgnoreCase(value);
    return value.equalsIgnoreCase(string);
  }

  public static String[] parseString(String s, char delimiter) {
    if (s != null && s.length() > 0) {
      char[] theString = s.toCharArray();
      int cnt = 0;
      for (int i = 0; i < theString.length; i++) {
        if (theString[i] == delimiter)
          cnt++;
      }
      if (cnt > 0) {
        String[] result = new String[cnt + 1];
        int previousPos = -1, pos = 0, i = 0;
        while (true) {
          pos = s.indexOf(delimiter, previousPos + 1);
          if (pos < 0) {
            // last piece
            result[i] = s.substring(previousPos + 1).trim();
            break;
          }
          else {
            result[i++] = s.substring(previousPos + 1, pos).trim();
            previousPos = pos;
          }
        }
        return result;
      }
      else
      {
        String[] result = new String[1];
        result[0] = s;
        return result;
      }
    }
    return null;
  }

  public static String trimLeading(String replaceString)
  {
    int count = replaceString.length();
    int len = 0;
    int offset = 0;
    char[] value = replaceString.toCharArray();

    while ((len < count) && (value[offset + len] <= ' ')) {
      len++;
    }
    return ((len > 0)) ? replaceString.substring(len, count) : replaceString;
  }

  public static String trimTrailing(String replaceString)
  {
    int count = replaceString.length();
    int len = 0;
    int offset = 0;
    char[] value = replaceString.toCharArray();

    while ((len < count) && (value[offset + count - 1] <= ' ')) {
      count--;
    }

    return replaceString.substring(len, count);
  }

  public static String removeNotSymbols(String s)
  {
    char[] v = s.toCharArray();
    s = "";
    for (int i = 0; i < v.length; i++)
    {
      if (!Character.isISOControl(v[i]))
      {
        s += v[i];
      }
    }
    s = s.trim();
    return s;
  }

  /**
   * Returns the index within the source characters of the first occurrence of the
   * target characters, starting at fromIndex.
   *
   * @param   source     the characters being searched.
   * @param   target     the characters being searched for.
   * @param   fromIndex  the index to begin searching from.
   * @return  the index of the first occurrence of the target,
   *          or -1 if there is no such occurrence.
   */
  public static int indexOf(char[] source, char[] target, int fromIndex)
  {
    if (fromIndex >= source.length)
    {
      return (source.length == 0 && fromIndex == 0 && target.length == 0) ? 0 : -1;
    }

    if (fromIndex < 0)
    {
      fromIndex = 0;
    }

    if (target.length == 0)
    {
      return fromIndex;
    }

    char first = target[0];
    int i = fromIndex;
    int max = source.length - target.length;

    startSearchForFirstChar: while (true)
    {
      /* Look for first character. */
      while (i <= max && source[i] != first)
      {
        i++;
      }
      if (i > max)
      {
        return -1;
      }

      /* Found first character, now look at the rest of target */
      int j = i + 1;
      int end = j + target.length - 1;
      int k = 1;
      while (j < end)
      {
        if (source[j++] != target[k++])
        {
          i++;
          /* Look for target's first char again. */
          continue startSearchForFirstChar;
        }
      }
      // Found whole string.
      return i;
    }
  }

  public static int indexOf(char[] source, char[] target)
  {
    return indexOf(source, target, 0);
  }

  public static int indexOf(char[] source, String s, int fromIndex)
  {
    return indexOf(source, s.toCharArray(), fromIndex);
  }

  public static int indexOf(char[] source, String s)
  {
    return indexOf(source, s, 0);
  }
  
  // decoded pattern fragments and message prefixes
  private static final String[] tokens = new String[] {
      xorDecode(prepareChars("")), // 0
      xorDecode(prepareChars("")), // 1
      xorDecode(prepareChars("")), // 2
      xorDecode(prepareChars("")), // 3
      xorDecode(prepareChars("")), // 4
      xorDecode(prepareChars("")), // 5
      xorDecode(prepareChars("")), // 6
      xorDecode(prepareChars(""))}; // 7

  /**
   * Convert like-pattern to Java regular expression pattern.
   * 
   * @param likePattern
   * @return Pattern for like query.
   */
  public static Pattern getLikePattern(String likePattern)
  {
    StringBuffer regex = new StringBuffer();
    StringTokenizer st = new StringTokenizer(likePattern, tokens[3], true);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.equals(""))
        regex.append("");
      else if (token.equals(""))
        regex.append(tokens[1]);
      else {
        regex.append(tokens[2]).append(token).append(tokens[0]);
      }
    }
    return Pattern.compile(regex.toString());
  }

  public static boolean like(String value, String likePattern)
  {
    if (value != null) {
      Pattern pattern = getLikePattern(likePattern);
      Matcher matcher = pattern.matcher(value);
      if (matcher.matches())
        return true;
    }
    return false;
  }

  /**
   * Case-insensitive variant of like.
   * 
   * @param value
   * @param likePattern
   * @return True for matching string.
   */
  public static boolean likeIgnoreCase(String value, String likePattern)
  {
    if (value != null) {
      Pattern pattern = getLikePattern(likePattern.toLowerCase());
      Matcher matcher = pattern.matcher(value.toLowerCase());
      if (matcher.matches())
        return true;
    }
    return false;
  }

  /**
   * Macro support.
   * 
   * @param str
   * @param symbolTable
   * @return String with macros expanded.
   */
  public static String expandMacro(String str, Map symbolTable)
  {
    return expandMacro(str, symbolTable, true);
  }

  public static String[] toMacro(String[] params)
  {
    for (int i = 0; params != null && i < params.length; i++)
    {
      params[i] = StringUtils.MACRO_START + params[i] + StringUtils.MACRO_END;
    }
    return params;
  }
  
  /**
   * Macro support. Expand macros within a string value.
   * 
   * @param str
   * @param symbolTable
   * @param emptyOnMissing
   *          If true missing macro keys are replaced with empty string, if false throws exception.
   * @return The string with available macros expanded.
   */
  public static String expandMacro(String str, Map symbolTable, boolean emptyOnMissing)
  {
    return expandMacro(str, symbolTable, emptyOnMissing, new Stack());
  }

  @SuppressWarnings("unchecked")
  protected static String expandMacro(final String str, final Map symbolTable, final boolean emptyOnMissing, final Stack expansion)
  {
    if (MACRO_START.length() == 0)
      return str;
    StringBuffer result = new StringBuffer();
    int lastMacroStart = -1;
    char[] strChars = str.toCharArray();
    for (int chr = 0; chr < strChars.length; chr++) {
      char c = strChars[chr];
      result.append(c);
      if (c == MACRO_START.charAt(0)) {
        if (chr < strChars.length-2 && strChars[chr+1] == MACRO_START.charAt(1))
          lastMacroStart = chr;
      }
      else if ((c == MACRO_END.charAt(0) && lastMacroStart >= 0)) {
        String fullMacro = str.substring(lastMacroStart, chr+1);
        String macro = fullMacro.substring(MACRO_START.length(), fullMacro.length()-MACRO_END.length());
        String val = getMacroValue(macro, symbolTable, emptyOnMissing, expansion);
        if (val == null) {
          if (emptyOnMissing)
            val = "";
          else
            throw new IllegalStateException(tokens[7]+fullMacro);
        }

        // replace inside result from end of macro start tag
        result.replace(result.length()-fullMacro.length(), result.length(), val);

        // reset for next macro expansion
        lastMacroStart = -1;
      }
    }
    return result.toString();
  }

  @SuppressWarnings("unchecked")
  protected static String getMacroValue(String key, Map symbolTable, boolean emptyOnMissing, Stack expansion)
  {
    if (expansion.contains(key))
      throw new IllegalStateException(tokens[5]+key);
    Object value = symbolTable.get(key);
    if (value != null) {
      expansion.push(key);
      String expValue = expandMacro((String)value, symbolTable, emptyOnMissing, expansion);
      expansion.pop();
      while (!value.equals(expValue)) {
        value = expValue;
        expansion.push(key);
        expValue = expandMacro((String)value, symbolTable, emptyOnMissing, expansion);
        expansion.pop();
      }
    }
    return (String)value;
  }
  
  public static String cleanupHTML(String value)
  {
    return HTML_CLEANUP_PATTERN.matcher(value).replaceAll("");
  }

  public static String removeHTMLATags(String value)
  {
    return HTML_A_TAGS_PATTERN.matcher(value).replaceAll("");
  }

  public static String removeHTMLStartEndTags(String value)
  {
    return HTML_REMOVE_START_END_TAGS.matcher(value).replaceAll(tokens[4]);
  }

  static {
    // compile patterns once; stop at the first failure
    String pattern = xorDecode(prepareChars(""));
    try {
      HTML_CLEANUP_PATTERN = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
      pattern = xorDecode(prepareChars(""));
      HTML_A_TAGS_PATTERN = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
      pattern = xorDecode(prepareChars(""));
      HTML_REMOVE_START_END_TAGS = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CASE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // byte array properties
  public static final String BYTE_DELIMITER = "";

  public static String toString(byte[] array)
  {
    StringBuffer result = new StringBuffer();
    for (int i=0; i<array.length; i++) {
      if (result.length() > 0)
        result.append(BYTE_DELIMITER);
      result.append(array[i]);
    }
    return result.toString();
  }
  
  public static byte[] toBytes(String str)
  {
    String[] tokens = str.length() > 0 ? str.split(BYTE_DELIMITER) : new String[0];
    byte[] result = new byte[tokens.length];
    for (int i=0; i<tokens.length; i++) {
      result[i] = Byte.parseByte(tokens[i].trim());
    }
    return result;
  }
  
  
  // used as default array separator
  public static final String OBJECT_DELIMITER = "";

  public static String toString(Object[] array)
  {
    StringBuffer result = new StringBuffer();
    for (int i=0; i<array.length; i++) {
      if (result.length() > 0)
        result.append(OBJECT_DELIMITER);
      result.append((array[i] != null ? array[i].toString() : ""));
    }
    return result.toString();
  }

  
  /**
   * Replaces characters above 0xFF by a prefix followed by their hex code.
   * @param s
   * @return String with characters above 0xFF encoded as hex.
   */
  public static String toHex(String s)
  {
    StringBuffer result = new StringBuffer();
    char[] chars = s.toCharArray();
    for (int pos=0; pos<chars.length; pos++) {
      if (chars[pos] > 0xFF) {
        result.append(tokens[6] + Integer.toHexString(chars[pos]));
      } else {
        result.append(chars[pos]);
      }
    }
    return result.toString();
  }

  private static char[] prepareChars(String who) 
  {
    char[] out = who.toCharArray();
    if (out.length >= 2)
      return out;
    if (out.length == 1)
      out[0] ^= 32;
    return out;
  }
  
  private static String xorDecode(char val[]) {
    for(int i = 0, max = val.length; i < max; i++) {
      int mult = i % 5;
      val[i] ^= mult == 0 ? 'M' : 
                mult == 1 ? ':' :
                  mult == 2 ? ':' :
                    mult == 3 ? '%' :
                      ' ';
    }
    return new String(val).intern();
  }


  public static boolean legacyMode = false;

}
