package dev.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * ProxyLazyValue provides a simple mechanism for creating a value in a
 * LazyHashMap object.  It can be used as an alternative to directly
 * implementing LazyValue.
 */
public class LazyHashMap$ProxyLazyValue implements LazyHashMap$LazyValue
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
    public LazyHashMap$ProxyLazyValue( Class newObjectClass, String method,
                                       Object[] args )
    {
        // If we don't have an object class, throw an exception.
        if ( newObjectClass == null )
            throw new IllegalArgumentException( stringTable[0] );

        targetClass = newObjectClass;
        methodName = method;
        arguments = args;
    }

    public LazyHashMap$ProxyLazyValue( Class newObjectClass, String method )
    {
        this( newObjectClass, method, null );
    }

    public LazyHashMap$ProxyLazyValue( Class newObjectClass )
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
