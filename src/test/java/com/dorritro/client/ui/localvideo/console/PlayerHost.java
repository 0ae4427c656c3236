package com.dorritro.client.ui.localvideo.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.dorritro.TestUtil;
import com.dorritro.client.ui.utils.NavigationUtils;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.lemon.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the player the way the app does, and stands in for what a device gives and Robolectric
 * doesn't: the media facts of each file (system player: 640x360, the given length) and the video
 * surface.
 */
final class PlayerHost {

    private PlayerHost() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static File video(String name, int durationMs) throws Exception {
        File file = TestUtil.writeFile(new File(Environment.getExternalStorageDirectory(), "Movies"), name, 300);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        return file;
    }

    /** The play list the video grid leaves in the core. */
    static void playList(File... files) {
        List<VideoInfo> list = new ArrayList<>();
        for (File file : files) {
            VideoInfo info = new VideoInfo();
            info.setPath(file.getParent());
            info.setName(file.getName());
            list.add(info);
        }
        CoreFactory.getCore(ILocalVideoCore.class).setPlayListCache(list);
    }

    /** A tap in the list: the player's intent, started and given its surface. */
    static ActivityController<MediaDisplayActivity> open(File file) {
        return open(file, false);
    }

    /** The same, or another app's file as the splash screen hands it on. */
    static ActivityController<MediaDisplayActivity> open(File file, boolean fromAnotherApp) {
        NavigationUtils.toMediaPlayVideo(app(), file.getPath(), 1, fromAnotherApp);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<MediaDisplayActivity> controller =
                Robolectric.buildActivity(MediaDisplayActivity.class, intent).setup();
        surface(controller.get());
        return controller;
    }

    /** The device hands the (new) video view its surface. */
    static void surface(MediaDisplayActivity activity) {
        activity.mVideoView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        idle(0);
    }

    /** The device creates the float window's shown surface, then sizes it. */
    static void surface(FloatDisplayView window) {
        for (int id : new int[] {R.id.float_android_videoview, R.id.float_ffmpeg_videoview}) {
            VideoSurfaceView view = window.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);
            }
        }
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(WindowManager.class));
        return wm.getViews();
    }

    /** A view in one of the windows: the player, its console popups or a float window. */
    static View find(int id) {
        for (View root : windows()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    static int state(MediaDisplayActivity activity) {
        return activity.mBasePlayer.getMediaPlayerEngineState();
    }
}
