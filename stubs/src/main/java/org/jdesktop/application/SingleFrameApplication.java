// Stand-in for the Swing application framework: an application with one main frame.
package org.jdesktop.application;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * An application whose main view is shown in the main frame. The first FrameView
 * shown becomes the main view; its frame's session is restored before it is shown
 * and saved at shutdown.
 */
public abstract class SingleFrameApplication extends Application {
	private FrameView mainView;
	private boolean mainViewShown;

	public FrameView getMainView() {
		if (mainView == null) {
			mainView = new FrameView(this);
		}
		return mainView;
	}

	public JFrame getMainFrame() {
		return getMainView().getFrame();
	}

	/**
	 * Packs the view's frame unless it has a size, restores its session, attaches the window listener and shows it.
	 */
	public void show(View view) {
		if (!(view instanceof FrameView)) {
			throw new IllegalArgumentException("view has no frame");
		}
		JFrame frame = ((FrameView)view).getFrame();
		if (!mainViewShown) {
			mainView = (FrameView)view;
			mainViewShown = true;
			if (frame.getName() == null || frame.getName().matches("frame\\d+")) {
				frame.setName("mainFrame");
			}
			frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			frame.addWindowListener(createDefaultWindowListener());
		}
		if (frame.getWidth() == 0 || frame.getHeight() == 0) {
			frame.pack();
		}
		restoreSession(frame);
		frame.setVisible(true);
	}

	/**
	 * The listener of the main frame; the default one exits when the frame is closed.
	 */
	protected WindowListener createDefaultWindowListener() {
		return new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit();
			}
		};
	}

	/** Restores the bounds of a shown window; the default does nothing. */
	protected void restoreSession(Container container) {
	}

	/** Saves the bounds of a window; the default does nothing. */
	public void saveSession(Window window) {
	}

	/** Saves the main frame's session. */
	@Override
	protected void shutdown() {
		super.shutdown();
		if (mainViewShown) {
			saveSession(getMainFrame());
		}
	}
}
