/*
 * Lets a status fragment be given a click listener after it is created.
 */
package com.dorritro.client.ui.common;

import android.view.View;

public interface IStatusFragment {
    void setListener(View.OnClickListener listener);
}
