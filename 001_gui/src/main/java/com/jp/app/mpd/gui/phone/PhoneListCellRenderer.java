package com.jp.app.mpd.gui.phone;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer of the phone popup list: a recent number, a favorite, or the
 * favorites sharing one recent number.
 */
class PhoneListCellRenderer extends DefaultListCellRenderer {
	// When set, only the numbers are shown.
	final boolean fCompact;

	PhoneListCellRenderer(PhonePopup owner, boolean compact) {
		super();
		fCompact = compact;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String text = toText(value);
		// an empty row keeps the height of a line
		return super.getListCellRendererComponent(list, text == null || text.length() == 0 ? " " : text, index, isSelected, cellHasFocus); //$NON-NLS-1$
	}

	protected String toText(Object value) {
		if (value instanceof List) {
			StringBuilder names = new StringBuilder();
			String phone = null;
			for (Iterator it = ((List) value).iterator(); it.hasNext();) {
				FavoritePhone favorite = (FavoritePhone) it.next();
				phone = favorite.getPhone();
				if (favorite.getName() != null) {
					if (names.length() > 0) {
						names.append(", "); //$NON-NLS-1$
					}
					names.append(favorite.getName());
				}
			}
			return join(names.toString(), phone);
		}
		if (value instanceof FavoritePhone) {
			return join(((FavoritePhone) value).getName(), ((FavoritePhone) value).getPhone());
		}
		return value != null ? String.valueOf(value) : ""; //$NON-NLS-1$
	}

	protected String join(String name, String phone) {
		if (fCompact || name == null || name.length() == 0) {
			return phone;
		}
		return name + "  " + (phone != null ? phone : ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
