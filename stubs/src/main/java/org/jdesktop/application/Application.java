// Stand-in for the Swing application framework: the application's life cycle.
package org.jdesktop.application;

import java.awt.Desktop;
import java.lang.reflect.Constructor;

import javax.swing.SwingUtilities;

/**
 * Base class of a desktop application: launched on the Swing thread, which runs
 * {@link #initialize(String[])} and then {@link #startup()}; {@link #exit()} runs
 * {@link #shutdown()} and ends the program.
 */
public abstract class Application {
	private static Application instance;

	private final ApplicationContext context;
	private ApplicationPlatform platform;
	private UpdateThread updateThread;

	protected Application() {
		context = new ApplicationContext(this);
	}

	public static synchronized Application getInstance() {
		return instance;
	}

	/**
	 * Creates the application on the Swing thread and runs initialize(args), then startup().
	 */
	public static <T extends Application> void launch(final Class<T> applicationClass, final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					Constructor<T> ctor = applicationClass.getDeclaredConstructor();
					ctor.setAccessible(true);
					Application app = ctor.newInstance();
					synchronized (Application.class) {
						instance = app;
					}
					ApplicationPlatform platform = app.getApplicationPlatform();
					app.initialize(args);
					app.startup();
					if (platform.getType() == ApplicationPlatform.Type.MACOSX) {
						// creates the application's actions, so that an ABOUT action joins the application menu
						app.getContext().getActionMap(app);
					}
				} catch (Exception e) {
					throw new Error("Application " + applicationClass.getName() + " failed to launch", e);
				}
			}
		});
	}

	protected void initialize(String[] args) {
	}

	protected abstract void startup();

	protected void shutdown() {
		if (updateThread != null) {
			updateThread.interrupt();
		}
	}

	/**
	 * Runs shutdown() on the Swing thread, then ends the program.
	 */
	public void exit() {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				shutdown();
			} else {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						shutdown();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Runtime.getRuntime().exit(0);
		}
	}

	public ApplicationContext getContext() {
		return context;
	}

	public synchronized ApplicationPlatform getApplicationPlatform() {
		if (platform == null) {
			platform = obtainApplicationPlatform();
		}
		return platform;
	}

	/**
	 * Chooses the platform from the os.name system property.
	 */
	protected ApplicationPlatform obtainApplicationPlatform() {
		String os = System.getProperty("os.name", "").toLowerCase();
		if (os.startsWith("mac")) {
			return new MacOSXApplicationPlatform();
		} else if (os.startsWith("windows")) {
			return new ApplicationPlatform(ApplicationPlatform.Type.WINDOWS);
		} else if (os.startsWith("linux")) {
			return new ApplicationPlatform(ApplicationPlatform.Type.LINUX);
		}
		return new ApplicationPlatform(ApplicationPlatform.Type.OTHER);
	}

	public synchronized UpdateThread getUpdateThread() {
		if (updateThread == null) {
			updateThread = new UpdateThread();
		}
		return updateThread;
	}

	/**
	 * Starts the thread that calls each registered Updatable about once a second.
	 */
	public synchronized void startUpdates() {
		UpdateThread thread = getUpdateThread();
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
	}

	static boolean isDesktopSupported(Desktop.Action action) {
		try {
			return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action);
		} catch (Exception e) {
			return false;
		}
	}
}
