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
import android.widget.EditText;

import com.dorritro.lemon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNetworkStreamActivityTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void aStreamWithNameAddressAndPictureJoinsTheListAndPlays() throws Exception {
        video("Movies/a.mp4", 1000);
        LocalVideoActivity list = launch().get();
        waitForNames(list, "a.mp4");

        menu(list, R.id.menu_add_stream);
        AddNetworkStreamActivity add = Robolectric.buildActivity(AddNetworkStreamActivity.class,
                nextStarted()).setup().get();
        idle();
        add.findViewById(R.id.OK).performClick();
        assertEquals(add.getString(R.string.info_add_website_name_null), ShadowToast.getTextOfLatestToast());

        // the picture comes from the gallery's crop, written where the pick intent asks
        add.findViewById(R.id.add_website_icon_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        File picture = new File(((Uri) pick.intent.getParcelableExtra("output")).getPath());
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(180, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertNotNull(add.findViewById(R.id.add_website_icon_img).getBackground());

        ((EditText) add.findViewById(R.id.add_website_name_input)).setText("News");
        ((EditText) add.findViewById(R.id.add_website_address_input)).setText("ftp://127.0.0.1/live");
        add.findViewById(R.id.OK).performClick();
        assertEquals(add.getString(R.string.info_onlinevideo_url_format_error), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_website_address_input)).setText("http://127.0.0.1/live");
        add.findViewById(R.id.OK).performClick();
        assertTrue(add.isFinishing());
        assertTrue(new File(picture.getParent(), "News").exists());

        // the next list load shows it
        menu(list, R.id.menu_sort);
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        waitForNames(list, "News a.mp4");
        click(list, 0);
        assertEquals("http://127.0.0.1/live", nextStarted().getData().toString());
    }
}
