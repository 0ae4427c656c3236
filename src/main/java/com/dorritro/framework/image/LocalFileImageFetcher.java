/*
 * Loads a request's bitmap by passing its URL, width, height and a false flag to
 * ImageRequest.decodeSampledBitmapFile.
 */
package com.dorritro.framework.image;

import android.graphics.Bitmap;

public class LocalFileImageFetcher implements LocalImageFetcher {

    @Override
    public Bitmap fetchBitmap(LocalImageRequest request) {
        return ImageRequest.decodeSampledBitmapFile(request.getUrl(),
                request.getImageWidth(), request.getImageHeight(), false);
    }

}
