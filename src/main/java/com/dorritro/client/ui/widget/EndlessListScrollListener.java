/*
 * Watches an AbsListView's scroll callbacks and asks an EndlessListener for more data when
 * scrolling stops near the end of the list. onScroll records whether the tail is within
 * visibleThreshold items of the view, and onScrollStateChanged reads that flag on idle to show a
 * loading indicator and call onLoadData. The mLoading flag blocks repeat requests until the caller
 * invokes onLoadComplete, which hides the indicator again. Each callback is also passed on to an
 * optional parent listener.
 */
package com.dorritro.client.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorritro.client.ui.widget.common.StatusLayout;
import com.dorritro.framework.util.log.MLog;

public class EndlessListScrollListener implements
        AbsListView.OnScrollListener {
    /**
     * How many items from the end still count as the end; with 1, the last item may sit just off
     * screen.
     */
    private int visibleThreshold = 1;
    /**
     * Set by onLoading and cleared only by onLoadComplete; while true no new load starts.
     */
    private boolean mLoading = false;
    private boolean mLastItemVisible;

    private ViewGroup mLoadingViewContainer;
    private View mFooter;
    private StatusLayout mStatus;
    private AbsListView.OnScrollListener mOnScrollListener;
    private EndlessListener mListener;
    private ListView mListView;

    /**
     * To use this constructor, just simply call setXXX()
     */
    public EndlessListScrollListener() {
    }

    public EndlessListScrollListener(ViewGroup loadingViewContainer, int resId) {
        mLoadingViewContainer = loadingViewContainer;
        setLoadingView(resId);
    }

    public EndlessListScrollListener(StatusLayout statusLayout) {
        mStatus = statusLayout;
    }

    public void setListener(EndlessListener listener) {
        mListener = listener;
    }

    /**
     * A list view holds a single scroll listener, so another listener is chained here and receives
     * each event after this class handles it.
     */
    public void setParentOnScrollListener(AbsListView.OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    protected void setLoadingView(int resId) {

        if (mLoadingViewContainer != null) {
            LayoutInflater inflater = (LayoutInflater) mLoadingViewContainer
                    .getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);

            // Inflated only when a container was given; otherwise mFooter stays null.
            mFooter = inflater.inflate(resId, null);
        }
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Call this after each onLoadData finishes, or mLoading stays true and no further page is
     * requested.
     */
    public void onLoadComplete() {

        MLog.verbose(this, "onLoadComplete");

        mLoading = false;
        if (mLoadingViewContainer != null) {
            mLoadingViewContainer.removeView(mFooter);
        }

        if (mListView != null) {
            mListView.removeFooterView(mFooter);
        }

        if (mStatus != null) {
            mStatus.hideLoadMore();
        }

    }

    protected void onLoading() {

        MLog.verbose(this, "onLoading");
        mLoading = true;
        if (mLoadingViewContainer != null) {
            mLoadingViewContainer.addView(mFooter);
        }

        if (mListView != null) {
            mListView.addFooterView(mFooter);
        }

        if (mStatus != null) {
            mStatus.showLoadMore();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: 20 items, threshold 1, first 15, 4 visible gives 19 >= 19, so true; an empty
        // list never counts as at its end.
        mLastItemVisible = ((totalItemCount > 0) && ((firstVisibleItem
                + visibleItemCount) >= (totalItemCount - visibleThreshold)));

        if (mLastItemVisible == false && mStatus != null) {
            mStatus.hideLoadMore();
        }

        if (mOnScrollListener != null)
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == SCROLL_STATE_IDLE && mListener != null
                && mLastItemVisible
                && !mLoading && mListener.shouldLoadData()) {
            // Loading is marked before onLoadData, so a listener that finishes synchronously and
            // calls onLoadComplete leaves the flag cleared and the indicator hidden.
            onLoading();
            mListener.onLoadData();
        }
        if (mOnScrollListener != null)
            mOnScrollListener.onScrollStateChanged(view, scrollState);

    }

    public interface EndlessListener {
        public boolean shouldLoadData();

        public void onLoadData();
    }
}
