package dev.gui.pane;

import dev.util.Listener;
import dev.util.ListenerRegistry;

import javax.swing.JPanel;

/**
 * Panel listening for calls to its listener methods.
 * <p/>
 * Concrete subclasses must implement <code>getObservedClass</code> method,
 * providing class or interface as promise of which this listener is registered.
 * <p/>
 * Listener methods are defined in <code>Listener</code> interface
 * 
 */
public abstract class ListeningPanel extends JPanel implements Listener {

	/**
	 * Returns the listener registry for this panel.
	 * 
	 * @see dev.util.ListenerRegistry#lookup
	 */
	public ListenerRegistry getRegistry() {
		return ListenerRegistry.lookup(this);
	}

	/**
	 * Unregisters this panel.
	 * 
	 * @see dev.util.ListenerRegistry#unregister
	 */
	protected void unregisterListeners(ListenerRegistry r) {
		Class[] classes = getObservedClasses();
		for (int i = 0; i < classes.length; ++i) {
			if (classes[i] != null) {
				r.unregister(classes[i], this);
			}
		}
	}

	/**
	 * Registers this panel.
	 * 
	 * @see dev.util.ListenerRegistry#register
	 */
	protected void registerListeners(ListenerRegistry r) {
		Class[] classes = getObservedClasses();
		for (int i = 0; i < classes.length; ++i) {
			if (classes[i] != null) {
				r.register(classes[i], this);
			}
		}
	}

	/**
	 * Returns the array with single element - observed class returned by
	 * getObservedClass().
	 * 
	 * @return array with observed class, use in registerListeners and
	 *         unregisterListeners methods
	 * @see #getObservedClass()
	 */
	protected Class[] getObservedClasses() {
		observedClasses[0] = getObservedClass();
		return observedClasses;
	}

	/**
	 * Returns the class of object as a promise of which this panel is registered.
	 * 
	 * @return the class of object as a promise of which this panel is registered
	 */
	protected abstract Class getObservedClass();

	/**
	 * In addNotify, registers the panel in the registry.
	 * 
	 * @see #registerListeners
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		registry = ListenerRegistry.lookup(this);
		if (registry != null) {
			registerListeners(registry);
		}
	}

	/**
	 * In removeNotify, unregisters the panel from the registry.
	 * 
	 * @see #unregisterListeners
	 */
	@Override
	public void removeNotify() {
		if (registry != null) {
			unregisterListeners(registry);
		}
		registry = null;
		super.removeNotify();
	}

	/**
	 * Must be implemented by concrete subclasses to handle the 'added' method of
	 * Listener interface
	 * 
	 * @param source
	 *            source object
	 * @param value
	 *            added value
	 */
	public abstract void handleAdded(Object source, Object value);

	/**
	 * Must be implemented by concrete subclasses to handle the 'removed' method
	 * of Listener interface
	 * 
	 * @param source
	 *            source object
	 * @param value
	 *            removed value
	 */
	public abstract void handleRemoved(Object source, Object value);

	/**
	 * Must be implemented by concrete subclasses to handle the 'changed' method
	 * of Listener interface
	 * 
	 * @param source
	 *            source object
	 * @param value
	 *            changed value
	 */
	public abstract void handleChanged(Object source, Object value);

	protected ListenerRegistry registry;

	protected Class[] observedClasses = new Class[1];
}
