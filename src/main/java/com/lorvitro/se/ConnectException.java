package com.lorvitro.se;

/**
 * Exception throws when failed in connecting to secure element;
 */
public class ConnectException extends Exception {

	private static final long serialVersionUID = -9185401205976357236L;

	public ConnectException() {
		super();
	}

	/**
	 * Keeps the underlying exception as the cause so its stack trace survives.
	 */
	public ConnectException(Exception e) {
		super(e);
	}

	public ConnectException(String message) {
		super(message);
	}

}
