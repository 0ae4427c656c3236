package com.dorritro.framework.image;

/**
 * The size and pixel format an image is loaded at.
 */
public class ImageConfig {

    public enum ImagePrecision {
        Big(320, 180);

        private final int mWidth;
        private final int mHeight;

        ImagePrecision(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public enum ImageTransparency {
        ARGB_8888
    }

    private final ImagePrecision mImagePrecision;

    /**
     * Images are decoded as ARGB_8888, the only transparency there is.
     */
    public ImageConfig(ImagePrecision imagePrecision, ImageTransparency imageTransparency) {
        mImagePrecision = imagePrecision;
    }

    public ImagePrecision getImagePrecision() {
        return mImagePrecision;
    }
}
