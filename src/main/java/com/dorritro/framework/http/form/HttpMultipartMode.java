/*
 * Names the two multipart modes, STRICT and BROWSER_COMPATIBLE, that callers choose between.
 */
package com.dorritro.framework.http.form;

public enum HttpMultipartMode {

    STRICT,

    BROWSER_COMPATIBLE
}
