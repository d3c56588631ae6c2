// Stand-in for the Swing application framework: the action of an @Action method.
package org.jdesktop.application;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Calls its @Action method; a returned Task is executed, input blocked as the
 * annotation's block says. Text, icon, accelerator and tooltip come from the
 * {@code <name>.Action.text / .icon / .accelerator / .shortDescription} resources.
 */
public class ApplicationAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public enum Kind {
		NORMAL, ABOUT
	}

	private static BlockerFactory inputBlockerFactory;

	public static synchronized void setInputBlockerFactory(BlockerFactory factory) {
		inputBlockerFactory = factory;
	}

	static synchronized BlockerFactory getInputBlockerFactory() {
		return inputBlockerFactory;
	}

	private final ApplicationContext context;
	private final Object actionsObject;
	private final Method method;
	private final Task.BlockingScope block;

	ApplicationAction(ApplicationContext context, Object actionsObject, Method method, final String name, Action annotation) {
		this.context = context;
		this.actionsObject = actionsObject;
		this.method = method;
		this.block = annotation.block();
		method.setAccessible(true);
		ResourceMap resources = context.getResourceMap();
		String text = resources.getString(name + ".Action.text");
		putValue(NAME, text != null ? text : name);
		putValue(ACTION_COMMAND_KEY, name);
		Icon icon = resources.getImageIcon(name + ".Action.icon");
		if (icon != null) putValue(SMALL_ICON, icon);
		KeyStroke accelerator = resources.getKeyStroke(name + ".Action.accelerator");
		if (accelerator != null) putValue(ACCELERATOR_KEY, accelerator);
		String tooltip = resources.getString(name + ".Action.shortDescription");
		if (tooltip != null) putValue(SHORT_DESCRIPTION, tooltip);
		if (annotation.kind() == Kind.ABOUT && context.getApplication().getApplicationPlatform().getType() == ApplicationPlatform.Type.MACOSX
				&& Application.isDesktopSupported(Desktop.Action.APP_ABOUT)) {
			Desktop.getDesktop().setAboutHandler(new AboutHandler() {
				public void handleAbout(AboutEvent e) {
					actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, name));
				}
			});
		}
	}

	/**
	 * Passes the event when the method takes any parameter and nothing otherwise; unlike the Swing
	 * application framework, which can also supply the action, action map, resource map, context
	 * or application by parameter type.
	 */
	public void actionPerformed(ActionEvent e) {
		Object result;
		try {
			result = method.getParameterTypes().length == 0
				? method.invoke(actionsObject)
				: method.invoke(actionsObject, e);
		} catch (InvocationTargetException ex) {
			Throwable cause = ex.getCause();
			if (cause instanceof RuntimeException) throw (RuntimeException)cause;
			if (cause instanceof Error) throw (Error)cause;
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
		if (result instanceof Task) {
			Task<?, ?> task = (Task<?, ?>)result;
			BlockerFactory factory = getInputBlockerFactory();
			if (block != Task.BlockingScope.NONE && factory != null && task.getInputBlocker() == null) {
				task.setInputBlocker(factory.createInputBlocker(task, block, e != null ? e.getSource() : null));
			}
			context.getTaskService().execute(task);
		}
	}
}
