// Stand-in for the Swing application framework: a view shown in a JFrame.
package org.jdesktop.application;

import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * A view whose root pane is that of a JFrame; the frame can be set (e.g. a JFrame
 * subclass) before the view is shown, else a plain JFrame is made on first use.
 */
public class FrameView extends View {
	private JFrame frame;

	public FrameView(Application application) {
		super(application);
	}

	public JFrame getFrame() {
		if (frame == null) {
			frame = new JFrame();
		}
		return frame;
	}

	public void setFrame(JFrame frame) {
		if (frame == null) throw new IllegalArgumentException("null frame");
		this.frame = frame;
		addComponent(frame.getContentPane());
	}

	@Override
	public JRootPane getRootPane() {
		return getFrame().getRootPane();
	}
}
