package dev.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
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

        if ( value instanceof LazyValue )
        {
            try
            {
                // If we have a LazyValue, we'll create the real object
                // and set it into the map.
                value = ( (LazyValue) value ).createValue( this );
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
        LazyValue value = new ProxyLazyValue( targetClass );
        return put( key, value );
    }

    private static final String stringTable = "";

    /**
     * This interface is implemented by one who wishes to create a value lazily-
     * only when requested.
     */
    public interface LazyValue
    {
        public Object createValue( LazyHashMap map );
    }

    /**
     * ProxyLazyValue provides a simple mechanism for creating a value in a
     * LazyHashMap object.  It can be used as an alternative to directly
     * implementing LazyValue.
     */
    public static class ProxyLazyValue implements LazyValue
    {
        private Class targetClass = null;
        private String methodName = null;
        private Object[] arguments = null;

        /**
         * For the specified class object, creates a value either by calling the
         * named static method or, without a method name, a constructor.  Since
         * this uses reflection, it is slow.  The list of arguments is used
         * to construct a signature, so that the right version of the method or
         * constructor is used.  Integer, Boolean and Double arguments are looked up
         * as the primitive types int, boolean and double.
         */
        public ProxyLazyValue( Class newObjectClass, String method,
                               Object[] args )
        {
            // If we don't have an object class, throw an exception.
            if ( newObjectClass == null )
                throw new IllegalArgumentException( stringTable[0] );

            targetClass = newObjectClass;
            methodName = method;
            arguments = args;
        }

        public ProxyLazyValue( Class newObjectClass, String method )
        {
            this( newObjectClass, method, null );
        }

        public ProxyLazyValue( Class newObjectClass )
        {
            this( newObjectClass, null );
        }

        public Object createValue( LazyHashMap map )
        {
            Object result = null;
            try
            {
                // If we have a specified method name, look up that function.
                // (This function will be assumed to be a class function, not
                // an instance function.)
                if ( methodName != null )
                {
                    Class[] paramTypes = toParameterTypes( arguments );
                    Method f = targetClass.getMethod( methodName, paramTypes );
                    result = f.invoke( targetClass, arguments );
                }
                else
                {
                    // If no method name was specified, build an object
                    // instance with the constructor matching the arguments.
                    Class[] paramTypes = toParameterTypes( arguments );
                    Constructor constructor = targetClass.getConstructor( paramTypes );
                    result = constructor.newInstance( arguments );
                }
            }
            catch ( Exception e )
            {
                System.out.println( stringTable[1] +
                                    targetClass.getName() );
                System.out.println( e.toString() );
            }

            return result;
        }

        /**
         * Maps an array of arguments to parameter types.  Integer, Boolean and
         * Double arguments are mapped to their primitive types, all others to
         * their own class.
         */
        private Class[] toParameterTypes( Object[] args )
        {
            Class[] result = null;

            if ( args != null )
            {
                result = new Class[args.length];
                for ( int i = 0; i < args.length; i++ )
                {
                    // Look for special cases for the primitive types.
                    if ( args[i] instanceof Integer )
                    {
                        result[i] = Integer.TYPE;
                        if ( !VersionSupport.legacyMode )
                            continue;
                    }
                    if ( args[i] instanceof Boolean )
                    {
                        result[i] = Boolean.TYPE;
                        if ( !VersionSupport.legacyMode )
                            continue;
                    }
                    if ( args[i] instanceof Double )
                    {
                        result[i] = Double.TYPE;
                        if ( VersionSupport.legacyMode )
                        {
                            result[i] = args[i].getClass();
                        }
                    }
                    else
                    {
                        // For all other cases, we just get the class type directly.
                        result[i] = args[i].getClass();
                    }
                    if ( VersionSupport.legacyMode )
                        break;
                }
            }

            return result;
        }

        private static final String stringTable[] = {
                "",
                "" };
    }
}
