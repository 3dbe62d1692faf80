/*
 * Unchecked counterpart of AppException; each constructor forwards message and cause to
 * RuntimeException, and DisplayUtil throws it when no application context is available.
 */
package com.garbebex.meldavex.util;

/**
 * 运行时异常
 *
 */
public class AppRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 5862111837987163228L;

	public AppRuntimeException() {
		super();
	}

	public AppRuntimeException(String message) {
		super(message);
	}

	public AppRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public AppRuntimeException(Throwable cause) {
		super(cause);
	}

}
