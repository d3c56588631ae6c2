package dev.util;

/**
 * Listener for objects added, removed or changed, as dispatched by a {@link ListenerRegistry}.
 */
public interface Listener
{
    void handleAdded( Object source, Object value );

    void handleRemoved( Object source, Object value );

    void handleChanged( Object source, Object value );
}
