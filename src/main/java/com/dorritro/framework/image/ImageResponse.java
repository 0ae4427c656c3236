/*
 * Holder pairing a BitmapDrawable with the ImageRequest it belongs to.
 */
package com.dorritro.framework.image;

import android.graphics.drawable.BitmapDrawable;

public class ImageResponse {

    public BitmapDrawable bitmapDrawable;
    public ImageRequest imageRequest;

}
