package com.lorvitro.se;

/**
 * Exception throws when timeout occurs in transmitting data to secure element;
 */
public class TimeoutException extends Exception {

	private static final long serialVersionUID = -6882990750797111308L;

	public TimeoutException() {
		super();
	}

	/**
	 * Wraps the lower-level failure as the cause instead of losing its stack trace.
	 */
	public TimeoutException(Exception e) {
		super(e);
	}

	public TimeoutException(String message) {
		super(message);
	}

}
