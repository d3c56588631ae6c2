package dev.util;

import java.util.HashMap;
import java.util.Map;

public class LazyHashMap extends HashMap
{
    public LazyHashMap()
    {
    }

    public LazyHashMap( int initialCapacity )
    {
        super( initialCapacity );
    }

    public LazyHashMap( int initialCapacity, float loadFactor )
    {
        super( initialCapacity, loadFactor );
    }

    public LazyHashMap( Map t )
    {
        super( t );
    }

    /**
     * Used to replace the placeholder objects with the real objects.  If an entry exists, but
     * it is an instance of LazyValue, then the value is constructed and returned.  After
     * the value is constructed, its value is set into the map with the same key.
     */
    @Override
    public Object get( Object key )
    {
        // Look up the existing value, which may be the true value
        // or a placeholder LazyValue.
        Object value = super.get( key );

        if ( value instanceof LazyHashMap$LazyValue )
        {
            try
            {
                // If we have a LazyValue, we'll create the real object
                // and set it into the map.
                value = ( (LazyHashMap$LazyValue) value ).createValue( this );
            }
            finally
            {
                // If our constructor function returned null, that means
                // it didn't want to store any value in the map.  In this case,
                // we return the null and remove the entry from the map.

                if ( value == null )
                {
                    super.remove( key );
                    if ( VersionSupport.legacyMode )
                        super.put( key, value );
                }
                else
                {
                    // Otherwise, store the value back into the map
                    // (replacing the placeholder) and return it.
                    super.put( key, value );
                }
            }
        }

        return value;
    }

    /**
     * Overridden so that we can prevent null values from being put into the
     * table.  A null key is rejected and a null value removes the item.
     * @param key The key to lookup.
     */
    @Override
    public Object put( Object key, Object value )
    {
        if ( key == null )
        {
            throw new IllegalArgumentException( stringTable );
        }

        if ( value == null )
            return super.remove( key );
        else
            return super.put( key, value );
    }

    /**
     * A simple convenience function made to work well with lazy objects of
     * LazyValue.  You pass in the class whose instance is created when the
     * value is first requested.
     */
    public Object putLazyValue( Object key, Class targetClass )
    {
        LazyHashMap$LazyValue value = new LazyHashMap$ProxyLazyValue( targetClass );
        return put( key, value );
    }

    private static final String stringTable = "";
}
