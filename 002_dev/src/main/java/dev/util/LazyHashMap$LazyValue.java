package dev.util;

/**
 * This interface is implemented by one who wishes to create a value lazily-
 * only when requested.
 */
public interface LazyHashMap$LazyValue
{
    public Object createValue( LazyHashMap map );
}
