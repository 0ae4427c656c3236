/*
 * Base page for the pager. It registers with CoreManager for the fragment's lifetime, builds a
 * DialogManager lazily, and swaps a LoadingFragment in and out of the view whose id is
 * R.id.status_layout. The IPagerPosition callbacks do nothing here; SelectedViewPager calls them,
 * and subclasses override the ones they need.
 */
package com.dorritro.client.ui.widget.pager;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorritro.client.ui.common.LoadingFragment;
import com.dorritro.client.ui.widget.dialog.DialogManager;
import com.dorritro.core.CoreManager;
import com.dorritro.lemon.R;

/**
 * Base of the pager's pages: a main-thread handler, a dialog manager, the loading overlay, and
 * registration with CoreManager so that the page's @CoreEvent methods are called.
 */
public class PagerFragment extends Fragment implements IPagerPosition {

    private final Handler mHandler = new Handler();
    private DialogManager mDialogManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreManager.addClient(this);
    }

    @Override
    public void onDestroy() {
        CoreManager.removeClient(this);
        // Pending posts through getHandler are cleared, so none of them runs after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public DialogManager getDialogManager() {
        if (mDialogManager == null) {
            // Built on first use with the activity the fragment is attached to at that moment,
            // then reused.
            mDialogManager = new DialogManager(getActivity());
        }
        return mDialogManager;
    }

    /**
     * Shows the loading overlay in the container's R.id.status_layout; 0 for label or icon
     * means the default.
     */
    public void showLoading(View container, int label, int icon) {
        // The method returns quietly when there is no container, no status view, or the fragment
        // is not added, because the child fragment manager below needs an attached fragment.
        if (container == null || container.findViewById(R.id.status_layout) == null || !isAdded()) {
            return;
        }
        container.findViewById(R.id.status_layout).setVisibility(View.VISIBLE);
        // replace keeps at most one loading fragment in the slot; icon is passed before label.
        // commitAllowingStateLoss lets this run even after the state is saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.status_layout, LoadingFragment.newInstance(icon, label))
                .commitAllowingStateLoss();
    }

    public void hideStatus() {
        View view = getView();
        // The status fragment is found through the child manager by its container id, so this
        // removes whatever was last put there, loading or otherwise.
        Fragment status = getChildFragmentManager().findFragmentById(R.id.status_layout);
        if (status != null) {
            getChildFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
        }
        // The view is null before onCreateView and after onDestroyView; in that case only the
        // fragment removal happens.
        if (view != null && view.findViewById(R.id.status_layout) != null) {
            view.findViewById(R.id.status_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void onPageScrollComplete(int position) {
    }

    @Override
    public void onUnSelected(int position) {
    }

    @Override
    public void onSelected(int position) {
    }

    @Override
    public void onRestore() {
    }
}
