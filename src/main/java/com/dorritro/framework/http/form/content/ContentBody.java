package com.dorritro.framework.http.form.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart part body that can name a file and write its own bytes.
 */
public interface ContentBody extends ContentDescriptor {

    /**
     * Returns the filename associated with this content description.
     * Return <code>null</code> if filename is not defined.
     *
     * @return file name
     */
    String getFilename();

    /**
     * Writes the data to the given output stream.
     */
    void writeTo(OutputStream out) throws IOException;
}
