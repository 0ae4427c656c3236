/*
 * Checked exception for a failed file request, with the four usual Exception constructors: empty,
 * with a message, with a cause, or with both.
 */
package com.dorritro.framework.file;

/**
 * Why a file request failed.
 */
@SuppressWarnings("serial")
public class FileRequestException extends Exception {

    public FileRequestException() {
    }

    public FileRequestException(String message) {
        super(message);
    }

    public FileRequestException(Throwable cause) {
        super(cause);
    }

    public FileRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
