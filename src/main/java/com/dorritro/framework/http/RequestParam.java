package com.dorritro.framework.http;

/**
 * Parameters handed to an upload request.
 */
public interface RequestParam {
}
