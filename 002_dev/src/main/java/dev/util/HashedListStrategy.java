package dev.util;

import java.io.Serializable;

/**
 * Picks the key under which an element of a hashed list is indexed.
 */
public interface HashedListStrategy extends Serializable
{
    Object getKeyForObject( Object object );
}
