package com.dorritro.framework.image;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Decoded images in memory, an eighth of the heap at most; the least recently used go first.
 */
public class ImageCache {

    private final LruCache<String, BitmapDrawable> mMemoryCache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return Math.max(1, value.getBitmap().getByteCount() / 1024);
                }
            };

    /**
     * Keeps only drawables that hold a bitmap.
     */
    public void addBitmapToCache(String key, BitmapDrawable drawable) {
        if (drawable != null && drawable.getBitmap() != null) {
            mMemoryCache.put(key, drawable);
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public void clear() {
        mMemoryCache.evictAll();
    }
}
