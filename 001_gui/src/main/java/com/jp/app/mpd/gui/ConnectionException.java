package com.jp.app.mpd.gui;

/**
 * The remote service refused a request; the message is the one the service gave.
 */
public class ConnectionException extends Exception {

	static final long serialVersionUID = 4720392387460813652L;

	public ConnectionException(String message) {
		super(message);
	}
}
