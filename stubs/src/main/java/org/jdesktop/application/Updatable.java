// Stand-in for the Swing application framework: something the update thread refreshes.
package org.jdesktop.application;

public interface Updatable {
	void update();
}
