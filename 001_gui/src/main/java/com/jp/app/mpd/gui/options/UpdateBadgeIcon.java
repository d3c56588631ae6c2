/*
 * Icon that draws a base icon and, while the owning view's new-version flag is set, overlays that
 * view's decoration icon at the top-right corner. Width and height always come from the base icon,
 * so the badge never enlarges it.
 */
package com.jp.app.mpd.gui.options;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class UpdateBadgeIcon implements Icon
{
	protected Icon baseIcon;
	final OptionsView wrapper;

	protected UpdateBadgeIcon(OptionsView wrapper, Icon baseIcon)
	{
		super();
		this.wrapper = wrapper;
		this.baseIcon = baseIcon;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		baseIcon.paintIcon(c, g, x, y);
		if(wrapper.fHasNewVersion)
		{
			// Right-aligns the badge: with a 32-pixel-wide base and a 12-pixel-wide badge, the
			// badge is drawn at x + 20 on the same top edge.
			wrapper.fDecoration.paintIcon(c, g, x + getIconWidth() - wrapper.fDecoration.getIconWidth(), y);
		}
	}

	public int getIconWidth()
	{
		return baseIcon.getIconWidth();
	}

	public int getIconHeight()
	{
		return baseIcon.getIconHeight();
	}
}
