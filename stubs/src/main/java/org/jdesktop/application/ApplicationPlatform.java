// Stand-in for the Swing application framework: the platform the application runs on.
package org.jdesktop.application;

public class ApplicationPlatform {
	public enum Type {
		MACOSX, WINDOWS, LINUX, OTHER
	}

	private final Type type;

	public ApplicationPlatform(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
