package com.dorritro.framework.http.form.content;

/**
 * Describes the content of a multipart part.
 */
public interface ContentDescriptor {
}
