// Stand-in for the Swing application framework: marks a method as an action.
package org.jdesktop.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method whose action the action map holds. It takes no argument or an ActionEvent;
 * a returned Task is run, blocking input as {@link #block()} says.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
	ApplicationAction.Kind kind() default ApplicationAction.Kind.NORMAL;

	Task.BlockingScope block() default Task.BlockingScope.NONE;
}
