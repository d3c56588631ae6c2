// Stand-in for the Swing application framework: a view of the application.
package org.jdesktop.application;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * A view: a component shown in the centre of a root pane's content pane.
 */
public class View {
	private final Application application;
	private JRootPane rootPane;
	private JComponent component;

	public View(Application application) {
		this.application = application;
	}

	public final ApplicationContext getContext() {
		return application.getContext();
	}

	public JRootPane getRootPane() {
		if (rootPane == null) {
			rootPane = new JRootPane();
		}
		return rootPane;
	}

	public void setComponent(JComponent component) {
		JComponent old = this.component;
		this.component = component;
		Container contentPane = getRootPane().getContentPane();
		if (old != null && old.getParent() == contentPane) {
			contentPane.remove(old);
		}
		addComponent(contentPane);
	}

	/** Puts the component into the given content pane (in its centre where it has a BorderLayout). */
	void addComponent(Container contentPane) {
		if (component == null) return;
		if (contentPane.getLayout() instanceof BorderLayout) {
			contentPane.add(component, BorderLayout.CENTER);
		} else {
			contentPane.add(component);
		}
	}
}
