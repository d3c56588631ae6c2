/*
 * List cell renderer that shows a File by its name only, and a fixed fallback text for null cells;
 * the base renderer does all drawing.
 */
package com.jp.app.mpd.gui.options;

import dev.gui.CellRendererEx;

import java.awt.Component;
import java.io.File;

import javax.swing.JList;

class FileCellRenderer extends CellRendererEx
{
	FileCellRenderer(OptionsView_SystemOptions wrapper)
	{
		super();
		this.wrapper = wrapper;
	}

	final OptionsView_SystemOptions wrapper;
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// Any non-null value is cast to File, so this renderer only suits lists whose entries are
		// File objects or null.
		return super.getListCellRendererComponent(
				list, 
				(value != null)?((File)value).getName():fallbackText, 
				index, 
				isSelected, 
				cellHasFocus);		
	}

	private static final String fallbackText = decode("");

	// Decodes the obfuscated string constant
	private static String decode(String encoded)
	{
		// Each char is XORed with one of five key values chosen by its index mod 5, so the key
		// repeats every five chars; the result is interned.
		char[] chars = encoded.toCharArray();
		for(int c = 0; c < chars.length; c++)
		{
			switch(c % 5)
			{
				case 0:
					chars[c] ^= 52;
					break;
				case 1:
					chars[c] ^= 62;
					break;
				case 2:
					chars[c] ^= 17;
					break;
				case 3:
					chars[c] ^= 49;
					break;
				default:
					chars[c] ^= 34;
					break;
			}
		}
		return new String(chars).intern();
	}
}
