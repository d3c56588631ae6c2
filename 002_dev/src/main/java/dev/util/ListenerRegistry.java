package dev.util;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Keeps the listeners registered for a class of objects. A registry serves the
 * components below the <code>JComponent</code> that holds it as client property
 * under the key <code>ListenerRegistry.class</code>.
 */
public class ListenerRegistry
{
    private final Map fListeners = new LinkedHashMap();

    /**
     * @return the registry of the nearest ancestor (or the component itself) that holds one, or null.
     */
    public static ListenerRegistry lookup( Component component )
    {
        for ( Component c = component; c != null; c = c.getParent() )
        {
            if ( c instanceof JComponent )
            {
                Object registry = ( (JComponent) c ).getClientProperty( ListenerRegistry.class );
                if ( registry instanceof ListenerRegistry )
                    return (ListenerRegistry) registry;
            }
        }
        return null;
    }

    public synchronized void register( Class observed, Listener listener )
    {
        List list = (List) fListeners.get( observed );
        if ( list == null )
            fListeners.put( observed, list = new ArrayList() );
        if ( !list.contains( listener ) )
            list.add( listener );
    }

    public synchronized void unregister( Class observed, Listener listener )
    {
        List list = (List) fListeners.get( observed );
        if ( list != null )
            list.remove( listener );
    }
}
