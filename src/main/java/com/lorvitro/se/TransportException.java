package com.lorvitro.se;

/**
 * Exception throws when failed in transmitting data to secure element;
 */
public class TransportException extends Exception {

	private static final long serialVersionUID = -865777797008680483L;

	public TransportException() {
		super();
	}

	/**
	 * Wraps the lower-level failure as the cause; the message comes from it.
	 */
	public TransportException(Exception e) {
		super(e);
	}

	public TransportException(String message) {
		super(message);
	}

}
