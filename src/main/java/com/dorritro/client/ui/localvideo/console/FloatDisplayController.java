package com.dorritro.client.ui.localvideo.console;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorritro.framework.util.ResolutionUtils;

/**
 * Opens float windows: each one is a FloatDisplayView that plays a video in an overlay window of
 * its own.
 */
public class FloatDisplayController {

    private static FloatDisplayController mInstance;

    private Context mContext;
    private WindowManager mWindowManager;
    private int mVideoWidth;
    private int mVideoHeight;
    private FloatDisplayView mFloatDisplayView;

    public synchronized static FloatDisplayController instance() {
        if (mInstance == null) {
            mInstance = new FloatDisplayController();
        }
        return mInstance;
    }

    /**
     * The application context is kept, because a window outlives the screen that opens it. A video
     * size of 0 is taken as unknown.
     */
    public void initController(Context context, int videoWidth, int videoHeight) {
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    /**
     * Adds a window half as wide as the screen's short side, in the video's aspect (16:9 while it is
     * unknown), in the first free slot's place; the window sizes itself again once the video is
     * prepared. http, https, rtsp and mms addresses play as network streams, anything else as a
     * local file of the play list.
     */
    public void showFloatWindows(String url) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        int screenWidth = ResolutionUtils.getScreenWidth(mContext);
        params.width = Math.min(screenWidth, ResolutionUtils.getScreenHeight(mContext)) / 2;
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            params.height = params.width * mVideoHeight / mVideoWidth;
        } else {
            params.height = params.width * 9 / 16;
        }
        params.x = (screenWidth - params.width) / 2;
        params.y = FloatDisplayViewIndex.firstFreeSlot() * params.height;

        String scheme = Uri.parse(url).getScheme();
        int playFileType = FloatDisplayView.PLAY_LOCALFILE;
        if ("http".equals(scheme) || "https".equals(scheme) || "rtsp".equals(scheme) || "mms".equals(scheme)) {
            playFileType = FloatDisplayView.PLAY_NETWORK_CAN_SEEK;
        }

        mFloatDisplayView = new FloatDisplayView(mContext);
        mFloatDisplayView.intPlayer(mWindowManager, params, false, url, playFileType, false, 0, 0L);
        mWindowManager.addView(mFloatDisplayView, params);
    }

    /**
     * The window opened last, or null before the first.
     */
    public FloatDisplayView getFloatDisplayView() {
        return mFloatDisplayView;
    }
}
