package com.dorritro.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Helpers shared by image loads: the memory cache key and sampled file decoding.
 */
public class ImageRequest {

    public static String getCacheKey(String url, int width, int height) {
        return "#W" + width + "#H" + height + url;
    }

    /**
     * Decodes the file at a power-of-two sample size no smaller than the wanted size; RGB_565 when
     * rgb565 is true. Null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFile(String path, int reqWidth, int reqHeight,
            boolean rgb565) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = rgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }
}
