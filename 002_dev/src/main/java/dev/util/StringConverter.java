/*
 * Converts between strings and numbers, dates, colors, geometry objects and primitive arrays. A
 * registry maps a pair of source and target classes to a ValueConverter. The four registered
 * converters turn a String into a Double, Long, Integer or Date through the synchronized parse
 * helpers, which try a plain parse first and then fall back to shared locale formats. The geometry
 * and array helpers use comma-separated text, and each to/from pair is built to round-trip.
 */
package dev.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility to convert between objects and their String representation.
 */
public class StringConverter
{
  /**
   * These Format instances are shared by every caller and are not thread-safe, so each parse
   * helper that touches them is synchronized.
   */
  static final NumberFormat numberFormat = NumberFormat.getNumberInstance();
  static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
  static final NumberFormat percentFormat = NumberFormat.getPercentInstance();
  static final DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
  static final DateFormat fallbackDateFormat = DateFormat.getDateInstance(DateFormat.DEFAULT);
  /**
   * The map is keyed by source class name followed by target class name, so String to Double
   * becomes "java.lang.String" + "java.lang.Double". It must be declared before the static block,
   * because that block fills it as the class loads.
   */
  static final Map converters = new HashMap();

  static {
    // register default converters
    addValueConverter(String.class, Double.class, new StringConverter.StringToDoubleConverter());
    addValueConverter(String.class, Long.class, new StringConverter.StringToLongConverter());
    addValueConverter(String.class, Integer.class, new StringConverter.StringToIntegerConverter());
    addValueConverter(String.class, Date.class, new StringConverter.StringToDateConverter());
  }

  public static void addValueConverter(Class fromClass, Class toClass, ValueConverter converter)
  {
    // Registering a second converter for the same class pair replaces the first one.
    converters.put(fromClass.getName()+toClass.getName(), converter);
  }

  public static Object convert(Class fromClass, Class toClass, Object value)
  {
    Object result = value;
    // When no converter is registered and the target is not String, the value is returned
    // unchanged.
    ValueConverter converter = getConverter(fromClass, toClass);
    if (converter != null) {
      result = converter.convert(value);
    } else {
      // attempt a toString() conversion
      if (toClass.equals(String.class)) {
        result = value.toString();
      }
    }
    return result;
  }

  public static ValueConverter getConverter(Class fromClass, Class toClass)
  {
    return (ValueConverter)converters.get(fromClass.getName()+toClass.getName());
  }

  public interface ValueConverter
  {
    public Object convert(Object value);
  }

  private static class StringToDoubleConverter implements ValueConverter
  {
    public Object convert(Object value)
    {
      String str = value.toString();
      double result;
      try {
        result = toDouble(str);
      } catch (ParseException e) {
        // Checked parse failures are wrapped so that they fit the ValueConverter signature, which
        // declares no exceptions.
        throw new RuntimeException(e);
      }
      return new Double(result);
    }
  }

  private static class StringToLongConverter implements ValueConverter
  {
    public Object convert(Object value)
    {
      String str = value.toString();
      long result;
      try {
        result = toLong(str);
      } catch (ParseException e) {
        throw new RuntimeException(e);
      }
      return new Long(result);
    }
  }
  private static class StringToIntegerConverter implements ValueConverter
  {
    public Object convert(Object value)
    {
      String str = value.toString();
      int result;
      try {
        result = toInt(str);
      } catch (ParseException e) {
        throw new RuntimeException(e);
      }
      return new Integer(result);
    }
  }

  private static class StringToDateConverter implements ValueConverter
  {
    public Object convert(Object value)
    {
      String str = value.toString();
      Date result;
      try {
        result = toDate(str);
      } catch (ParseException e) {
        throw new RuntimeException(e);
      }
      return result;
    }
  }

  // default convenience conversion methods

  public static synchronized int toInt(String str) throws ParseException
  {
    try {
      return Integer.parseInt(str);
    } catch (NumberFormatException e) {
      // The fallback accepts grouping separators of the default locale, and intValue truncates any
      // fraction, so "12.7" gives 12.
      return numberFormat.parse(str).intValue();
    }
  }

  public static synchronized long toLong(String str) throws ParseException
  {
    try {
      return Long.parseLong(str);
    } catch (NumberFormatException e) {
      return numberFormat.parse(str).longValue();
    }
  }

  public static synchronized float toFloat(String str) throws ParseException
  {
    try {
      return Float.parseFloat(str);
    } catch (NumberFormatException e) {
      return numberFormat.parse(str).floatValue();
    }
  }

  /**
   * The result is in hundredths, rounded: "12.345" gives 1234.5, which rounds to 1235. The
   * currency format is tried only when the plain number parse fails.
   */
  public static synchronized long toCurrency(String str) throws ParseException
  {
    try {
      return Math.round(numberFormat.parse(str).doubleValue()*100);
    } catch (ParseException e) {
      return Math.round(currencyFormat.parse(str).doubleValue()*100);
    }
  }

  public static synchronized double toDouble(String str) throws ParseException
  {
    try {
      // The percent format is tried first, so "50%" yields 0.5. Other input falls through to the
      // number format and then to the currency format.
      return percentFormat.parse(str).doubleValue();
    } catch (ParseException e) {
      try {
        return numberFormat.parse(str).doubleValue();
      } catch (Exception e1) {
        return currencyFormat.parse(str).doubleValue();
      }
    }
  }

  public static synchronized Date toDate(String str) throws ParseException
  {
    try {
      // Both formats use the default locale. The short style is tried first, and the default style
      // is used only when it fails.
      return shortDateFormat.parse(str);
    } catch (ParseException e) {
      // retry with the fallback format
      return fallbackDateFormat.parse(str);
    }
  }

  static final String listDelimiter = ",";

  public static Color toColor(String colorProp)
  {
    // Passing true keeps the alpha byte, which matches fromColor. Opaque red round-trips as
    // "-65536", because getRGB includes alpha and the value comes out negative.
    int c = Integer.parseInt(colorProp);
    return new Color(c, true);
  }

  public static String fromColor(Color color)
  {
    return String.valueOf(color.getRGB());
  }

  public static Rectangle toRectangle(String rect4PropString)
  {
    int[] r = new int[4];
    int i = 0;
    // StringTokenizer skips empty fields, so "1,,2" yields two numbers. Tokens are not trimmed, so
    // "1, 2" fails in parseInt.
    StringTokenizer st = new StringTokenizer(rect4PropString, listDelimiter);
    while (st.hasMoreTokens()) {
      if (i < 4)
        r[i++] = Integer.parseInt(st.nextToken());
      else
        break; // more then expected
    }
    // Fields that were not supplied stay 0, and extra fields are ignored: "10,20" gives
    // Rectangle(10,20,0,0).
    return new Rectangle(r[0], r[1], r[2], r[3]);
  }

  public static String fromRectangle(Rectangle r)
  {
    StringBuffer result = new StringBuffer();
    // The fields are written in the order x, y, width, height, which is the order toRectangle
    // reads them back.
    result.append(r.x).append(listDelimiter);
    result.append(r.y).append(listDelimiter);
    result.append(r.width).append(listDelimiter);
    result.append(r.height);
    return result.toString();
  }

  public static Dimension toDimension(String dim2PropString)
  {
    int[] r = new int[2];
    int i = 0;
    StringTokenizer st = new StringTokenizer(dim2PropString, listDelimiter);
    while (st.hasMoreTokens()) {
      if (i < 2)
        r[i++] = Integer.parseInt(st.nextToken());
      else
        break; // more then expected
    }
    // Missing values default to 0 here too, so "5" gives Dimension(5,0).
    return new Dimension(r[0], r[1]);
  }

  public static String fromDimension(Dimension d)
  {
    StringBuffer result = new StringBuffer();
    result.append(d.width).append(listDelimiter);
    result.append(d.height);
    return result.toString();
  }

  public static Point toPoint(String pt2PropString)
  {
    int[] r = new int[2];
    int i = 0;
    StringTokenizer st = new StringTokenizer(pt2PropString, listDelimiter);
    while (st.hasMoreTokens()) {
      if (i < 2)
        r[i++] = Integer.parseInt(st.nextToken());
      else
        break; // more then expected
    }
    // Works the same way as toDimension: at most two comma-separated integers are read, and a
    // missing value stays 0.
    return new Point(r[0], r[1]);
  }

  public static String fromPoint(Point p)
  {
    StringBuffer result = new StringBuffer();
    result.append(p.x).append(listDelimiter);
    result.append(p.y);
    return result.toString();
  }

  public static final String BYTE_DELIMITER = ",";

  public static String toString(byte[] array)
  {
    StringBuffer result = new StringBuffer();
    for (int i=0; i<array.length; i++) {
      // Every element appends at least one character, so a non-empty buffer means that an element
      // came before. For example, {1,-2} becomes "1,-2" and an empty array becomes "".
      if (result.length() > 0)
        result.append(BYTE_DELIMITER);
      result.append(array[i]);
    }
    return result.toString();
  }

  public static byte[] toBytes(String str)
  {
    // An empty string is checked for separately because "".split returns one empty token, which
    // parseByte would reject. Each token is trimmed, so "1, -2" parses.
    String[] tokens = str.length() > 0 ? str.split(BYTE_DELIMITER) : new String[0];
    byte[] result = new byte[tokens.length];
    for (int i=0; i<tokens.length; i++) {
      result[i] = Byte.parseByte(tokens[i].trim());
    }
    return result;
  }

  public static final String LONG_DELIMITER = ",";

  public static String toString(long[] array)
  {
    StringBuffer result = new StringBuffer();
    for (int i=0; i<array.length; i++) {
      if (result.length() > 0)
        result.append(LONG_DELIMITER);
      result.append(array[i]);
    }
    return result.toString();
  }

  public static long[] toLongs(String str)
  {
    // This follows the same rules as toBytes: empty input gives an empty array, and tokens are
    // trimmed before Long.parseLong.
    String[] tokens = str.length() > 0 ? str.split(LONG_DELIMITER) : new String[0];
    long[] result = new long[tokens.length];
    for (int i=0; i<tokens.length; i++) {
      result[i] = Long.parseLong(tokens[i].trim());
    }
    return result;
  }

}
