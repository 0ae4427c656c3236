/*
 * Builds a RelativeLayout bar with two FrameLayout slots, pinned to the left and right edges and
 * centred vertically. The constructor makes both slots before any setter can run, and each setter
 * replaces whatever one slot shows.
 */
package com.dorritro.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A title bar with a view on its left and a view on its right.
 */
public class SimpleTitleBar extends RelativeLayout {

    private final FrameLayout mLeft;
    private final FrameLayout mRight;

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeft = slot(ALIGN_PARENT_LEFT);
        mRight = slot(ALIGN_PARENT_RIGHT);
    }

    /**
     * Each slot wraps its content in width and fills the bar's height, so a view added later takes
     * the slot's edge position.
     */
    private FrameLayout slot(int align) {
        FrameLayout slot = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(align);
        params.addRule(CENTER_VERTICAL);
        addView(slot, params);
        return slot;
    }

    public void setLeftView(View view) {
        // Clearing first keeps at most one view in the slot after each call.
        mLeft.removeAllViews();
        mLeft.addView(view);
    }

    public void setRightView(View view) {
        mRight.removeAllViews();
        mRight.addView(view);
    }
}
