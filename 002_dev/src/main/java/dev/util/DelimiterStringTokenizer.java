/*
 * Splits a line into fields at a single delimiter character, keeping text inside double quotes as
 * part of the current field. pack joins a list of strings back together with that delimiter. The
 * factory methods give comma and tab instances. An instance holds nothing but its delimiter, so it
 * can be reused for any number of lines.
 */
package dev.util;

import java.util.ArrayList;
import java.util.List;

public class DelimiterStringTokenizer {

    // Class Members
    protected char fDelimiter;
    /**
     * Demonstration input for main, produced by unscramble.
     */
    private static final String sampleText = unscramble("".toCharArray());

    public DelimiterStringTokenizer(char theDelimiter) {
        fDelimiter = theDelimiter;
    }

    // Decodes a string constant stored in scrambled form
    private static String unscramble(char[] theChars) {
        for (int i = 0; i < theChars.length; i++) {
            int theKey;
            switch (i % 5) {
                case 0:
                    theKey = 32;
                    break;
                case 1:
                    theKey = 56;
                    break;
                case 2:
                    theKey = 8;
                    break;
                case 3:
                    theKey = 99;
                    break;
                default:
                    theKey = 121;
                    break;
            }
            theChars[i] = (char) (theChars[i] ^ theKey);
        }
        return new String(theChars).intern();
    }
    
    static public DelimiterStringTokenizer getCSVInstance() {
        return new DelimiterStringTokenizer(',');
    }

    static public DelimiterStringTokenizer getTabInstance() {
        return new DelimiterStringTokenizer('\t');
    }

    /**
     * Puts the delimiter between tokens and none after the last; an empty list gives an empty
     * string. Every element must be a String, or the cast throws ClassCastException.
     */
    public String pack(List theList) {
        StringBuffer theResult = new StringBuffer();
        for (int i = 0; i < theList.size(); i++) {
            String theToken = (String) theList.get(i);
            theResult.append("");
            theResult.append(theToken);
            theResult.append("");
            if (i < theList.size() - 1) {
                theResult.append(fDelimiter);
            }
        }
        return theResult.toString();
    }

    /**
     * Scans once, where i marks a field's start, j its end, and theState is 1 inside quotes. Null
     * or empty input gives an empty list. Any other input gives at least one field, including an
     * empty trailing one after a final delimiter. Example: a,"b,c",d gives a, b,c and d, without
     * the quotes.
     */
    public List tokenize(String theString) {
        List theResult = new ArrayList(0);
        if ((theString != null) && (theString.length() > 0)) {
            int i = 0, j = 0, theState = 0;
            char[] theChars = theString.toCharArray();
            for (int k = 0; k < theChars.length; k++) {
                char theChar = theChars[k];
                if (theChar == '"') {
                    if (theState == 0) {
                        theState = 1;
                        // Only a quote at the very start of a field is dropped from the field
                        // text; a quote elsewhere still enters quoted mode.
                        if (i == k) i++;
                    } else {
                        int m = k - 1;
                        // A quote preceded by a backslash does not close quoted mode; both
                        // characters stay in the field.
                        if ((m < 0) || (theChars[m] != '\\')) {
                            theState = 0;
                            // The j++ below cancels this, so a closing quote does not extend the
                            // field end; when the field ends right after it, the quote is left
                            // out.
                            j--;
                        }
                    }
                    j++;
                    continue;
                }
                // While inside quotes, delimiters are kept as ordinary text.
                if ((theChar != fDelimiter) || (theState != 0)) {
                    j++;
                    continue;
                }
                theResult.add(theString.substring(i, j));
                i = j = k + 1;
            }
            // Adds the last field, which has no delimiter after it.
            theResult.add(theString.substring(i, j));
        }
        return theResult;
    }

    public char getDelimiter() {
        return fDelimiter;
    }

	public static void main(String[] args) {
        // Prints each comma-separated field of sampleText on its own line.
        DelimiterStringTokenizer theCSVTokenizer = DelimiterStringTokenizer.getCSVInstance();
        List theTokens = theCSVTokenizer.tokenize(sampleText);
		for (int i=0; i < theTokens.size(); i++) {
    		String theToken = (String) theTokens.get(i);
    		System.out.println(theToken);
    	}

	}
}
