package com.dorritro.client.ui.localvideo;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lemon.R;

/**
 * What the video grid shows when it holds no video.
 */
public class EmptyVideoView extends LinearLayout {

    public EmptyVideoView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText(R.string.info_localvideo_listview_empty);
        addView(text);
    }
}
