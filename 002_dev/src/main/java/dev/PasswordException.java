package dev;

/**
 * Thrown when a stored password can't be restored.
 */
public class PasswordException extends Exception {

  public PasswordException(String message, Throwable cause) {
    super(message, cause);
  }
}
