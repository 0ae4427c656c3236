/*
 * Holder pairing a decoded Drawable with the DrawableRequest it belongs to.
 */
package com.dorritro.framework.image;

import android.graphics.drawable.Drawable;

public class DrawableResponse {

    public Drawable drawable;

    public DrawableRequest request;

}
