/*
 * Checked exception type for application errors; its four constructors pass message and cause
 * straight to Exception and add no state.
 */
package com.garbebex.meldavex.util;

/**
 * 应用异常
 *
 */
public class AppException extends Exception {
	private static final long serialVersionUID = 9113499138502131374L;

	public AppException() {
		super();
	}

	public AppException(String message) {
		super(message);
	}

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

	public AppException(Throwable cause) {
		super(cause);
	}

}
