package com.dorritro.framework.file;

/**
 * The progress a file request posts to its FileProgressListener.
 */
public class FileProgressInfo {
}
