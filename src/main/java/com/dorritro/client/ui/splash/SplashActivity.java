/*
 * Decides where a launch goes. If the starting intent carries a playable URI, the code checks it,
 * turns it into a play URL and type, and opens the player. Otherwise it opens the local video
 * list, but only when this activity is the root of its task. toMediaPlayVideo writes its result
 * into mPlayUrl and mPlayFileType, and onCreate reads them right after a true return. The accepted
 * schemes are file and content, which must resolve to an existing file, and http, rtsp and mms,
 * which need an active network and a host. In every branch the splash finishes itself.
 */
package com.dorritro.client.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dorritro.client.ui.localvideo.console.MediaDisplayActivity;
import com.dorritro.client.ui.utils.NavigationUtils;
import com.dorritro.framework.util.FileUtil;
import com.dorritro.framework.util.NetworkUtils;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.lemon.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends Activity {

    // local file path or network URL to play
    private String mPlayUrl = null;
    /**
     * Set only when toMediaPlayVideo succeeds: PLAY_LOCALFILE for file and content URIs,
     * PLAY_NETWORK_CAN_SEEK for network ones.
     */
    private int mPlayFileType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MLog.info(this, "onCreate....");

        Intent intent = getIntent();
        // The fields are filled only on a true return, so they are read only in this branch. The
        // final true tells the player the launch came from another app.
        if (toMediaPlayVideo(intent)) {
            NavigationUtils.toMediaPlayVideo(this, mPlayUrl, mPlayFileType, true);
            finish();
        } else {
            // When this is not the task root, other activities already lie below it in the task,
            // so finishing reveals them instead of stacking a second list screen.
            if (!isTaskRoot()) {
                finish();
                return;
            }

            NavigationUtils.toLocalVideoActivity(this);
            finish();
        }

    }


    /**
     * Returns false without touching the fields on any rejection: no data, no or unsupported
     * scheme, unresolvable or missing file, no network, or no host. Only the empty-path and
     * no-network cases show a toast.
     */
    private boolean toMediaPlayVideo(Intent startIntent) {
        String title = null;
        String playUrl = null;
        int playFileType = 0;

        Uri uri = startIntent.getData();
        if (uri == null) {
            return false;
        }
        MLog.info(this, "onCreate uri= " + uri.toString());

        String scheme = uri.getScheme();
        if (scheme == null || scheme.length() == 0) {
            MLog.error(this, "Invalid uri:  scheme is null");
            return false;
        }
        // Scheme checks ignore case, so "HTTP" passes. Any other scheme, such as https, is
        // rejected here.
        if (!"file".equalsIgnoreCase(scheme) && !"content".equalsIgnoreCase(scheme)
                && !"http".equalsIgnoreCase(scheme)
                && !"rtsp".equalsIgnoreCase(scheme) && !"mms".equalsIgnoreCase(scheme)) {
            MLog.error(this, "Invalid uri:  scheme is " + scheme);
            return false;
        }
        if ("file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme)) {
            String path = null;
            if ("content".equalsIgnoreCase(scheme)) {
                try {
                    // A failed content lookup is swallowed and leaves path null, which the
                    // empty-path check below then rejects.
                    path = FileUtil.getFilePathFromContentUri(uri, getContentResolver());
                } catch (Exception e) {
                    // NOP
                }
            } else {
                // File URIs are percent-decoded, e.g. "/sdcard/my%20clip.mp4" becomes "/sdcard/my
                // clip.mp4".
                path = Uri.decode(uri.getEncodedPath());
            }

            if (path == null || path.length() == 0) {
                Toast.makeText(this, " Decode uri error Or user denial read media permission ",
                        Toast.LENGTH_LONG).show();
                return false;
            }
            File file = new File(path);
            if (file == null || !file.exists()) {
                MLog.error(this, "Invalid uri:  file not exists");
                return false;
            }
            playUrl = path;
            // The local play URL is the bare path, not the URI string. NavigationUtils later turns
            // it back into a Uri with Uri.parse.
            playFileType = MediaDisplayActivity.PLAY_LOCALFILE;
            MLog.info(this, "Play local file=" + playUrl);
        } else {
            // network streaming
            // check whether the active network is OK
            if (!NetworkUtils.hasActiveNetwork(this)) {
                // With no active network the user sees the localized message, and playback is
                // refused before the host is checked.
                MLog.error(this, "Wifi or 3G network: Failed");
                String errmsg = getString(R.string.info_network_no_active);
                MLog.error(this, errmsg);
                Toast.makeText(this, errmsg, Toast.LENGTH_LONG).show();
                return false;
            }

            MLog.info(this, "Wifi or 3G network: OK");

            String host = uri.getHost();
            if (host == null || host.length() == 0) {
                MLog.error(this, "Invalid uri:   host is null");
                return false;
            }
            MLog.info(this, " uri:host =  " + host + "network uri:" + uri.toString());

            // Extras are only turned into a string and logged. They do not change the play URL.
            Bundle extras = startIntent.getExtras();
            if (extras != null) {
                title = extras.toString();
                MLog.info(this, "network title: " + title);
            }

            // replace an encoded path in the uri with its decoded form
            String en_path = uri.getEncodedPath();

            String de_path = Uri.decode(en_path);

            int idx = uri.toString().indexOf(en_path);
            if (idx >= 0 && idx < uri.toString().length()) {
                if (!en_path.equalsIgnoreCase(de_path)) {
                    // It means the original uri is an encoded uri.
                    MLog.info(this, "original uri is an encoded uri");
                    String uriStr = uri.toString();
                    uriStr = uriStr.replaceFirst(Pattern.quote(en_path), Matcher.quoteReplacement(de_path));
                    uri = Uri.parse(uriStr);
                    MLog.info(this, "decoded uri: " + uri.toString());
                }
            }
            playUrl = uri.toString();
            // Every network URI gets the seekable network type, whatever its scheme.
            playFileType = MediaDisplayActivity.PLAY_NETWORK_CAN_SEEK;

            if ("http".equalsIgnoreCase(scheme)) {
                if (playUrl != null && playUrl.length() > 0) {
                    String rawUrl = playUrl;
                    // The query string is cut off only for the log line. playUrl still keeps it.
                    int pos = playUrl.lastIndexOf('?');
                    if (pos > 0) {
                        MLog.info(this, "query string: " + playUrl.substring(pos));
                        rawUrl = playUrl.substring(0, pos);
                    }
                    MLog.info(this, "raw url: " + rawUrl);
                }
            } else if ("rtsp".equalsIgnoreCase(scheme)) {
                MLog.info(this, "scheme is " + scheme);
            }

            MLog.info(this, "Play network url=" + playUrl);
        }

        // The fields are written only here, so an early return leaves their earlier values in
        // place.
        mPlayFileType = playFileType;
        mPlayUrl = playUrl;

        return true;
    }
}
