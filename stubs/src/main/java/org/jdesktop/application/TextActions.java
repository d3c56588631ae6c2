// Stand-in for the Swing application framework: the text cut/copy/paste actions.
package org.jdesktop.application;

import javax.swing.ActionMap;
import javax.swing.TransferHandler;

public class TextActions {
	/** Whether action maps get the cut, copy and paste actions of the focused text component. */
	public static boolean USE_TEXT_ACTIONS = true;

	static void install(ActionMap map) {
		if (map.get("cut") == null) map.put("cut", TransferHandler.getCutAction());
		if (map.get("copy") == null) map.put("copy", TransferHandler.getCopyAction());
		if (map.get("paste") == null) map.put("paste", TransferHandler.getPasteAction());
	}
}
