/*
 * Fragment that shows a loading text and an animated progress drawable, both given as resource
 * ids. onSaveInstanceState writes the chosen ids back, so a recreated fragment shows the same text
 * and drawable.
 */
package com.dorritro.client.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorritro.lemon.R;

public class LoadingFragment extends AbsStatusFragment {

    private static final String TIP_PARAM = "TIP_PARAM";
    private static final String DRAWABLE_PARAM = "DRAWABLE_PARAM";

    private int mTip;
    private int mDrawable;

    public static LoadingFragment newInstance() {
        LoadingFragment fragment = new LoadingFragment();
        return fragment;
    }

    /**
     * The drawable id comes first and the text id second; both are stored as arguments so they
     * survive recreation.
     */
    public static LoadingFragment newInstance(int drawableId, int textId) {
        Bundle arguments = new Bundle();
        arguments.putInt(TIP_PARAM, textId);
        arguments.putInt(DRAWABLE_PARAM, drawableId);
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loading, container, false);
        // Saved state takes priority over the arguments. With neither, as with the no-argument
        // newInstance, the defaults are used.
        if (savedInstanceState != null) {
            mTip = savedInstanceState.getInt(TIP_PARAM, R.string.loading);
            mDrawable = savedInstanceState.getInt(DRAWABLE_PARAM, R.drawable.loading_progress);
        } else {
            Bundle bundle = getArguments();
            if(bundle != null) {
                mTip = bundle.getInt(TIP_PARAM, R.string.loading);
                mDrawable = bundle.getInt(DRAWABLE_PARAM, R.drawable.loading_progress);
            }else {
                mTip = R.string.loading;
                mDrawable = R.drawable.loading_progress;
            }
        }
        // Zero or negative ids fall back to the defaults, so newInstance(0, 0) shows the standard
        // loading text and drawable.
        if (mTip <= 0) mTip = R.string.loading;
        if (mDrawable <= 0) mDrawable = R.drawable.loading_progress;
        TextView loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        loadingText.setText(getString(mTip));
        ((ProgressBar) rootView.findViewById(R.id.loading_progress))
                .setIndeterminateDrawable(getResources().getDrawable(mDrawable));
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the values already corrected above, not the raw arguments.
        outState.putInt(TIP_PARAM, mTip);
        outState.putInt(DRAWABLE_PARAM, mDrawable);
    }
}
