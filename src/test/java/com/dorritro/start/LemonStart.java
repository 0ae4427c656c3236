package com.dorritro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritro.client.ui.splash.SplashActivity;
import com.dorritro.framework.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here (see README): the folder in -Dlemon.storage
 * stands for the device's storage, SplashActivity starts as the launcher starts it (or with a
 * VIEW intent for -Dlemon.uri), each activity started is followed, and the resumed one is printed
 * with the texts on its screen and a PNG picture of its window.
 * The device's media facts are a plain stand-in set here: every video file plays and reports a
 * length of one second per 125 KB, and its frame is one solid colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LemonStart {

    @Test
    public void start() throws Exception {
        File storage = new File(System.getProperty("lemon.storage", "target/storage")).getAbsoluteFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        standInMediaFacts(storage);

        String uri = System.getProperty("lemon.uri");
        Intent intent = uri == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Class<? extends Activity> cls = SplashActivity.class;
        Activity resumed = null;
        while (intent != null) {
            Activity activity = (Activity) Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            if (!activity.isFinishing()) {
                resumed = activity;
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        }
        if (resumed == null) {
            System.out.println("No activity is resumed.");
            return;
        }
        System.out.println("Resumed: " + resumed.getClass().getName());
        View root = resumed.getWindow().getDecorView();
        printTexts(root);
        File png = new File("target/lemon-start/" + resumed.getClass().getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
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

    /** Lets the app's workers and the main looper run until the screen is filled. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
