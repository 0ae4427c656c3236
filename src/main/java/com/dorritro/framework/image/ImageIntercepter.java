/*
 * Hook that receives an ImageRequest and its Bitmap and returns a Bitmap.
 */
package com.dorritro.framework.image;

import android.graphics.Bitmap;

public interface ImageIntercepter {

    Bitmap onIntercept(ImageRequest request, Bitmap bitmap);

}
