/*
 * Shows images in ImageViews: a memory-cache hit is set at once; otherwise a LocalImageRequest is
 * queued on a two-thread processor while the view shows the default image inside an
 * AsyncBitmapDrawable that holds that request. A later call for the same view finds that request,
 * keeps it when the path matches and cancels it otherwise. init must be called before any load,
 * since the processor is null until then.
 */
package com.dorritro.framework.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorritro.framework.http.DefaultRequestProcessor;
import com.dorritro.framework.http.RequestProcessor;
import com.dorritro.framework.http.ResponseErrorListener;
import com.dorritro.framework.http.ResponseListener;

/**
 * Loads local images into ImageViews on a worker, keeping the results in a memory cache.
 */
public class ImageManager {

    private static ImageManager sInstance;

    private final ImageCache mMemCache = new ImageCache();
    private RequestProcessor mProcessor;

    private ImageManager() {
    }

    public static synchronized ImageManager instance() {
        if (sInstance == null) {
            sInstance = new ImageManager();
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        // Its own two dispatchers, apart from the HTTP processor; results come back on the main
        // looper by default.
        mProcessor = new DefaultRequestProcessor(2, "Image_");
        mProcessor.start();
    }

    /**
     * Loads an image file; the default image shows while it loads and when it can't be read.
     */
    public void loadImageFile(String path, ImageView imageView, ImageConfig config,
            int defaultResId) {
        loadLocalImage(path, imageView, config, defaultResId, new LocalFileImageFetcher(), null);
    }

    /**
     * Loads the image that the fetcher makes for path; customInfo goes to the fetcher with the
     * request.
     */
    public void loadLocalImage(String path, ImageView imageView, ImageConfig config,
            final int defaultResId, LocalImageFetcher fetcher, Object customInfo) {
        if (imageView == null) {
            return;
        }
        // No path means no request; the default image is shown straight away.
        if (path == null || path.length() == 0) {
            imageView.setImageResource(defaultResId);
            return;
        }
        ImageConfig.ImagePrecision precision = config.getImagePrecision();
        // The key includes the target width and height, so one file loaded at two precisions is
        // cached twice.
        BitmapDrawable cached = mMemCache.getBitmapFromMemCache(
                ImageRequest.getCacheKey(path, precision.getWidth(), precision.getHeight()));
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        LocalImageRequest bound = LocalImageRequest.getBindedRequest(imageView);
        if (bound != null) {
            // The same path is already loading into this view, so no second request is made.
            if (path.equals(bound.getUrl())) {
                return;
            }
            // The view now wants another image; a cancelled request still in the queue is finished
            // by its dispatcher without being run.
            bound.cancel();
        }
        LocalImageRequest request = new LocalImageRequest(path,
                new ResponseListener<LocalImageResponse>() {
                    @Override
                    public void onResponse(LocalImageResponse response) {
                        ImageView view = response.localImageRequest.getAttachedImageView();
                        // The request no longer has a view attached, so nothing is drawn.
                        if (view == null) {
                            return;
                        }
                        if (response.bitmapDrawable.getBitmap() != null) {
                            view.setImageDrawable(response.bitmapDrawable);
                        } else {
                            // A drawable with no bitmap falls back to the default image.
                            view.setImageResource(defaultResId);
                        }
                    }
                }, null, config, imageView, mMemCache, fetcher, customInfo);
        // The placeholder is set before the request is queued and holds the request only weakly,
        // so it does not keep a finished request alive.
        imageView.setImageDrawable(new AsyncBitmapDrawable(imageView.getResources(),
                BitmapFactory.decodeResource(imageView.getResources(), defaultResId), request));
        mProcessor.add(request);
    }

    /**
     * Empties the memory cache, then calls successListener on the main thread.
     */
    public void submitCacheCleanRequest(final ResponseListener<Object> successListener,
            ResponseErrorListener errorListener) {
        mMemCache.clear();
        // The memory cache is cleared on the calling thread; only the callback is posted to the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                successListener.onResponse(null);
            }
        });
    }
}
