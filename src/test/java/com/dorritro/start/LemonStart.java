package com.dorritro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.client.ui.splash.SplashActivity;
import com.dorritro.framework.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app under Robolectric, its host here (see README): the folder in -Dlemon.storage
 * stands for the device's storage, SplashActivity starts as the launcher starts it (or with a
 * VIEW intent for -Dlemon.uri), each activity started is followed, and the resumed one is printed
 * with the texts on its screen and a PNG picture of its window.
 * The device's media facts are a plain stand-in set here: every video file plays and reports a
 * length of one second per 125 KB, and its frame is one solid colour; the storage has the size and
 * free space of the disk that holds the folder. An http(s) -Dlemon.uri plays when its server
 * answers 200, with a length from its Content-Length by the same rule.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LemonStart {

    /** The video views that have their surface. */
    private static final Set<View> surfaced = new HashSet<>();

    @Test
    public void start() throws Exception {
        File storage = new File(System.getProperty("lemon.storage", "target/storage")).getAbsoluteFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the storage's size and free space are those of the disk that holds the folder, in 4 KB blocks
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096),
                (int) (storage.getFreeSpace() / 4096), (int) (storage.getUsableSpace() / 4096));
        standInMediaFacts(storage);

        String uri = System.getProperty("lemon.uri");
        if (uri != null && uri.matches("(?i)https?://.*")) {
            HttpURLConnection http = (HttpURLConnection) new URL(uri).openConnection();
            try {
                if (http.getResponseCode() == 200) {
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(
                            (int) Math.max(1000, http.getContentLengthLong() / 125), 0));
                }
            } catch (IOException e) {
                // nothing answers: no facts, as a device would play nothing
            }
            http.disconnect();
        }
        Intent intent = uri == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Class<? extends Activity> cls = SplashActivity.class;
        Activity resumed = null;
        while (intent != null) {
            Activity activity = (Activity) Robolectric.buildActivity(cls, intent).setup().get();
            // surfaces from the second settle on, as before, so a player's console still shows in the picture
            settle(null);
            settle(activity.getWindow().getDecorView());
            if (!activity.isFinishing()) {
                resumed = activity;
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (resumed == null) {
            System.out.println("No activity is resumed.");
            return;
        }
        System.out.println("Resumed: " + resumed.getClass().getName());
        // the activity's window and the windows over it (popups, float windows)
        View root = resumed.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ShadowWindowManagerImpl windows = Shadow.extract(resumed.getSystemService(WindowManager.class));
        for (View window : windows.getViews()) {
            // other activities' windows stay out
            boolean other = window != root && window.getClass().getSimpleName().equals("DecorView");
            if (window.isShown() && !other) {
                printTexts(window);
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
                Rect at = new Rect();
                Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, window.getWidth(),
                        window.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File("target/lemon-start/" + resumed.getClass().getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png);
    }

    private static void standInMediaFacts(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                standInMediaFacts(file);
            } else if (FileUtil.mimeType(file.getName()).startsWith("video/")) {
                int durationMs = (int) Math.max(1000, file.length() / 125);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                        new ShadowMediaPlayer.MediaInfo(durationMs, 0));
                ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
                Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.HSVToColor(new float[] {Math.abs(file.getName().hashCode()) % 360, 0.6f, 0.8f}));
                ShadowMediaMetadataRetriever.addFrame(file.getPath(), Math.min(1000000L, durationMs * 950L), frame);
            }
        }
    }

    /** The device hands each video view its surface when it shows; Robolectric makes none. */
    private static void giveSurfaces(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
                && view.isShown() && surfaced.add(view)) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(
                    new SurfaceTexture(0), view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Lets the app's workers and the main looper run until the screen is filled, handing a surface
     * to each video view of the window (if any) as it shows, also one the app puts in later.
     */
    private static void settle(View window) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            giveSurfaces(window);
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
