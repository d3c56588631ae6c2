// Stand-in for the Swing application framework: the application's resources.
package org.jdesktop.application;

import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Looks keys up in {@code <package>/resources/<class>.properties} of a class (with the
 * usual locale variants); icons are named relative to that resources folder. An unknown
 * key gives null.
 */
public class ResourceMap {
	private final ClassLoader classLoader;
	private final String resourcesDir;
	private final ResourceBundle bundle;

	public ResourceMap(Class<?> resourcesClass) {
		classLoader = resourcesClass.getClassLoader();
		String packageName = resourcesClass.getPackage() != null ? resourcesClass.getPackage().getName() : "";
		String prefix = packageName.length() > 0 ? packageName + "." : "";
		resourcesDir = (prefix + "resources.").replace('.', '/');
		ResourceBundle b = null;
		try {
			b = ResourceBundle.getBundle(prefix + "resources." + resourcesClass.getSimpleName(), Locale.getDefault(), classLoader);
		} catch (MissingResourceException e) {
			// no resources: every key is unknown
		}
		bundle = b;
	}

	private boolean containsKey(String key) {
		return bundle != null && key != null && bundle.containsKey(key);
	}

	/**
	 * The value of the key; null for an unknown key.
	 */
	public String getString(String key) {
		return containsKey(key) ? bundle.getString(key) : null;
	}

	/**
	 * The icon whose path (relative to the resources folder, or absolute with a leading '/') the key gives.
	 */
	public ImageIcon getImageIcon(String key) {
		String path = getString(key);
		if (path == null) return null;
		path = path.trim();
		String name = path.startsWith("/") ? path.substring(1) : resourcesDir + path;
		URL url = classLoader != null ? classLoader.getResource(name) : ClassLoader.getSystemResource(name);
		return url != null ? new ImageIcon(url) : null;
	}

	public Icon getIcon(String key) {
		return getImageIcon(key);
	}

	KeyStroke getKeyStroke(String key) {
		String value = getString(key);
		return value != null ? KeyStroke.getKeyStroke(value) : null;
	}
}
