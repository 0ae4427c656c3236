/*
 * Shows a captured video frame in a movable overlay and lets the user save it as a JPEG in the
 * snapshot directory. The constructor inflates the layout, wires the close and save buttons and
 * resolves the directory path. updateSnapshotImage must be called first to supply the bitmap and a
 * suggested name. The save button opens a name dialog, whose OK handler writes the file. Both
 * buttons notify the caller's listener, and dragging moves the whole view by re-laying it out at a
 * shifted position.
 */
package com.dorritro.client.ui.localvideo.console;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorritro.framework.config.BasicConfig;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.lemon.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SnapshotPreviewView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "SnapshotPreviewView";

    private Context mContext;
    private ImageView mSaveBtn, mCloseBtn;
    private ImageView mVideoSnapshotImg;
    /**
     * Set only by updateSnapshotImage; while it is null, the save button opens no dialog but still
     * notifies the listener.
     */
    private Bitmap mSaveBitmap;
    private String mSavePictrueDir;
    /**
     * Suggested file name offered in the dialog; when it is null or empty, a timestamp takes its
     * place.
     */
    private String mSavePictrueName;

    private PointF mCenterPoint = new PointF();
    /**
     * Finger position at ACTION_DOWN, in this view's own coordinates; it is not updated during the
     * move.
     */
    private PointF mPreMovePointF = new PointF();
    private PointF mCurMovePointF = new PointF();
    private int mScreenWidth;
    private int mScreenHeight;
    private int mViewWidth;
    private int mViewHeight;

    private OnClickListener mListener;

    /**
     * The listener may be null, and each notification checks for that.
     */
    public SnapshotPreviewView(Context context, OnClickListener listener) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_snapshot_preview, this);
        mVideoSnapshotImg = (ImageView) findViewById(R.id.snapshot_img);
        mCloseBtn = (ImageView) findViewById(R.id.snapshot_close);
        mSaveBtn = (ImageView) findViewById(R.id.snapshot_save);

        mCloseBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);

        mListener = listener;
        mSaveBitmap = null;

        // 创建目录
        File savePictrueDir = BasicConfig.getInstance().getSnapshotDir();
        // The directory is created only when it is missing; an existing directory is just logged.
        if (savePictrueDir != null && savePictrueDir.exists()) {
            MLog.info(TAG, "found dir:" + savePictrueDir.getPath());
        } else {
            MLog.info(TAG, "Not found dir:" + savePictrueDir.getPath() + ",now create dir");
            savePictrueDir.mkdirs();
            savePictrueDir.setWritable(true);
            savePictrueDir.setReadable(true);
        }
        // Kept as a path string and joined with the chosen name when the file is written.
        mSavePictrueDir = savePictrueDir.getPath();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the two buttons, so other views are
        // ignored.
        if (v == mCloseBtn) {
            if (mListener != null) {
                mListener.onClickListener();
            }
        } else if (v == mSaveBtn) {
            // saveBitmap only opens the dialog, so the listener runs right away, before the user
            // confirms a name; the file is written later, in the dialog's OK handler.
            saveBitmap();
            if (mListener != null) {
                mListener.onClickListener();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPreMovePointF.set(event.getX(), event.getY());
                break;

            // getX and getY are relative to this view, which has already moved with the finger, so
            // the offset from the grab point is the motion since the last event. For example,
            // grabbed at x=40, a 10 px drag gives getX 50 and adjustX 10; after the move the
            // finger sits at x=40 in the view again.
            case MotionEvent.ACTION_MOVE:
                mCurMovePointF.set(event.getX(), event.getY());
                float adjustX = mCurMovePointF.x - mPreMovePointF.x;
                float adjustY = mCurMovePointF.y - mPreMovePointF.y;

                int oldLeft = this.getLeft();
                int oldTop = this.getTop();

                // The current size is read on each move so the new layout keeps the same width and
                // height.
                mViewWidth = this.getWidth();
                mViewHeight = this.getHeight();

                // The view follows the finger: its place plus the finger's move from the point it
                // was grabbed at.
                int x = (int) (oldLeft + adjustX);
                int y = (int) (oldTop + adjustY);

                layout(x, y, x + mViewWidth, y + mViewHeight);

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return false;
    }

    private void saveBitmap() {
        if (mSaveBitmap != null) {
            String defaultSaveName = mSavePictrueName;
            // Without a supplied name, the current time formatted as year-month-day
            // hour:minute:second becomes the default.
            if (mSavePictrueName == null || mSavePictrueName.length() <= 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                defaultSaveName = formatter.format(curDate);
            }
            MLog.info(TAG, "create file:" + defaultSaveName);
            fileNameInputDialog(mContext, defaultSaveName);
        }
    }
    /**
     * The image becomes the background of the image view, and the name is stored even when it is
     * null.
     */
    public void updateSnapshotImage(Bitmap image, String name) {
        mSaveBitmap = image;
        BitmapDrawable mImageDrawable =new BitmapDrawable(mSaveBitmap);
        if (mVideoSnapshotImg != null) {
            mVideoSnapshotImg.setBackgroundDrawable(mImageDrawable);
        }
        mSavePictrueName = name;
    }

    public interface OnClickListener {
        void onClickListener();
    }

    /**
     * Returns without a dialog when the context or the default name is null.
     */
    public void fileNameInputDialog(Context context, String defaultName) {
        if (context == null || defaultName == null)
            return;
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.layout_rename_file_dialog,null, false);
        final EditText nameEdit = (EditText) view.findViewById(R.id.rename_edittext);
        nameEdit.setText(defaultName);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_file_save_title);
        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String fileName = nameEdit.getText().toString();
                // A blank or whitespace-only name only shows a toast and nothing is written.
                if (fileName.trim().equals("")) {
                    Toast.makeText(context,R.string.dialog_rename_file_name_cannot_null, Toast.LENGTH_SHORT).show();
                } else {
                    // The typed name is used as is, with ".jpg" appended, so "clip" becomes
                    // "<dir>/clip.jpg".
                    File saveFile = new File(mSavePictrueDir + File.separator + fileName + ".jpg");
                    // An existing file is never overwritten; the user gets a toast instead.
                    if (saveFile != null && saveFile.exists()) {
                        Toast.makeText(context,R.string.dialog_rename_file_name_exists, Toast.LENGTH_SHORT).show();
                    } else {
                        DataOutputStream out = null;
                        try {
                            out = new DataOutputStream(new FileOutputStream(saveFile));
                            // The bitmap is compressed to JPEG at quality 100 in memory first, and
                            // the bytes are written only if there are any.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            mSaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] jpeg = baos.toByteArray();
                            if (jpeg.length > 0)
                                out.write(jpeg);
                            baos.close();
                            out.close();
                            MLog.info(TAG, "save:" + saveFile.getPath() + " succecful..");
                            String temp = getResources().getString(R.string.info_snapshot_message, saveFile.getPath());
                            Toast.makeText(mContext, temp, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            String temp = getResources().getString(R.string.info_snapshot_save_fail, saveFile.getPath());
                            Toast.makeText(mContext, temp, Toast.LENGTH_LONG).show();
                        }finally{
                            // Closes the stream again on every path, including when the write
                            // threw before the first close.
                            if (out!=null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        final AlertDialog dialog = builder.create();
        // Every dismissal hides the soft keyboard from the name field, and any error while doing
        // so is ignored.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // 关闭virtualkeyboard
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                } catch (Throwable e) {
                }
            }
        });
        // The back key and taps outside do not close the dialog, so only its two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Asks for the keyboard to be visible as soon as the dialog opens, so the name can be
        // edited at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }
}
