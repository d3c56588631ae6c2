// Stand-in for the Swing application framework: the periodic update thread.
package org.jdesktop.application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * A daemon thread that calls update() on each registered Updatable on the Swing thread,
 * about once a second; Updatables added later are picked up on the next round.
 */
public class UpdateThread extends Thread {
	private final List<Updatable> updatables = new CopyOnWriteArrayList<Updatable>();

	public UpdateThread() {
		super("UpdateThread");
		setDaemon(true);
	}

	public void addUpdatable(Updatable updatable) {
		if (updatable != null && !updatables.contains(updatable)) {
			updatables.add(updatable);
		}
	}

	public void removeUpdatable(Updatable updatable) {
		updatables.remove(updatable);
	}

	@Override
	public void run() {
		Runnable round = new Runnable() {
			public void run() {
				for (Updatable updatable : updatables) {
					try {
						updatable.update();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		};
		try {
			while (!isInterrupted()) {
				Thread.sleep(1000);
				SwingUtilities.invokeAndWait(round);
			}
		} catch (InterruptedException e) {
			// ended by shutdown
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
