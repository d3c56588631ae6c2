package dev.gui.field;

import dev.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A Document implementation which acts as a mask for date input. The mask places the
 * day, month, year and separators as the date pattern gives them.
 */
public class DateMaskDocument extends PlainDocument  {


	/** Holds a place in each month/day/year part we're allowing to enter.  Change this value to change the character mask shown in the text field. */
	public final static char blankChar = ' ';

	/** Pattern characters that stand for date parts; each of them becomes a blank in the mask. */
	public final static String datePartChars = decode("");

	/** Holds all the input characters that we will allow to be used for date entry. */
	public final static String inputChars = decode("");

	/** Number of characters in each part of a date, i.e. M = 2, d = 2. */
	public final static int partSize = 2;

	/** Number of separators between the parts of a date. */
	public final static int separatorCount = 2;

	/** Width of the year part of the mask, measured from the pattern. */
	public int yearLength = 2;

	/** Pattern letter of each date part, and the separators between the parts. */
	protected char[] formatChars = new char[separatorCount + 1];
	protected char[] separatorChars = new char[separatorCount];

	/** Locale and date format/pattern information.*/
	protected Locale locale;
	protected DateFormat dateFormat;
	protected String pattern;
	protected String maskedText = ""; //$NON-NLS-1$
	protected String delimiter;
	
	private static final String lookupStrings[] = {
		decode(""),
		decode(""),
	};

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;

		while (i < chars.length) {
			chars[i] ^= "I\u001f\u00102.".charAt(i % 5);
			i++;
		}

		return new String(chars).intern();
	}

	
	/**
	 * Creates the document for the given locale and pattern.
	 * 
	 * @param locale Locale to use for creation of date format.
	 * @param pattern Date format pattern in the acceptable SimpleDateFormat format; if null or empty, the short pattern of the locale is used.
	 */
	public DateMaskDocument(Locale locale, String pattern) {
		this.locale = (locale == null ? Locale.getDefault() : locale);
		this.pattern = (pattern == null || pattern.equals("")  //$NON-NLS-1$
				? ((SimpleDateFormat)(SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, this.locale))).toPattern()  // If none, use localeDefault pattern.
				: pattern);
		
		dateFormat = new SimpleDateFormat(this.pattern);
		
		// Create the text mask and delimiter for parsing.
		
		for(char ch : this.pattern.toCharArray()) {
			// a date part character becomes a blank in the mask
			if( datePartChars.indexOf(ch) >= 0 ) {
				maskedText += blankChar;
			}
			else {
				// any other character is kept and becomes the delimiter
				maskedText += ch;
				delimiter = String.valueOf(ch);

				// a dot gets its own delimiter
				if (ch == '.') {
					delimiter = lookupStrings[0];  
				}
			}
		}
		
		yearLength = this.pattern.lastIndexOf("") - this.pattern.indexOf("") + 1; //$NON-NLS-1$ //$NON-NLS-2$
		
		maskedText = formatInput(maskedText);

		int part = 0, separator = 0;
		try {
			// sort the pattern characters into date parts and separators.
			for( int i = 0; i < this.pattern.length(); i++ )

				if( datePartChars.indexOf(this.pattern.charAt(i)) < 0 ) {
					separatorChars[separator++] = this.pattern.charAt(i);
					part++;
				}
				else
					formatChars[part] = this.pattern.charAt(i);

			// fill the document with the empty mask.
			super.insertString(0, buildMask(), getAttributeContext().getEmptySet());
		}
		catch(Exception ex) {
			throw new RuntimeException(lookupStrings[1]);
		}
				
		if (StringUtils.legacyMode) {
			PopupField.flowFlag = !PopupField.flowFlag;
		}
	}
	


	/**
	 * Inserts the date text into the formatted date.  Will only allow legitimate date characters to be typed into the day, month and year
	 * fields.
	 *
	 *  @param offset Integer position of the string to be inserted.
	 *  @param str String to be inserted into the document object.
	 *  @param attributeSet Attributes to use when rendering.
	 */
	@Override
	public void insertString(int offset, String str, AttributeSet attributeSet) throws BadLocationException {
		
		
		String s = getText(0, getLength());

		if(str.length() != 1)   {
			for( int num = 0; num < str.length(); num++ )
				insertString(offset + num, str.charAt(num)+"", attributeSet); //$NON-NLS-1$
		}
		else {
			if( offset >= s.length() )
				return;

			for(int i = 0; i < separatorChars.length; i++) {
				// first look to see if we are trying to replace a separator character entered.
				if(s.charAt(offset) == separatorChars[i]) {
					if(s.charAt(offset) == str.charAt(0)) {
						// remove the old character(s).
						super.remove(offset, 1);
						// place the new character(s).
						super.insertString(offset, str, attributeSet);
					}

					return;
				}
			}

			// only input characters and the blank character may replace a date character.
			if((inputChars.indexOf(str.charAt(0)) < 0) && (str.charAt(0) != blankChar))
				return;

			// remove the old date character.
			super.remove(offset, 1);
			super.insertString(offset, str, attributeSet);
			s = getText(0, getLength());

			try {
				// re-enter a separator that follows the inserted character.
				char c = s.charAt(offset + 1);

				for(int i = 0; i < separatorChars.length; i++) {
					if(c == separatorChars[i]) {
						super.remove(offset + 1, 1);
						super.insertString(offset + 1, c + "", null); //$NON-NLS-1$
						break;
					}
				}
			} catch(Exception ex) {}
		}
		
	}



	/**
	 *  Removes the date character at offset.
	 *
	 *  @param offset Integer position of the date character that will be removed
	 *  @param length Integer length of the string to be deleted
	 */
	@Override
	public void remove(int offset, int length) throws BadLocationException {
		// get the text for the current mask
		String s = getText(0, getLength());

		if(length != 1) {
			for(int num = 0; num < length; num++)
				remove(offset + num, 1);

			return;
		}

		// check to see if we're trying to delete a separator character.  If so, reenter it.
		for(int i = 0; i < separatorChars.length; i++)
			if(s.charAt(offset) == separatorChars[i]) {
				super.remove(offset, 1);
				super.getContent().insertString(offset, separatorChars[i] + "");	 //$NON-NLS-1$

				return;
			}

		// Otherwise, replace the character with a blank.
		super.remove(offset, 1);
		s = getText(0, getLength());
		super.getContent().insertString(offset, " "); //$NON-NLS-1$
		s = getText(0, getLength());
	}

	/**
	 *  Builds the respective text mask of placeholders and separators.
	 *
	 *  @return A String representation of the mask created containing the respective array of date placeholder and separators.
	 */
	protected String buildMask() {
		String str = ""; //$NON-NLS-1$

		for(int i = 0; i < formatChars.length; i++) {
			switch(formatChars[i]) {
				case 'M': // Intentional fall through.
				case 'd':
					for(int j = 0; j < partSize; j++)
						str += blankChar;

					break;
				case 'y':
					for(int j = 0; j < yearLength; j++)
						str += blankChar;

					break;
			}

			// add separators.
			if(i < formatChars.length - 1)
				str += separatorChars[i];
		}

		return str;
	}

	/**
	 * Returns the date contained in the date mask field as a date object.  Will convert the String to a java.util.Date object
	 * that represents the text mask string.  If no date is contained within the mask, will return null.
	 *
	 * @return Date object representing the masks string representation.
	 */
	public Date getDate() {
		Date date = null;

		if(getLength() != 0)
			try {
				if(!isEmpty() && isValid()) {
					date = (Date)(dateFormat.parseObject(formatInput(getText(0, getLength()))));
				}
			} catch(Exception ex) {ex.printStackTrace();}

		return date;
	}

	/**
	 * Walks through the document string representation checking for the existence of a date within the text mask.  If a
	 * date is not found, then the document is considered to be empty.
	 *
	 * @return Returns true if the document contains no date as reflected in the text mask.
	 */
	public boolean isEmpty() {
		try {
			String s = getText(0, getLength());

			return (s == null || s.trim().length() == 0 || s.equals(maskedText));
		} catch(BadLocationException ble) {}

		return false;
	}


	/**
	 * Walks through the document string representation as parsed by the delimiter and validates and parsed string elements to
	 * ensure they have more than the space character contained in the respective field.
	 *
	 * @return Returns true if the parsed strings from the document string are all valid and non-empty.
	 */
	public boolean isValid() {
		if(!isEmpty()) {
			try {
				boolean valid = true;
				String[] input = getText(0, getLength()).split(delimiter);
				String[] patterns = pattern.split(delimiter);

				for(int i = 0; i < patterns.length; i++) {
					if( ((patterns[i].indexOf("") >= 0) && (input[i].trim().length() < yearLength)) || //$NON-NLS-1$
							(input[i].trim().length() == 0) || (input[i].trim().equals(""))) { //$NON-NLS-1$
						valid = false;
						break;
					}
				}

				return valid;
			} catch(Exception ex) {return false;}				
		}

		return true;
	}


	/**
	 * Sets the date object into the document, formatting it with the date format of this document.  A null date
	 * leaves the empty mask.
	 *  
	 * @param date Date object to be entered into the text mask field.
	 */
	public void setDate(Date date) {
		try {
			super.getContent().remove(0, getLength());

			if(date != null)
				super.insertString(0, formatInput(dateFormat.format(date)), getAttributeContext().getEmptySet());
			else
				super.insertString(0, buildMask(), getAttributeContext().getEmptySet());
		}
		catch(Exception ex) {ex.printStackTrace();}
	}



	/**
	 * Parses all mask components and pads entries shorter than a part with blanks where detected.
	 * 
	 * @param s String content to be validated and formatted for entry into the document.
	 */	
	protected String formatInput(String s) {
		String input = ""; //$NON-NLS-1$

		String[] inputs = s.split(delimiter);
		String[] patterns = pattern.split(delimiter);

		for(int i = 0; i < patterns.length; i++) {
			if((patterns[i].indexOf("") >= 0 || patterns[i].indexOf("") >= 0) //$NON-NLS-1$ //$NON-NLS-2$
					&& inputs[i].trim().length() < partSize) {
				inputs[i] = blankChar + inputs[i].trim();

				if(inputs[i].length() < partSize)
					inputs[i] += blankChar; // add trailing blank space.
			}
		}

		for(int i = 0; i < inputs.length; i++) {
			if(input.length() > 0)
				input += delimiter.substring(delimiter.length() - 1, delimiter.length());

			input += inputs[i];
		}

		return input;
	}


}
