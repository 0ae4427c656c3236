/*
 * Static helpers that build intents and start the app's own screens, the player, a browser chooser
 * or the market listing. The private starters attach a slide or fade animation through
 * ActivityOptionsCompat and cast the context to Activity, so callers of navToBrower must pass an
 * Activity. toMediaPlayVideo is the player entry point used by the splash: it packs the path, the
 * type and whether the launch came from another app into one intent.
 */
package com.dorritro.client.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.dorritro.client.ui.localvideo.AddNetworkStreamActivity;
import com.dorritro.client.ui.localvideo.LocalVideoActivity;
import com.dorritro.client.ui.localvideo.console.MediaBaseActivity;
import com.dorritro.client.ui.localvideo.console.MediaDisplayActivity;
import com.dorritro.client.ui.personal.SettingActivity;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.lemon.R;

public class NavigationUtils {

    /**
     * The cast throws ClassCastException when the context is not an Activity. The new screen
     * slides in from the right while the current one slides out to the left.
     */
    private static void slideStartActivity(Context context, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context,
                R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
    }

    private static void slideStartActivityForResult(Context context, Intent intent, int requestCode) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context,
                R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        // The result comes back to this activity's onActivityResult with the given requestCode.
        ActivityCompat.startActivityForResult((Activity) context, intent,requestCode, options.toBundle());
    }

    private static void fadeStartActivity(Context context, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context,
                R.anim.fade_in, R.anim.fade_out);
        // Same cast rule as the slide starters, but with a cross-fade.
        ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
    }


    public static void navToBrower(Context context, String url) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(url));
        // Wrapping the intent in a chooser makes the user pick a handler each time, even when a
        // default is set. A null title leaves the system's default title.
        it = Intent.createChooser(it, null);
        slideStartActivity(context, it);
    }

    public static void toAppMarket(Context context) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            // When no app handles market URIs, startActivity throws ActivityNotFoundException. It
            // is caught and logged here.
            context.startActivity(it);
        } catch (Exception e) {
            MLog.error("toAppMarket", "no market installed");
        }
    }

    public static void toMarket(Context context) {
        // Uses a fixed package id instead of this app's own package id. It also adds NEW_TASK and
        // lets any ActivityNotFoundException reach the caller.
        Uri uri = Uri.parse("market://details?id=com.dorritro.android.player");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void toLocalVideoActivity(Context context) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * videoType is 1 for a local path and 2 for a network URL. fromThirdParty is passed as the
     * "param_lannuch_from" extra.
     */
    public static void toMediaPlayVideo(Context context,
                                        String videoPath,
                                        int videoType,
                                        boolean fromThirdParty){
        Intent intent = new Intent(context, MediaDisplayActivity.class);
        // Local paths are parsed as URIs too. A plain path like "/sdcard/a.mp4" gives a URI with
        // no scheme whose path is that string.
        Uri uri = Uri.parse(videoPath);
        intent.setData(uri);
        intent.putExtra(MediaBaseActivity.PARAM_FILE_TYPE, videoType);
        intent.putExtra(MediaBaseActivity.PARAM_LANNUCH_FROM, fromThirdParty);
        // CLEAR_TOP with SINGLE_TOP reuses a player already in the task. The activities above it
        // close, and the existing instance gets onNewIntent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A float window starts it from the application context, which needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toAddNetworkStreamActivity(Context context){
        Intent intent = new Intent(context, AddNetworkStreamActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }
}
