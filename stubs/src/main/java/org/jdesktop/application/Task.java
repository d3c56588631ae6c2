// Stand-in for the Swing application framework: a background task of the application.
package org.jdesktop.application;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * A SwingWorker whose outcome comes back on the Swing thread: succeeded(result)
 * or failed(cause), then always finished().
 */
public abstract class Task<T, V> extends SwingWorker<T, V> {
	public enum BlockingScope {
		NONE, APPLICATION
	}

	private String message;
	private InputBlocker inputBlocker;

	public Task(Application application) {
	}

	public String getMessage() {
		return message;
	}

	/** Sets the message a status display shows; fires a "message" property change. */
	protected void setMessage(String message) {
		String old = this.message;
		this.message = message;
		firePropertyChange("message", old, message);
	}

	public InputBlocker getInputBlocker() {
		return inputBlocker;
	}

	public void setInputBlocker(InputBlocker inputBlocker) {
		this.inputBlocker = inputBlocker;
	}

	@Override
	protected abstract T doInBackground() throws Exception;

	/** Called on the Swing thread with the result of doInBackground. */
	protected void succeeded(T result) {
	}

	/** Called on the Swing thread when doInBackground threw. */
	protected void failed(Throwable cause) {
		cause.printStackTrace();
	}

	/** Called on the Swing thread after succeeded or failed. */
	protected void finished() {
	}

	@Override
	protected final void done() {
		try {
			try {
				succeeded(get());
			} catch (ExecutionException e) {
				failed(e.getCause() != null ? e.getCause() : e);
			} catch (InterruptedException e) {
				failed(e);
			}
		} finally {
			try {
				finished();
			} finally {
				if (inputBlocker != null) {
					inputBlocker.unblock();
				}
			}
		}
	}
}
