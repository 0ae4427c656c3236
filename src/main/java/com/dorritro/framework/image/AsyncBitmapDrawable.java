package com.dorritro.framework.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dorritro.framework.http.Request;

import java.lang.ref.WeakReference;

/**
 * The placeholder an ImageView shows while its image loads; it binds the view to that load.
 */
public class AsyncBitmapDrawable extends BitmapDrawable {

    private final WeakReference<Request> mRequestReference;

    public AsyncBitmapDrawable(Resources res, Bitmap placeholder, Request request) {
        super(res, placeholder);
        mRequestReference = new WeakReference<Request>(request);
    }

    public Request getBindedRequest() {
        return mRequestReference.get();
    }
}
