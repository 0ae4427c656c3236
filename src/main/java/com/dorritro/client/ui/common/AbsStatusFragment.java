/*
 * Base fragment for status screens: it stores the click listener passed through IStatusFragment
 * and can show a short toast saying the network is not usable.
 */
package com.dorritro.client.ui.common;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.dorritro.framework.config.BasicConfig;
import com.dorritro.lemon.R;

public abstract class AbsStatusFragment extends Fragment implements IStatusFragment {

    /**
     * Null until setListener is called.
     */
    protected View.OnClickListener mLoadListener;

    public AbsStatusFragment() {
    }


    @Override
    public void setListener(View.OnClickListener listener) {
        mLoadListener = listener;
    }

    public void checkNetToast() {
        Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
    }
}
