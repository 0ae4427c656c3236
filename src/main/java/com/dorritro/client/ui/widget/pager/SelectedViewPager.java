/*
 * A ViewPager that tells the IPagerPosition fragments held by a FixedPageFragmentAdapter when they
 * are left or selected and when scrolling settles, tracking the current page in mSelected.
 */
package com.dorritro.client.ui.widget.pager;

import android.content.Context;
import android.support.v4.app.FixedPageFragmentAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that tells its IPagerPosition pages when they are selected, left, and settled.
 */
public class SelectedViewPager extends ViewPager {

    /**
     * Starts at 0, so the first selection of another page sends onUnSelected(0) to page 0.
     */
    private int mSelected = 0;

    public SelectedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old page is looked up before mSelected changes, so it gets its own index.
                IPagerPosition old = page(mSelected);
                if (old != null) {
                    old.onUnSelected(mSelected);
                }
                mSelected = position;
                IPagerPosition now = page(position);
                if (now != null) {
                    now.onSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IPagerPosition now = page(mSelected);
                // When the scroll settles, the page held in mSelected is told, using the index
                // recorded by onPageSelected.
                if (state == SCROLL_STATE_IDLE && now != null) {
                    now.onPageScrollComplete(mSelected);
                }
            }
        });
    }

    private IPagerPosition page(int position) {
        // Pages from any other adapter, pages not yet instantiated or already destroyed, and
        // fragments that do not implement IPagerPosition all give null and are skipped.
        if (getAdapter() instanceof FixedPageFragmentAdapter) {
            Object page = ((FixedPageFragmentAdapter) getAdapter()).getPosFragment(position);
            if (page instanceof IPagerPosition) {
                return (IPagerPosition) page;
            }
        }
        return null;
    }
}
