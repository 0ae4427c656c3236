package com.dorritro.framework.file;

/**
 * Failure raised when the file a request reads does not exist.
 */
@SuppressWarnings("serial")
public class FileNotFoundException extends FileRequestException {

    public FileNotFoundException(String message) {
        super(message);
    }
}
