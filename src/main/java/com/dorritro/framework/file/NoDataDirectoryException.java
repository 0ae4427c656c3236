/*
 * FileRequestException subtype whose constructors pass a cause, a message, or both to the
 * superclass, or take no arguments.
 */
package com.dorritro.framework.file;

public class NoDataDirectoryException extends FileRequestException {
	public NoDataDirectoryException(Throwable cause) {
		super(cause);
	}

	public NoDataDirectoryException(String detailMessage) {
		super(detailMessage);
	}

	public NoDataDirectoryException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NoDataDirectoryException() {

	}
}
