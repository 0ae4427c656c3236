package com.dorritro.client.ui.localvideo.console;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The full-screen player's picture; setVideoScale gives it a fixed size, which may be larger than
 * its parent when zoomed.
 */
public class VideoTextureView extends TextureView {

    private int mVideoWidth;
    private int mVideoHeight;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoScale(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    /**
     * Until a size is set, or when one side is 0, the view takes what its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            setMeasuredDimension(mVideoWidth, mVideoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
