package com.dorritro.framework.image;

import static com.dorritro.TestUtil.waitFor;
import static com.dorritro.TestUtil.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.ImageView;

import com.dorritro.client.ui.localvideo.VideoThumbFetcher;
import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.CoreManager;
import com.dorritro.core.localVideo.ILocalVideoClient;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Files are made under the shadowed external storage, so a path here is the same path the
     * loaders and the retriever look up.
     */
    private final File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
    private final ImageConfig config = new ImageConfig(ImageConfig.ImagePrecision.Big,
            ImageConfig.ImageTransparency.ARGB_8888);

    /**
     * Static so a test can create it alone; list stays null until the core delivers an event,
     * which is what the waits below poll for.
     */
    public static class Client {
        List<VideoInfo> list;

        @CoreEvent(coreClientClass = ILocalVideoClient.class)
        public void onGetVideoInfoList(List<VideoInfo> videoInfoList) {
            list = videoInfoList;
        }
    }

    private static Bitmap loaded(final ImageView view) {
        // The view holds an AsyncBitmapDrawable while loading, so casting before it is replaced
        // would fail.
        waitFor(() -> !(view.getDrawable() instanceof AsyncBitmapDrawable));
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void videoThumbnailComesFromTheRetrieverAndItsDurationIsStored() throws Exception {
        File video = writeFile(movies, "clip.mp4", 1000);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        // The frame is registered at 1,000,000 microseconds, one second in, and the fetcher is
        // expected to take it from there.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000L, solid(Color.RED));
        VideoInfo info = new VideoInfo();
        info.videoId = 7;
        info.setPath(movies.getPath());
        info.setName("clip.mp4");

        ImageView view = new ImageView(app);
        ImageManager.instance().loadLocalImage(video.getPath(), view, config,
                R.drawable.ic_launcher, new VideoThumbFetcher(app, 0.5625), info);
        Bitmap thumb = loaded(view);
        // The 640x360 frame comes back as 320x180; 180/320 = 0.5625, the ratio given to
        // VideoThumbFetcher.
        assertEquals(320, thumb.getWidth());
        assertEquals(180, thumb.getHeight());
        assertEquals(Color.RED, thumb.getPixel(10, 10));

        // the next list read from the database carries the duration, in microseconds
        Client client = new Client();
        CoreManager.addClient(client);
        CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(app, false, true);
        waitFor(() -> client.list != null);
        // The registered duration of 90000 ms is asserted as 90000 * 1000 = 90000000.
        assertEquals(90000000L, client.list.get(0).getDuration());

        // a second load of the same image comes from memory
        ImageView again = new ImageView(app);
        ImageManager.instance().loadLocalImage(video.getPath(), again, config,
                R.drawable.ic_launcher, new VideoThumbFetcher(app, 0.5625), info);
        // The same drawable object in both views shows that the second load took the cached result
        // and did not decode again.
        assertSame(view.getDrawable(), again.getDrawable());
    }

    @Test
    public void streamPictureLoadsFromItsFileAndAMissingOneKeepsTheDefault() throws Exception {
        movies.mkdirs();
        File picture = new File(movies, "news");
        // The file has no extension, so the load has to work from the content alone.
        FileOutputStream out = new FileOutputStream(picture);
        solid(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView view = new ImageView(app);
        ImageManager.instance().loadImageFile(picture.getPath(), view, config, R.drawable.ic_launcher);
        Bitmap bitmap = loaded(view);
        assertEquals(320, bitmap.getWidth());
        assertEquals(Color.BLUE, bitmap.getPixel(5, 5));

        ImageView missing = new ImageView(app);
        ImageManager.instance().loadImageFile(new File(movies, "gone").getPath(), missing, config,
                R.drawable.ic_launcher);
        // The drawable set at once is captured so the wait can tell when the failed load replaces
        // it.
        Drawable placeholder = missing.getDrawable();
        waitFor(() -> missing.getDrawable() != placeholder);
        // The bitmap that ends up in the view is asserted to be 48 pixels wide, not 320, so it is
        // not a decoded picture.
        assertEquals(48, ((BitmapDrawable) missing.getDrawable()).getBitmap().getWidth());
    }
}
