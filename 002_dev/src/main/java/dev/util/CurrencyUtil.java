/*
 * Builds and caches, on first use, a list of country-bearing locales sorted by display name, and
 * from it one CurrencyInfo per ISO currency code sorted by code. The lookup methods then scan
 * these cached arrays. getCurrencies walks the locale list in display-name order, so for each code
 * the first locale found becomes that currency's entry. Both caches are static, filled once, and
 * returned as the same array instance to every caller. formatCurrency attaches a locale's currency
 * symbol to an amount that is already text, and CurrencyInfo pairs a Currency with the Locale used
 * to render its symbol.
 */
package dev.util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

public class CurrencyUtil {

    /**
     * Per-currency entries sorted by currency code; null until getCurrencies first runs.
     */
    protected static CurrencyInfo[] fCurrencies;
    /**
     * Locales with a country, sorted by display name; null until getAvailableLocales first runs.
     */
    protected static Locale[] fAvailableLocales;

    // Accessors
    public static CurrencyInfo[] getCurrencies() {
        // Built only once; every later call returns this same array, so a caller that changes an
        // element changes it for every other caller.
        if (fCurrencies == null) {
            HashMap theTable = new HashMap();
            Locale[] theLocales = getAvailableLocales();
            for (int i = 0; i < theLocales.length; i++) {
                Currency theCurrency;
                try {
                    theCurrency = Currency.getInstance(theLocales[i]);
                } catch (IllegalArgumentException e) { // region without ISO 3166 country code
                    continue;
                }
                // Locales arrive in display-name order, so the first locale seen for a code is
                // kept; if two locales both map to EUR, the one whose display name sorts first
                // becomes the EUR entry.
                if (!theTable.containsKey(theCurrency.getCurrencyCode())) { // weed out duplicates
                    theTable.put(theCurrency.getCurrencyCode(), new CurrencyInfo(theCurrency, theLocales[i]));
                }
            }
            // The keys are currency codes, so sorting them orders the entries alphabetically by
            // ISO code, for example CHF before EUR before USD.
            String[] theSortedKeys = new String[theTable.size()];
            theSortedKeys = (String[]) theTable.keySet().toArray(theSortedKeys);
            Arrays.sort(theSortedKeys);
            fCurrencies = new CurrencyInfo[theSortedKeys.length];
            for (int i = 0; i < theSortedKeys.length; i++) {
                fCurrencies[i] = (CurrencyInfo) theTable.get(theSortedKeys[i]);
            }
        }
        return fCurrencies;
    }

    /**
     * Maps a locale to the cached entry for the same currency; that entry may carry a different
     * locale than the one passed in. Returns null when the locale has no ISO country or no cached
     * entry matches.
     */
    public static CurrencyInfo getCurrencyInfo(Locale theLocale) {
        CurrencyInfo theResult = null;
        CurrencyInfo theCurrencies[] = getCurrencies();
        Currency theCurrency;
        try {
            theCurrency = Currency.getInstance(theLocale);
        } catch (IllegalArgumentException e) { // locale without ISO 3166 country code
            return theResult;
        }
        // Linear scan; codes are unique in the cache, so the first match is the only one.
        for (int i = 0; i < theCurrencies.length; i++) {
            if (theCurrencies[i].getCurrency().equals(theCurrency)) { // one entry per currency
                theResult = theCurrencies[i];
                break;
            }
        }
        return theResult;
    }

    /**
     * Matches on both locale display name and currency code, so a CurrencyInfo whose locale
     * differs from the one the cache kept for that currency yields null.
     */
    public static CurrencyInfo getCurrencyInfo(CurrencyInfo theCurrencyInfo) {
        CurrencyInfo theResult = null;
        CurrencyInfo theCurrencies[] = getCurrencies();
        for (int i = 0; i < theCurrencies.length; i++) {
            if (theCurrencies[i].getLocale().getDisplayName().equals(theCurrencyInfo.getLocale().getDisplayName())
                && theCurrencies[i].getCurrency().getCurrencyCode().equals(theCurrencyInfo.getCurrency().getCurrencyCode())) {
                    theResult = theCurrencies[i];
                    break;
            }
        }
        return theResult;
    }

    public static Locale[] getAvailableLocales() {
        // Keyed by display name, so locales that share a display name collapse into the last one
        // put. The sort below fixes an order the HashMap does not give.
        if (fAvailableLocales == null) {
            HashMap theTable = new HashMap();
            Locale[] theLocales = Locale.getAvailableLocales();
            for (int i = 0; i < theLocales.length; i++) {
                // A language-only locale such as plain "en" has no country and cannot yield a
                // Currency, so it is dropped here.
                if (!theLocales[i].getCountry().equals("")) { // weed out locales without country
                    theTable.put(theLocales[i].getDisplayName(), theLocales[i]);
                }
            }
            String[] theSortedKeys = new String[theTable.size()];
            theSortedKeys = (String[]) theTable.keySet().toArray(theSortedKeys);
            Arrays.sort(theSortedKeys);
            fAvailableLocales = new Locale[theSortedKeys.length];
            for (int i = 0; i < theSortedKeys.length; i++) {
                fAvailableLocales[i] = (Locale) theTable.get(theSortedKeys[i]);
            }
        }
        return fAvailableLocales;
    }

    /**
     * Takes an amount already rendered as text and returns it with the symbol, as shown in the
     * entry's locale, attached in front or behind; the amount itself is not parsed or reformatted.
     * The branch is chosen from the pattern of that locale's currency format.
     */
    public static String formatCurrency(String theString, CurrencyInfo theCurrencyInfo) {
        String theResult = theString;
        // The cast assumes the currency format is a DecimalFormat; any other NumberFormat subclass
        // would throw ClassCastException here.
        DecimalFormat theFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(theCurrencyInfo.getLocale());
        String theFormatString = theFormat.toPattern();
        if (theFormatString.indexOf("") == 0) {
            theResult = theCurrencyInfo.getCurrency().getSymbol(theCurrencyInfo.getLocale()) + theResult;
        } else {
            theResult += theCurrencyInfo.getCurrency().getSymbol(theCurrencyInfo.getLocale());
        }
        return theResult;
    }

    // Nested Classes

    public static class CurrencyInfo implements Cloneable, Serializable {

        public static final long serialVersionUID = 1L;
        
        // Members
        protected Currency fCurrency;
        protected Locale fLocale;
        /**
         * Text placed between the currency code and the symbol in toString; unscramble produces it
         * when the class loads.
         */
        private static final String separator = unscramble("".toCharArray());
    
        public CurrencyInfo(Currency theCurrency, Locale theLocale) {
            fCurrency = theCurrency;
            fLocale = theLocale;
        }

        // Decodes a string constant stored in scrambled form
        private static String unscramble(char[] theChars) {
            // XORs each character in place with one of five fixed keys, chosen by position modulo
            // 5, then interns the result so equal constants share one String instance.
            for (int i = 0; i < theChars.length; i++) {
                int theKey;
                switch (i % 5) {
                    case 0:
                        theKey = 1;
                        break;
                    case 1:
                        theKey = 90;
                        break;
                    case 2:
                        theKey = 14;
                        break;
                    case 3:
                        theKey = 38;
                        break;
                    default:
                        theKey = 37;
                        break;
                }
                theChars[i] = (char) (theChars[i] ^ theKey);
            }
            return new String(theChars).intern();
        }
    
        // Accessors
        public Currency getCurrency() {
            return fCurrency;
        }
    
        public Locale getLocale() {
            return fLocale;
        }
    
        public String toString() {
            // Gives the code, the separator, the symbol as rendered in the stored locale, and a
            // closing parenthesis.
            return fCurrency.getCurrencyCode() + separator + fCurrency.getSymbol(fLocale) + ")";
        }

        /**
         * Copies the entry, cloning the locale and deriving the currency again from that cloned
         * locale instead of copying fCurrency. Null is returned only if super.clone throws, which
         * implementing Cloneable prevents.
         */
        public Object clone() {
            try {
                CurrencyInfo      newobj = (CurrencyInfo)super.clone();
                
                newobj.fLocale = (Locale)fLocale.clone();
                
                newobj.fCurrency = Currency.getInstance(newobj.getLocale());

                return newobj;
            } catch (CloneNotSupportedException ex){
                return null;
            }
        }  

    }
}
