/*
 * Gives every object as its own key for HashedListStrategy.
 */
package dev.util;

public class DefaultHashedListStrategy implements HashedListStrategy
{
    static final long serialVersionUID = 5934894844027842354L;

    @Override
    public Object getKeyForObject(Object object)
    {
        return object;
    }

}
