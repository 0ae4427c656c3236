/*
 * Converts raw bytes into a Drawable, leaving the decoding to implementations.
 */
package com.dorritro.framework.image;

import android.graphics.drawable.Drawable;

public interface DrawableParser {

    Drawable parse(byte[] data);

}
