/*
 * List cell renderer that hands each value to the base renderer unchanged, and substitutes a fixed
 * fallback text only for null entries.
 */
package com.jp.app.mpd.gui.options;

import dev.gui.CellRendererEx;

import java.awt.Component;

import javax.swing.JList;

class ItemCellRenderer extends CellRendererEx
{	
	ItemCellRenderer(OptionsView_SystemOptions wrapper)
	{
		super();
		this.wrapper = wrapper;
	}

	final OptionsView_SystemOptions wrapper;
	
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    	// Non-null values are passed through as they are, so the base renderer decides how to show
    	// them, usually by their string form.
    	return super.getListCellRendererComponent(list, (value != null)?value:fallbackText, index, isSelected, cellHasFocus);
    }

    private static final String fallbackText = decode("");

    // Decodes the obfuscated string constant
    private static String decode(String encoded)
    {
    	// Each char is XORed in place with one of five key values picked by its index mod 5, and
    	// the resulting string is interned.
    	char[] chars = encoded.toCharArray();
    	for(int c = 0; c < chars.length; c++)
    	{
    		switch(c % 5)
    		{
    			case 0:
    				chars[c] ^= 70;
    				break;
    			case 1:
    				chars[c] ^= 81;
    				break;
    			case 2:
    				chars[c] ^= 115;
    				break;
    			case 3:
    				chars[c] ^= 41;
    				break;
    			default:
    				chars[c] ^= 69;
    				break;
    		}
    	}
    	return new String(chars).intern();
    }
}
