/*
 * Adds a ProgressBar at the bottom center of the frame the first time it is needed, then only
 * toggles its visibility.
 */
package com.dorritro.client.ui.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame that can show a "loading more" spinner at its bottom.
 */
public class StatusLayout extends FrameLayout {

    private View mLoadMore;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoadMore() {
        // Created once and reused, so repeated calls never stack spinners.
        if (mLoadMore == null) {
            mLoadMore = new ProgressBar(getContext());
            addView(mLoadMore, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        mLoadMore.setVisibility(VISIBLE);
    }

    public void hideLoadMore() {
        // Before the first showLoadMore there is no spinner, and nothing happens.
        if (mLoadMore != null) {
            mLoadMore.setVisibility(GONE);
        }
    }
}
