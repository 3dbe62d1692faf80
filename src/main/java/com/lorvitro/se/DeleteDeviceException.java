package com.lorvitro.se;

/**
 * Exception throws when error occurs in deleting secure element;
 */
public class DeleteDeviceException extends Exception {

	/**
	 * A fixed serial ID keeps serialized instances readable across compatible class changes.
	 */
	private static final long serialVersionUID = 3487628058208686773L;

	public DeleteDeviceException() {
		super();
	}

	public DeleteDeviceException(Exception e) {
		super(e);
	}

	public DeleteDeviceException(String message) {
		super(message);
	}

}
