/*
 * Title label whose background follows its window: activeBackground while the ancestor window is
 * active, inactiveBackground when it is inactive or there is none.
 */
package dev.kit.hud;

import java.awt.Color;
import java.awt.Window;

import javax.swing.SwingUtilities;

class TitleLabel extends HUDLabel
{
    TitleLabel(HUDWindowTitlePane titlePane)
    {
        super();
    }
    
    @Override
    public Color getBackground()
    {
        final Window window = SwingUtilities.getWindowAncestor(this); 
        
        return (window != null && window.isActive() ? HUDWindowTitlePane.activeBackground : HUDWindowTitlePane.inactiveBackground);
    }
    
    static final long serialVersionUID = -8281828678050381083L;
}
