/*
 * Stateless UI helpers for the player and the lists: two-colour text spans, seek-step sizes, pinch
 * distance, window brightness, aspect-ratio sizing of the video view, music-stream volume set as a
 * percentage, and a grid column count chosen by orientation and device size. Each method works
 * only on the context, view or event it is given.
 */
package com.dorritro.client.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.TelephonyUtils;
import com.dorritro.framework.util.log.MLog;

public class Utils {
    public enum ScaleType {
        TYPE_169, TYPE_43, TYPE_FULL
    }

    /**
     * Text before index gets color and the rest gets color2. An index of 0 makes the whole text
     * color2. An index out of range makes setSpan throw, which is caught and logged, so the spans
     * set before the failure stay. Null or empty text returns null and leaves textView unchanged.
     */
    public static SpannableString changeTextColor(Context context, int index, String str, TextView textView, int color, int color2) {
        SpannableString spannableString = null;
        if (str != null && str.length() > 0) {
            spannableString = new SpannableString(str);
            try {
                if (index != 0) {
                    spannableString.setSpan(new ForegroundColorSpan(color), 0,
                            index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(new ForegroundColorSpan(color2), index, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                MLog.error("", e.toString());
            }
            if (textView != null) {
                textView.setText(spannableString);
            }
        }
        return spannableString;
    }

    public static int endTime(long duration) {
        // Step in milliseconds, chosen by duration: over 60000 gives 10000, over 10000 up to 60000
        // gives 5000, and anything shorter gives 500. For example, 30000 gives 5000.
        return duration > 60000 ? 10000 : (duration > 10000 ? 5000 : 500);
    }


    /**
     * Distance between the first two pointers, so the event needs at least two of them. Pointers
     * at (0,0) and (3,4) give 5.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    public static void setScreenBrightness(float value, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Values from 0 to 1 set this window's brightness only. A negative value lets the system
        // brightness setting apply again.
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 16:9 and 4:3 size to the screen width, so a width of 1080 gives a height of 607 or 810.
     * TYPE_FULL leaves both at MATCH_PARENT. The view's own LayoutParams object is changed and
     * returned.
     */
    public static ViewGroup.LayoutParams getViewScaleLayoutParam(Context context, View videoView, ScaleType type) {
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heigth = ViewGroup.LayoutParams.MATCH_PARENT;
        if(type == ScaleType.TYPE_169) {
            width = ResolutionUtils.getScreenWidth(context);
            // The float result is truncated, so 1080 / 16 * 9 = 607.5 becomes 607.
            heigth = (int) ((float) width / 16 * 9);
        } else if(type == ScaleType.TYPE_43) {
            width = ResolutionUtils.getScreenWidth(context);
            heigth = (int) ((float) width / 4 * 3);
        }
        lp.height = heigth;
        lp.width = width;
        return lp;
    }

    public static void setStreamVolume(Context context,int index) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(mAudioManager != null) {
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if(maxVolume <= 0) {
                maxVolume = 15;// default maxVolume = 15;
            }
            // index is a percentage of the stream's maximum, e.g. 50 with a maximum of 15 gives
            // round(7.5) = 8. Flag 0 shows no volume panel and plays no sound.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,Math.round(((float) index * maxVolume) / 100), 0);
        }
    }

    public static int getStreamVolume(Context context) {
        int streamVolume = 0;
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(mAudioManager != null) {
            // Returns the raw stream index, not a percentage, so with a maximum of 15 the result
            // runs from 0 to 15. That is a different scale from setStreamVolume's input.
            streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return streamVolume;
    }

    public static int estimateVideoGridNumColumns(Context context) {
        int numColumn = 1;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        float density = context.getResources().getDisplayMetrics().density;
        float smallestWidth = Math.min(widthPixels, heightPixels);
        // dpiWidth is the shorter screen side in dp. A tablet here means more than 720 px wide and
        // TelephonyUtils.isTablet. A shorter side above 360 dp adds one column. For example, a
        // 1920x1200 tablet at density 2 has 600 dp, which gives 4 columns in landscape and 3 in
        // portrait.
        float dpiWidth = smallestWidth / density;
        if (widthPixels > heightPixels) { // Landscape orientation
            if (widthPixels > 720 && TelephonyUtils.isTablet(context)) { // Tablet or TV
                if (dpiWidth > 360) { // Large Tablet or TV
                    numColumn = 4;
                } else { // Regular Tablet
                    numColumn = 3;
                }
            } else {
                numColumn = 3;
            }
        } else { // Portrait orientation
            if (widthPixels > 720 && TelephonyUtils.isTablet(context)) { // Tablet
                if (dpiWidth > 360) {
                    numColumn = 3;
                } else {
                    numColumn = 2;
                }
            } else {
                numColumn = 2;
            }
        }
        return numColumn;
    }

}
