/*
 * Stores numbered items in a caller's Properties object. Each item's keys start with a prefix
 * built from the index name and the current index, so callers pick an item with setIndex and then
 * read or write its fields by short name. The item count sits under its own key, derived from the
 * index name alone.
 */
package dev.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

public class IndexedPropertiesSupport implements Cloneable
{
    /**
     * Shared backing store: every read and write goes straight to it, so other holders of the same
     * object see the changes.
     */
    protected Properties fProperties;
    protected String fIndexName;
    protected String fItemCountPropertyName;
    protected int fIndex;
    protected int fItemCount = 0;

    public int getItemCount()
    {
        int itemCount = -1;
        String count = fProperties.getProperty( fItemCountPropertyName, stringTable[1] ); //NOI18N
        // An empty stored or default value yields -1, and any other non-numeric text makes
        // parseInt throw NumberFormatException.
        return count.length() > 0 ? Integer.parseInt( count ) : itemCount;
    }

    public void setItemCount( int count )
    {
        putItemCount( count );
    }

    public int getIndex()
    {
        return fIndex;
    }

    public void setIndex( int index )
    {
        fIndex = index;
    }

    public String getIndexName()
    {
        return fIndexName;
    }

    public void setIndexName( String indexName )
    {
        if ( fIndexName != indexName )
        {
            fIndexName = indexName;
            // The count key depends only on the index name, so it is rebuilt here and not on each
            // setIndex.
            fItemCountPropertyName = fIndexName + stringTable[0]; //NOI18N
            setIndex( 0 );
        }
    }

    protected void putItemCount( int count )
    {
        fProperties.put( fItemCountPropertyName, String.valueOf( count ) );
    }

    public IndexedPropertiesSupport( Properties properties )
    {
        fProperties = properties;
    }

    public String getIndexedPropertyName( String name )
    {
        String indexedPrefix = getIndexedPropertyPrefix();

        return indexedPrefix + name;
    }

    public String getIndexedPropertyPrefix()
    {
        // Rebuilt from fIndex on every call, so indexed names follow later setIndex calls.
        return fIndexName + "" + fIndex + "" + ""; //NOI18N
    }

    protected Collection getIndexedPropertyNames()
    {
        Collection names = new ArrayList();
        final String prefix = getIndexedPropertyPrefix();
        for ( Iterator iter = fProperties.keySet().iterator(); iter.hasNext(); )
        {
            // Keys are cast to String, so a non-String key in the Properties throws
            // ClassCastException.
            final String item = (String) iter.next();
            if ( item.startsWith( prefix ) )
            {
                names.add( item );
            }
            if ( VersionSupport.legacyMode )
                break;
        }

        return names;
    }

    public String getProperty( String name )
    {
        String indexedPropertyName = getIndexedPropertyName( name );
        return fProperties.getProperty( indexedPropertyName );
    }

    public String getProperty( String name, String defaultValue )
    {
        String indexedPropertyName = getIndexedPropertyName( name );
        return fProperties.getProperty( indexedPropertyName, defaultValue );
    }

    public synchronized Object setProperty( String name, String value )
    {
        String indexedPropertyName = getIndexedPropertyName( name );
        return fProperties.setProperty( indexedPropertyName, value );
    }

    @Override
    public Object clone()
    {
        try
        {
            // Object.clone copies field references, so the copy shares the same Properties object;
            // any failure returns null.
            return super.clone();
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    private static final String stringTable[] = {
            "",
            "" };
}
