// Stand-in for the Swing application framework: what the application shares with its parts.
package org.jdesktop.application;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ActionMap;

/**
 * Holds the application's resource map, the action maps built from @Action methods
 * and the task service.
 */
public class ApplicationContext {
	private final Application application;
	private ResourceMap resourceMap;
	private final Map<Object, ActionMap> actionMaps = new WeakHashMap<Object, ActionMap>();
	private final TaskService taskService = new TaskService();

	ApplicationContext(Application application) {
		this.application = application;
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * The map over {@code <application package>/resources/<application class>.properties}.
	 */
	public synchronized ResourceMap getResourceMap() {
		if (resourceMap == null) {
			resourceMap = new ResourceMap(application.getClass());
		}
		return resourceMap;
	}

	public TaskService getTaskService() {
		return taskService;
	}

	/**
	 * The actions of the object: one for each of its @Action methods, named after the method.
	 */
	public synchronized ActionMap getActionMap(Object actionsObject) {
		ActionMap map = actionMaps.get(actionsObject);
		if (map == null) {
			map = new ActionMap();
			for (Class<?> c = actionsObject.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Method method : c.getDeclaredMethods()) {
					Action annotation = method.getAnnotation(Action.class);
					if (annotation == null) continue;
					String name = method.getName();
					if (map.get(name) == null) {
						map.put(name, new ApplicationAction(this, actionsObject, method, name, annotation));
					}
				}
			}
			if (TextActions.USE_TEXT_ACTIONS) {
				TextActions.install(map);
			}
			actionMaps.put(actionsObject, map);
		}
		return map;
	}
}
