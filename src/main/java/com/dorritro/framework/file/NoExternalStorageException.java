/*
 * FileRequestException subtype that takes no message or cause of its own.
 */
package com.dorritro.framework.file;

public class NoExternalStorageException extends FileRequestException {
    public NoExternalStorageException() {

    }
}
