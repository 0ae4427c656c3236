package com.dorritro.framework.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * Pairs a decoded local bitmap with the request that loaded it.
 */
public class LocalImageResponse {

    public BitmapDrawable bitmapDrawable;
    public LocalImageRequest localImageRequest;

}
