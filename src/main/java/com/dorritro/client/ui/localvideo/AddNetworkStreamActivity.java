/*
 * Screen for adding a network stream entry with a title, a URL and a cropped picture as its
 * thumbnail, saved through ILocalVideoCore. Tapping the picture creates a JPEG file in the cache
 * folder and opens the gallery picker with crop settings that write to that file. onActivityResult
 * then decodes that file into mThumbnail. OK validates the inputs, saves the entry and returns
 * RESULT_OK, while Cancel just closes. The target file is kept through the saved instance state,
 * so it survives the screen being recreated.
 */
package com.dorritro.client.ui.localvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorritro.client.ui.BaseActivity;
import com.dorritro.core.CoreManager;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.http.DiskCache;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.FileUtil;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.TelephonyUtils;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.lemon.R;

import java.io.File;

public class AddNetworkStreamActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "AddWebAddressPageActivity";

    private ImageView mCustomIcon;
    private EditText mTitle;
    private EditText mAddress;
    private View mCancelButton;
    private View mOKButton;

    /**
     * Picture size in dp, enlarged to 240 by 140 on tablets; it is used for the view, the crop
     * aspect and the crop output.
     */
    private int IMG_WIDTH = 180;
    private int IMG_HEIGHT = 100;

    private final int GET_IMAGE = 0;
    private final int DISPLAY_IMAGE = 1;
    public static final String CUSTOM_PATH = "Custom";

    private String mName = null;
    private String mUrl = null;
    private Bitmap mThumbnail = null;
    /**
     * Placeholder path, used until the delayed lookup in onCreate replaces it with the cache
     * folder.
     */
    private String mRootDir = "/mnt/sdcard/";
    /**
     * Crop target, created on the first picture tap and reused afterwards, so choosing again
     * overwrites the same file.
     */
    private File mImageFile = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        MLog.info(TAG, "onCreate()");
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.activity_add_webaddress);

        setTitle(R.string.dialog_add_website_title);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.file_url_light);

        if (TelephonyUtils.isTablet(this)) {
            IMG_WIDTH = 240;
            IMG_HEIGHT = 140;
        }

        mCustomIcon = (ImageView) findViewById(R.id.add_website_icon_img);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                (int) ResolutionUtils.convertDpToPixel(IMG_WIDTH, this),
                (int) ResolutionUtils.convertDpToPixel(IMG_HEIGHT, this));
        imgParams.gravity = Gravity.CENTER;
        mCustomIcon.setLayoutParams(imgParams);

        mTitle = (EditText) findViewById(R.id.add_website_name_input);
        mAddress = (EditText) findViewById(R.id.add_website_address_input);
        mCancelButton = findViewById(R.id.cancel);
        mOKButton = findViewById(R.id.OK);
        mCancelButton.setOnClickListener(this);
        mOKButton.setOnClickListener(this);
        mCustomIcon.setOnClickListener(this);

        mName = null;
        mUrl = null;
        // A screen made again while the gallery is open keeps the file the crop is written to.
        mImageFile = icicle == null ? null : (File) icicle.getSerializable("image_file");
        mThumbnail = null;

        // Runs 10 ms after onCreate; a picture tap before then creates the file under the
        // placeholder path.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootDir = DiskCache.getCacheDir(getContext(), "Lemon" + File.separator + CUSTOM_PATH).getPath();
                try {
                    File rootDir = new File(mRootDir);
                    // Creates the folder along with any missing parents, and its absolute path
                    // then replaces the stored one.
                    if (!rootDir.exists()) {
                        rootDir.mkdirs();
                    }
                    mRootDir = rootDir.getAbsolutePath();
                    MLog.info(TAG, " temp image rootDir: " + mRootDir);
                } catch (Exception ex) {
                    MLog.info(TAG, " find rootDir fail.. ");
                }
            }
        }, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the previous thumbnail in place.
        if (resultCode != RESULT_OK) {
            MLog.info(TAG, "ActivityResult resultCode error");
            return;
        }

        if (requestCode == DISPLAY_IMAGE) {
            MLog.error(TAG, "ActivityResult got customs icon succdfull.");
            // The crop was asked to write to mImageFile, so the picture is read back from that
            // file; if decoding fails, mThumbnail stays null and OK will refuse to save.
            mThumbnail = BitmapFactory.decodeFile(mImageFile.getAbsolutePath());
            if (mThumbnail != null && mCustomIcon != null) {
                mCustomIcon.setBackgroundDrawable(new BitmapDrawable(mThumbnail));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the crop target across recreation, since the result may arrive in a new instance.
        outState.putSerializable("image_file", mImageFile);
    }

    public void finish() {
        super.finish();
        MLog.info(TAG, "finish()");
    }

    @Override
    public void onClick(View v) {
        if (v == mCustomIcon) {
            // A file is created only once, and only when a folder path is known.
            if (mRootDir != null && mImageFile == null) {
                mImageFile = new File(mRootDir, "img_" + SystemClock.currentThreadTimeMillis() + ".jpg");
            }
            if (mImageFile != null) {
                MLog.info(TAG, " create file: " + mImageFile.getAbsolutePath() + " succeful.");
                cropImage((int) ResolutionUtils.convertDpToPixel(IMG_WIDTH,getContext()),(int) ResolutionUtils.convertDpToPixel(IMG_HEIGHT,getContext()), DISPLAY_IMAGE);
            } else {
                MLog.info(TAG, "create image file fail");
                Toast.makeText(getApplicationContext(), "create image file fail", Toast.LENGTH_LONG);
            }
        } else if (v == mOKButton) {
            // The screen closes only when the entry was saved; on invalid input a toast explains
            // the problem and the screen stays open.
            if (returnMediaData()) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (v == mCancelButton) {
            finish();
        }
    }


    private boolean returnMediaData() {
        boolean insertInfo = false;
        mName = mTitle.getText().toString();
        if (mName != null && mName.length() > 0) {
            mUrl = mAddress.getText().toString();
            if (mUrl != null && mUrl.length() > 0) {
                if (mImageFile != null && mThumbnail != null) {
                    if (!(mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("rtsp://"))) {
                        MLog.info(TAG, "input url is not correcte ");
                        Toast.makeText(this, R.string.info_onlinevideo_url_format_error, Toast.LENGTH_LONG).show();
                        insertInfo = false;
                    } else {
                        VideoInfo data = new VideoInfo();
                        data.setName(mName);
                        // The path is set to the cache folder, not to the stream; the URL is
                        // stored through setVideoCodec below.
                        data.setPath(mRootDir);

                        if (mImageFile != null) {
                            // Calls FileUtil.renameFile with a path named after the title in the
                            // same folder and the crop file's path.
                            FileUtil.renameFile(mImageFile.getParent() + File.separator + mName, mImageFile.getAbsolutePath());
                        }
                        data.setVideoCodec(mUrl);
                        data.setCustom(true);
                        // The id is the sum of two String hash codes and wraps on int overflow;
                        // the same title in the same folder always gives the same id.
                        data.videoId = mName.hashCode() + mRootDir.hashCode();

                        CoreManager.getCore(ILocalVideoCore.class).saveVideoInfo(data, 0);
                        insertInfo = true;
                        MLog.info(this, "data = " + data);
                    }
                } else {
                    MLog.info(TAG, "input img is null ");
                    Toast.makeText(this, R.string.info_add_website_img_null, Toast.LENGTH_LONG).show();
                    insertInfo = false;
                }
            } else {
                MLog.info(TAG, "input url is null ");
                Toast.makeText(this, R.string.info_add_website_url_null, Toast.LENGTH_LONG).show();
                insertInfo = false;
            }
        } else {
            MLog.info(TAG, "input file name is null ");
            Toast.makeText(this, R.string.info_add_website_name_null, Toast.LENGTH_LONG).show();
            insertInfo = false;
        }
        return insertInfo;
    }

    /**
     * Asks the gallery for one image with crop extras. aspectX and aspectY use the dp size, for
     * example 180 and 100, a 9:5 ratio. outputX and outputY use the pixel sizes passed by onClick,
     * and the result is requested as JPEG in mImageFile.
     */
    public void cropImage(int outputX, int outputY, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", IMG_WIDTH);
        intent.putExtra("aspectY", IMG_HEIGHT);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, requestCode);
    }
}
