/*
 * Strategy that produces a Bitmap for a LocalImageRequest, such as LocalFileImageFetcher.
 */
package com.dorritro.framework.image;

import android.graphics.Bitmap;

public interface LocalImageFetcher {

    Bitmap fetchBitmap(LocalImageRequest request);

}
