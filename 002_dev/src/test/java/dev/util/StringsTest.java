package dev.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** String helpers, conversion, tokenizer, currency and duration. */
public class StringsTest
{
    @Test(timeout = 10000)
    public void stringHelpers()
    {
        assertTrue(StringUtils.noValue(" \t"));
        assertTrue(StringUtils.noValue(null));
        assertFalse(StringUtils.noValue(" x"));
        assertTrue(StringUtils.equals(null, null));
        assertFalse(StringUtils.equals(null, "a"));
        assertTrue(StringUtils.equalsIgnoreEmpty("", null));
        assertTrue(StringUtils.equalsIgnoreCase("aB", "Ab"));
        assertEquals("ab", StringUtils.trim("abc", 2));
        assertEquals("x ", StringUtils.trimLeading("  x "));
        assertEquals("  x", StringUtils.trimTrailing("  x \n"));
        assertEquals("ab", StringUtils.removeNotSymbols("a\u0001b "));
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(StringUtils.parseString("a, b ,c", ',')));
        assertEquals(3, StringUtils.indexOf("abcabd".toCharArray(), "abd"));
        assertEquals(-1, StringUtils.indexOf("abcabd".toCharArray(), "abx"));
        // the macro markers are empty: text comes back unchanged
        assertEquals("a${b}c", StringUtils.expandMacro("a${b}c", new HashMap()));
    }

    @Test
    public void nullElementJoinsAsEmpty()
    {
        String d = StringUtils.OBJECT_DELIMITER;
        assertEquals("a" + d + d + "b", StringUtils.toString(new Object[] { "a", null, "b" }));
    }

    @Test
    public void conversion() throws Exception
    {
        Rectangle r = new Rectangle(10, -20, 300, 400);
        assertEquals(r, StringConverter.toRectangle(StringConverter.fromRectangle(r)));
        assertEquals(new Dimension(3, 4), StringConverter.toDimension(StringConverter.fromDimension(new Dimension(3, 4))));
        assertEquals(new Point(-1, 2), StringConverter.toPoint(StringConverter.fromPoint(new Point(-1, 2))));
        assertEquals(Color.ORANGE, StringConverter.toColor(StringConverter.fromColor(Color.ORANGE)));
        Color half = new Color(10, 20, 30, 128);
        assertEquals(half, StringConverter.toColor(StringConverter.fromColor(half)));
        assertArrayEquals(new byte[] { 1, -2 }, StringConverter.toBytes(StringConverter.toString(new byte[] { 1, -2 })));
        assertArrayEquals(new long[] { 5L, 1L << 40 }, StringConverter.toLongs(StringConverter.toString(new long[] { 5L, 1L << 40 })));
        assertEquals(Integer.valueOf(42), StringConverter.convert(String.class, Integer.class, "42"));
        assertEquals("7", StringConverter.convert(Long.class, String.class, Long.valueOf(7)));
        assertEquals(12, StringConverter.toInt("12"));
    }

    @Test
    public void emptyArraysRoundTrip()
    {
        assertEquals(0, StringConverter.toBytes(StringConverter.toString(new byte[0])).length);
        assertEquals(0, StringConverter.toLongs(StringConverter.toString(new long[0])).length);
        assertEquals(0, StringUtils.toBytes(StringUtils.toString(new byte[0])).length);
    }

    @Test
    public void percentStringIsAFraction() throws Exception
    {
        assertEquals(0.5, StringConverter.toDouble("50%"), 0);
        assertEquals(12.5, StringConverter.toDouble("12.5"), 0);
    }

    @Test
    public void currencyAmountsAreExactCents() throws Exception
    {
        assertEquals(53, StringConverter.toCurrency("0.53"));
        assertEquals(29, StringConverter.toCurrency("0.29"));
        assertEquals(123456789, StringConverter.toCurrency("1234567.89"));
    }

    @Test
    public void tokenizeQuotedFields()
    {
        DelimiterStringTokenizer csv = DelimiterStringTokenizer.getCSVInstance();
        assertEquals(Arrays.asList("a,b", "c", ""), csv.tokenize("\"a,b\",c,"));
        assertEquals(Arrays.asList("x", "y"), DelimiterStringTokenizer.getTabInstance().tokenize("x\ty"));
        assertTrue(csv.tokenize("").isEmpty());
    }

    @Test
    public void quoteInsideFieldKeepsFirstCharacter()
    {
        List tokens = DelimiterStringTokenizer.getCSVInstance().tokenize("ab\"c\",d");
        assertEquals("ab\"c", tokens.get(0));
        assertEquals("d", tokens.get(1));
    }

    @Test
    public void currencyPerLocale()
    {
        CurrencyUtil.CurrencyInfo[] all = CurrencyUtil.getCurrencies();
        assertTrue(all.length > 100);
        for (int i = 1; i < all.length; i++)
            assertTrue(all[i - 1].getCurrency().getCurrencyCode().compareTo(all[i].getCurrency().getCurrencyCode()) < 0);
        assertEquals("JPY", CurrencyUtil.getCurrencyInfo(Locale.JAPAN).getCurrency().getCurrencyCode());
    }

    @Test
    public void currencySharedByCountries()
    {
        assertEquals("EUR", CurrencyUtil.getCurrencyInfo(Locale.GERMANY).getCurrency().getCurrencyCode());
        assertEquals("EUR", CurrencyUtil.getCurrencyInfo(Locale.FRANCE).getCurrency().getCurrencyCode());
    }

    @Test
    public void durationNextDate()
    {
        Calendar start = new GregorianCalendar(2024, Calendar.JANUARY, 31);
        Duration months = new Duration(1, Duration.TYPE_MONTHS);
        assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime(), months.getNextDate(start));
        assertEquals(new GregorianCalendar(2025, Calendar.JANUARY, 31).getTime(),
                new Duration(new Duration(1, Duration.TYPE_YEARS).getRawDuration()).getNextDate(start.getTime()));
        Duration back = new Duration(-10, Duration.TYPE_DAYS);
        assertEquals(Duration.TYPE_DAYS, back.getType());
        assertEquals(-10, back.getDuration());
        assertEquals(new GregorianCalendar(2024, Calendar.JANUARY, 21).getTime(), back.getNextDate(start));
    }
}
