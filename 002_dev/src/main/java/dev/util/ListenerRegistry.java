package dev.util;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Dispatches the addition, removal and change of objects to the listeners
 * registered for their class. A registry serves the components below the
 * <code>JComponent</code> that holds it as client property under the key
 * <code>ListenerRegistry.class</code>.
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

    public void fireAdded( Object source, Object value )
    {
        fire( 0, source, value );
    }

    public void fireRemoved( Object source, Object value )
    {
        fire( 1, source, value );
    }

    public void fireChanged( Object source, Object value )
    {
        fire( 2, source, value );
    }

    /** Calls the listeners registered for a class or interface of the value. */
    private void fire( int kind, Object source, Object value )
    {
        List targets = new ArrayList();
        synchronized ( this )
        {
            for ( Iterator it = fListeners.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry entry = (Map.Entry) it.next();
                if ( ( (Class) entry.getKey() ).isInstance( value ) )
                    targets.addAll( (List) entry.getValue() );
            }
        }
        for ( Iterator it = targets.iterator(); it.hasNext(); )
        {
            Listener listener = (Listener) it.next();
            if ( kind == 0 )
                listener.handleAdded( source, value );
            else if ( kind == 1 )
                listener.handleRemoved( source, value );
            else
                listener.handleChanged( source, value );
        }
    }
}
