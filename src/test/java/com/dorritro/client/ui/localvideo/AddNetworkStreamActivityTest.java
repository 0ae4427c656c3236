/*
 * Drives the add-stream form from a grid of two local videos, checking its name and address
 * checks, the saved icon, where new streams land in the list, and what playing a stream opens.
 * Helpers such as video, launch, waitForNames and menu come from the static import of
 * LocalVideoHost.
 */
package com.dorritro.client.ui.localvideo;

import static com.dorritro.client.ui.localvideo.LocalVideoHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.dorritro.client.ui.localvideo.console.FloatDisplayViewIndex;
import com.dorritro.client.ui.localvideo.console.MediaDisplayActivity;
import com.dorritro.lemon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNetworkStreamActivityTest {

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed.
        close();
    }

    @Test
    public void streamsWithNameAddressAndPictureJoinTheListAndPlayAsTheirOwnItems() throws Exception {
        video("Movies/a.mp4", 1000);
        video("Movies/b.mp4", 1000);
        LocalVideoActivity list = launch().get();
        waitForNames(list, "b.mp4 a.mp4");

        ActivityController<AddNetworkStreamActivity> form = open(list);
        AddNetworkStreamActivity add = form.get();
        // Submitting with no name is refused with the missing-name toast.
        add.findViewById(R.id.OK).performClick();
        assertEquals(add.getString(R.string.info_add_website_name_null), ShadowToast.getTextOfLatestToast());
        File picture = pickPicture(form, false);
        // A background on the icon view shows the picked picture was taken into the form.
        assertNotNull(add.findViewById(R.id.add_website_icon_img).getBackground());
        fill(add, "Zoo", "ftp://127.0.0.1/tv/zoo.mp4");
        // An ftp address is refused by the URL check; the same name with an http address is
        // accepted and closes the form.
        assertEquals(add.getString(R.string.info_onlinevideo_url_format_error), ShadowToast.getTextOfLatestToast());
        fill(add, "Zoo", "http://127.0.0.1/tv/zoo.mp4");
        assertTrue(add.isFinishing());
        // The icon is saved next to the picked picture under the stream's name.
        assertTrue(new File(picture.getParent(), "Zoo").exists());
        // it is in the list when the form closes
        waitForNames(list, "Zoo b.mp4 a.mp4");

        // the picture comes back to a form made again while the gallery was open
        form = open(list);
        // With recreate true the form is rebuilt before the result arrives, so the picked picture
        // must survive the activity being destroyed.
        picture = pickPicture(form, true);
        fill(form.get(), "Owl", "rtsp://127.0.0.1/tv/owl");
        assertTrue(new File(picture.getParent(), "Owl").exists());
        waitForNames(list, "Zoo Owl b.mp4 a.mp4");

        // by name, ascending: a stream is not first, and the player takes a tapped one for its item
        menu(list, R.id.menu_sort);
        // Choice 0 confirmed with the positive button gives the order asserted below.
        clickItem(0);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitForNames(list, "a.mp4 b.mp4 Owl Zoo");
        // Position 2 is Owl in the new order, so the intent must carry Owl's address and the
        // player must start at index 2 of the same list.
        click(list, 2);
        Intent play = nextStarted();
        assertEquals("rtsp://127.0.0.1/tv/owl", play.getData().toString());
        MediaDisplayActivity player = Robolectric.buildActivity(MediaDisplayActivity.class, play).setup().get();
        // mPlayingIndex is private, so it is read by reflection.
        assertEquals(2, (int) ReflectionHelpers.getField(player, "mPlayingIndex"));

        // the long-press menu plays a stream in a float window, also once its picture is gone
        assertTrue(new File(picture.getParent(), "Zoo").delete());
        // The counter is static, so it is reset for the single float launch below to read as 1.
        FloatDisplayViewIndex.mCurrentNumber = 0;
        // Position 3 is Zoo, whose picture was just deleted.
        longClick(list, 3);
        clickItem(0);
        assertEquals(1, FloatDisplayViewIndex.mCurrentNumber);
    }

    /**
     * Builds the form from the intent the menu action started, then runs the looper so its setup
     * work finishes.
     */
    private static ActivityController<AddNetworkStreamActivity> open(LocalVideoActivity list) {
        menu(list, R.id.menu_add_stream);
        ActivityController<AddNetworkStreamActivity> form = Robolectric.buildActivity(
                AddNetworkStreamActivity.class, nextStarted()).setup();
        idle();
        return form;
    }

    /** The picture comes from the gallery's crop, written where the pick intent asks. */
    private static File pickPicture(ActivityController<AddNetworkStreamActivity> form,
            boolean recreate) throws Exception {
        // Tapping the icon starts a gallery pick for a result.
        form.get().findViewById(R.id.add_website_icon_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The test writes a 180 by 100 JPEG itself at the output path the pick intent names, then
        // reports RESULT_OK.
        File picture = new File(((Uri) pick.intent.getParcelableExtra("output")).getPath());
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(180, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        if (recreate) {
            // After recreate the result goes straight to the new instance's onActivityResult with
            // the original request code.
            form.recreate();
            form.get().onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent());
        } else {
            // receiveResult matches the pending request by its intent and delivers the result to
            // it.
            shadowOf(form.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        }
        return picture;
    }

    /**
     * Sets both fields and submits; callers then check the latest toast or that the form is
     * finishing.
     */
    private static void fill(AddNetworkStreamActivity add, String name, String address) {
        ((EditText) add.findViewById(R.id.add_website_name_input)).setText(name);
        ((EditText) add.findViewById(R.id.add_website_address_input)).setText(address);
        add.findViewById(R.id.OK).performClick();
    }
}
