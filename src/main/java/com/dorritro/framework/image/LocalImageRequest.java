/*
 * Loads a local image for an ImageView through a pluggable LocalImageFetcher, without an HTTP
 * cache (NoCache). The loading happens inside isCanceled: if the request is still active, it
 * fetches the bitmap on the calling thread, wraps it, stores it in the optional memory cache and
 * posts the success listener to the request processor's handler. The view is held weakly, and
 * getAttachedImageView hands it out only while the view's AsyncBitmapDrawable is still bound to
 * this request.
 */
package com.dorritro.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dorritro.framework.http.BaseRequest;
import com.dorritro.framework.http.NoCache;
import com.dorritro.framework.http.Request;
import com.dorritro.framework.http.ResponseData;
import com.dorritro.framework.http.ResponseErrorListener;
import com.dorritro.framework.http.ResponseListener;

import java.lang.ref.WeakReference;

public class LocalImageRequest extends BaseRequest<LocalImageResponse> {

    protected int mImageWidth;
    protected int mImageHeight;
    /**
     * Weak reference, so a pending request does not keep the view alive; get() may return null
     * later.
     */
    protected WeakReference<ImageView> mImageViewReference;
    protected LocalImageFetcher mLocalImageFetcher;
    protected Context mContext;
    protected ImageCache mMemCache;
    public Object mCustomInfo;

    public LocalImageRequest(String path, ResponseListener successListener,
                             ResponseErrorListener errorListener,
                             ImageConfig imageConfig,
                             ImageView imageView,
                             ImageCache memcache,
                             LocalImageFetcher localImageFetcher,
                             Object customInfo) {
        super(new NoCache(), path, successListener, errorListener);
        // imageView must be non-null here because its context is read immediately.
        mContext = imageView.getContext();
        mImageViewReference = new WeakReference<ImageView>(imageView);
        mImageWidth = imageConfig.getImagePrecision().getWidth();
        mImageHeight = imageConfig.getImagePrecision().getHeight();
        mMemCache = memcache;
        mLocalImageFetcher = localImageFetcher;
        mCustomInfo = customInfo;
    }

    /**
     * Nothing is parsed from response data because the bitmap is produced in isCanceled instead.
     */
    @Override
    public void parseDataToResponse(ResponseData data) {
        //nothing to do
    }

    @Override
    public boolean isCanceled() {
        // Only a request that is not yet canceled loads the bitmap; the method returns true in
        // both branches.
        if (!mCanceled.get()) {
            BitmapDrawable bmDrawable = new BitmapDrawable(mContext.getResources(), getBitmap());
            final LocalImageResponse response = new LocalImageResponse();
            response.bitmapDrawable = bmDrawable;
            response.localImageRequest = this;
            if (mMemCache != null) {
                // The key combines URL, width and height, so the same path requested at two sizes
                // is cached as two entries.
                mMemCache.addBitmapToCache(ImageRequest.getCacheKey(mUrl,
                        mImageWidth, mImageHeight), bmDrawable);
            }
            // The listener is looked up inside run and invoked on the handler's thread, not on the
            // thread that loaded the bitmap.
            mRequestProcessor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (getSuccessListener() != null) {
                        getSuccessListener().onResponse(response);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public int getThreshold() {
        return 2;
    }

    @Override
    public String getThresholdType() {
        return THRESHOLD_TYPE;
    }

    public Bitmap getBitmap() {
        return mLocalImageFetcher.fetchBitmap(this);
    }

    public ImageView getAttachedImageView() {
        // Returns null if the view has been collected or is now bound to a different request.
        ImageView imageView = mImageViewReference.get();

        if (this == getBindedRequest(imageView)) {
            return imageView;
        }
        return null;
    }

    /**
     * Returns null for a null view, for a drawable that is not an AsyncBitmapDrawable, or for a
     * bound request of another type.
     */
    public static LocalImageRequest getBindedRequest(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncBitmapDrawable) {
                AsyncBitmapDrawable asyncDrawable = (AsyncBitmapDrawable) drawable;
                Request request = asyncDrawable.getBindedRequest();
                if (request instanceof LocalImageRequest) {
                    return (LocalImageRequest) request;
                }
            }
        }
        return null;
    }

    public static final String THRESHOLD_TYPE = "LocalImageRequest";


    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }
}
