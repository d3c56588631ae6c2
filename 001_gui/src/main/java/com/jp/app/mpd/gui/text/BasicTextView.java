package com.jp.app.mpd.gui.text;

import com.jp.app.mpd.LocationMatch;
import com.jp.app.mpd.LocationRecognizer;
import com.jp.app.mpd.gui.MPDActionView;
import com.jp.app.mpd.gui.MPDActionViewOptions;
import com.jp.app.mpd.gui.TextDetector;
import com.jp.app.mpd.gui.uikit.SettingsPanel;

import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.Action;

public class BasicTextView
	extends MPDActionView
{
	protected BasicTextView_Main          pnlMain         = new BasicTextView_Main(this);
	protected MPDActionViewOptions pnlOptions;
	/**
	 * The markers are decoded once when the class loads. isVCard searches upper-cased text for
	 * them.
	 */
	protected static final String  vCardBegin      = decodeString("");
	protected static final String  vCardEnd        = decodeString("");
	protected LocationRecognizer fLocationRecognizer = new LocationRecognizer();
	protected TextKind fTextKind = TextKind.PLAIN;
	static final long serialVersionUID = -7525420978850615379L;

	public static boolean bypassChecks = false;

	// stored strings are XOR-encoded with a repeating five-value key
	private static String decodeString(String pEncoded)
	{
		char[] lChars = pEncoded.toCharArray();
		for(int i = 0; i < lChars.length; i++)
		{
			int lKey;
			switch(i % 5)
			{
				case 0:  lKey = 47; break;
				case 1:  lKey = 36; break;
				case 2:  lKey = 41; break;
				case 3:  lKey = 29; break;
				default: lKey = 62; break;
			}
			lChars[i] = (char) (lChars[i] ^ lKey);
		}
		return new String(lChars).intern();
	}
	public BasicTextView(String pText)
	{
		super(pText);
		addPanel(pnlMain);
		// The options panel is built through an overridable factory, after the main panel is
		// added. Showing the main panel last makes it active, which getOptionsView relies on.
		pnlOptions = createOptions();
		addPanel(pnlOptions);
		showPanel(pnlMain);
	}
	protected MPDActionViewOptions createOptions()
	{
		return new MPDActionViewOptions(this);
	}

	public String kindName(TextKind pKind)
	{
		return pKind != null ? pKind.getName() : "";
	}
	public TextKind detectKind(String pText)
	{
		TextKind lKind = TextKind.PLAIN;
		if(isVCard(pText))
		{
			lKind = TextKind.vCard;
			if(!bypassChecks) return lKind;
		}
		if(isTodo(pText))
		{
			lKind = TextKind.TODO;
			if(!bypassChecks) return lKind;
		}
		if(isLocation(pText))
		{
			lKind = TextKind.LOCATION;
		}
		return lKind;
	}
	public boolean isLocation(String pText)
	{
		boolean lReturn = false;
		if(pText != null)
		{
			LocationMatch lMatch = fLocationRecognizer.recognize(pText);
			lReturn = lMatch != null ? lMatch.isValid() : false;
		}
		return lReturn;
	}
	public static boolean isTodo(String pText)
	{
		boolean lReturn = false;
		try
		{
			// Null text makes the StringReader constructor throw a NullPointerException. That is
			// caught below, so the method returns false.
			BufferedReader lReader = new BufferedReader(new StringReader(pText));
			do
			{
				String lLine = lReader.readLine();
				if(lLine == null) break;
				lLine = lLine.trim();
				// Blank leading lines are skipped and the first non-blank line decides the result.
				// For example, "\n\n- milk" skips two empty lines and tests "- milk". With
				// bypassChecks set, only the first line is ever tested.
				if (isTodoLine(lLine)) lReturn = true;
				else if (lLine.length() > 0) break; 
				if (lReturn) break;
				if(bypassChecks) break;
			}
			while(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return lReturn;
	}
	public static boolean isTodoLine(String pLine)
	{
		return TextDetector.isTodoLine(pLine);
	}
	protected boolean isVCard(String pText)
	{
		pText = pText.toUpperCase();
		// Only the first occurrence of each marker is compared, and the begin marker must come
		// before the end marker. Null text throws here.
		int lStart = pText.indexOf(vCardBegin);
		int lEnd   = pText.indexOf(vCardEnd  );
		return lStart != -1 && lEnd != -1 && lStart < lEnd;
	}
	public TextKind getTextKind() { return fTextKind; }
	public void setTextKind(TextKind pTextKind)
	{
		if(fTextKind != pTextKind)
		{
			fTextKind = pTextKind;
			pnlMain.onTextKindChanged();
		}
	}
	@Override
	public SettingsPanel getOptionsView()
	{
		// Options are offered only while the main panel is the active one.
		return getActivePanel() == pnlMain ? pnlOptions : null;
	}
	public String getText() { return pnlMain.getText(); }
	public void setText(String pText) { pnlMain.setText(pText); }
	@Override
	public void bindAction(Action pAction)
	{
    	super.bindAction(pAction);
		pnlMain.setAction(pAction);
	}
	@Override
	public void refreshActions()
	{
		super.refreshActions();
		pnlMain.setAction(getAction());
	}
	@Override
	public void detachActions()
	{
		pnlMain.setAction(null);
		super.detachActions();
	}
	@Override
	public void clearText(String pType)
	{
		// The type argument is ignored, and the main panel's text is reset to null.
		pnlMain.setText(null);
	}
	@Override
	public SettingsPanel getMainPanel()
	{
		return pnlMain;
	}	
}
