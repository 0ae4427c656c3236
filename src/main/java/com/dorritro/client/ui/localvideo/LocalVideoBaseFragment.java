/*
 * Provides the shared behaviour of the local-video pager fragments: a popup menu per video that
 * leads to full-screen play, floating-window play, a details dialog, or rename and delete dialogs
 * supplied by subclasses, plus an edit console with selectable checkboxes. The selection state
 * sits in mCheckBoxSelected, mCheckBoxSelectedTotalNum and mAllCheckBoxSelected. displayEidtConsle
 * resets it, seletorCheckBox and onClickAllSeletorButton update it, and dismissEidtConsle clears
 * the count and flag; after each update the delete and rename buttons are enabled or dimmed from
 * the count. The ad controller is created in onCreate, hidden while the console is shown, shown
 * again when it closes, and destroyed in onDestroy.
 */
package com.dorritro.client.ui.localvideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritro.client.ui.localvideo.console.FloatDisplayController;
import com.dorritro.client.ui.localvideo.console.FloatDisplayViewIndex;
import com.dorritro.client.ui.localvideo.console.MediaDisplayActivity;
import com.dorritro.client.ui.personal.SettingActivity;
import com.dorritro.client.ui.utils.NavigationUtils;
import com.dorritro.client.ui.widget.dialog.DialogManager;
import com.dorritro.client.ui.widget.pager.PagerFragment;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.FileUtil;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.TimeUtil;
import com.dorritro.framework.util.Util;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Nothing in this class assigns the console views (mEditInflater, mDeleteText, mRenameText and
 * their containers); each method that touches them skips that work while they are null.
 */
public abstract class LocalVideoBaseFragment extends PagerFragment implements
        ActivityController {
    /**
     * Menu positions for a directory popup, 0 for rename and 1 for delete.
     */
    public static final int POPUP_GROUPITEM_DIR_RENAME = 0;

    public static final int POPUP_GROUPITEM_DIR_DELETE = 1;

    /**
     * Positions in the file popup built by popupDialog; onClick compares the clicked index against
     * them, so they must match the order of R.array.dialog_openas_entries.
     */
    public static final int POPUP_ITEM_PLAY_MODE = 0;

    public static final int POPUP_ITEM_VIEW_DETAILS = 1;

    public static final int POPUP_ITEM_FILE_RENAME = 2;

    public static final int POPUP_ITEM_FILE_DELETE = 3;

    public String mCurrentFragmentTag;

    /**
     * Checked state keyed by item position; displayEidtConsle and onClickAllSeletorButton fill
     * keys 0 to count-1.
     */
    public Map<Integer, Boolean> mCheckBoxSelected = new HashMap<Integer, Boolean>();

    /**
     * Set only when onClickAllSeletorButton selects everything; any single uncheck in
     * seletorCheckBox clears it.
     */
    public boolean mAllCheckBoxSelected = false;

    /**
     * Running number of checked items, never driven below zero by seletorCheckBox; delete is
     * enabled when it is above 0 and rename only when it is exactly 1.
     */
    public int mCheckBoxSelectedTotalNum = 0;

    public TextView mDeleteText;

    public TextView mRenameText;

    public ViewGroup mRenameInflater;

    public ViewGroup mDeleteInflater;

    public ViewGroup mEditInflater;

    public ViewGroup mAllSeleteInflater;

    public AdMobController mAdMobController;

    public EmptyVideoView mEmptyView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it exists before any console method runs; it is released in onDestroy.
        mAdMobController = new AdMobController();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAdMobController != null) {
            mAdMobController.destroyAdMob();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
    }

    /**
     * playMode 0 opens the full-screen player; any other value plays in a floating window, limited
     * by the PERFS_PLAY_FLOAT_COUNT preference (default 1).
     */
    public void playVideo(VideoInfo info, int playMode, int indexs) {
        // The file URL is the path plus the name; for custom entries it is replaced by the
        // getVideoCodec value before playback.
        String url = info.getPath() + File.separator + info.getName();

        if (playMode == 0) {
            if (info.custom)
                url = info.getVideoCodec();
            NavigationUtils.toMediaPlayVideo(getContext(), url, MediaDisplayActivity.PLAY_LOCALFILE, false);
        } else {
            // A new floating window opens while the limit is at least the current window count
            // plus one; e.g. with limit 1 and FloatDisplayViewIndex.mCurrentNumber 0, 1 >= 1 holds
            // and a window opens, while with mCurrentNumber 1, 1 >= 2 fails and the else branch
            // runs.
            if (CommonPref.instance().getInt(
                    SettingActivity.PERFS_PLAY_FLOAT_COUNT, 1) >= FloatDisplayViewIndex.mCurrentNumber + 1) {
                // A custom entry plays its codec URL; other entries need the path-plus-name file.
                File temp = new File(url);
                if (temp != null && (info.custom || temp.exists())) {
                    if (info.custom)
                        url = info.getVideoCodec();
                    // The controller is initialised with the video's width and height before the
                    // window is shown with the URL.
                    FloatDisplayController.instance().initController(
                            getContext(), info.getVideoWidth(),
                            info.getVideoHeight());
                    FloatDisplayController.instance().showFloatWindows(url);
                }
            } else {
                // Once the limit is reached, the existing float view replays the playlist entry
                // matching this URL instead; nothing happens if there is no float view.
                if (FloatDisplayController.instance().getFloatDisplayView() != null) {
                    int index = FloatDisplayController.instance()
                            .getFloatDisplayView().getPlayListIndex(url);
                    FloatDisplayController.instance().getFloatDisplayView()
                            .replay(index);
                }
            }
        }
    }

    /**
     * Custom entries are titled by their name; file entries must exist on disk, otherwise an error
     * is logged, a toast is shown and no dialog appears.
     */
    public void popupDialog(final VideoInfo info, final int index) {

        String title = "";
        int playMode = 0;
        File tempfile = null;
        if (info.custom)
            title = info.getName();
        else {
            // If building the File throws, tempfile stays null, and the check below treats that
            // the same as a missing file.
            try {
                tempfile = new File(info.getPath() + File.separator
                        + info.getName());
            } catch (Exception e) {

            }

            if (tempfile == null || !tempfile.exists()) {
                MLog.error(this, "file not exits");
                Toast.makeText(getContext(), "file not exists",
                        Toast.LENGTH_LONG).show();
                return;
            }

            title = tempfile.getName();
        }

        // The first entry is relabelled from PERFS_PLAY_DISPLAY_TYPE: 0 (the default) offers
        // floating play and sets playMode 1; any other value offers full-screen play and sets
        // playMode 0.
        String[] popMenuItems = getResources().getStringArray(
                R.array.dialog_openas_entries);
        if (popMenuItems != null) {
            if (CommonPref.instance().getInt(
                    SettingActivity.PERFS_PLAY_DISPLAY_TYPE, 0) == 0) {
                popMenuItems[0] = getResources().getString(
                        R.string.menu_floatwindows_play);
                playMode = 1;
            } else {
                popMenuItems[0] = getResources().getString(
                        R.string.menu_fullwindows_play);
                playMode = 0;
            }

        }
        // Copied into a final local so the anonymous listener can capture it.
        final int modeCopy = playMode;

        DialogManager dialogManager = getDialogManager();
        // Neither the back key nor a tap outside cancels this popup.
        dialogManager.setCanceledOnClickBackKey(false);
        dialogManager.setCanceledOnClickOutside(false);
        dialogManager.showAndroidCommonPopupDialog(title, popMenuItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index in popMenuItems, matched against the
                        // POPUP_ITEM_* constants.
                        switch (which) {
                            case POPUP_ITEM_PLAY_MODE:
                                playVideo(info, modeCopy, index);
                                break;
                            case POPUP_ITEM_VIEW_DETAILS:

                                fileInfoDialog(info);
                                break;
                            case POPUP_ITEM_FILE_RENAME:
                                fileRenameDialog(info, index);
                                break;
                            case POPUP_ITEM_FILE_DELETE:
                                fileDeleteDialog(info, index);
                                break;
                        }
                    }
                });
    }

    /**
     * Implemented by subclasses; the popup passes the entry and its position.
     */
    public abstract void fileDeleteDialog(final VideoInfo info,
            final int index);

    public abstract void fileRenameDialog(final VideoInfo info,
            final int index);

    /**
     * The MIME type from the file name decides the content: video/ types get the name, path, time,
     * size, duration and video and audio details; other types show only the name, with
     * getVideoCodec() on the path line, the same value playVideo uses as a custom entry's URL.
     */
    public void fileInfoDialog(VideoInfo file) {

        String fileextension = FileUtil.mimeType(file.getName());

        String info = "";
        if (fileextension.startsWith("video/")) {
            if (file != null) {
                // Each line is a localized label, a colon and the value; video and audio
                // sub-fields are indented by two spaces under their headings.
                info = getResources().getString(R.string.media_info_filename)
                        + ":" + file.getName() + "\n"
                        + getResources().getString(R.string.media_info_filepath)
                        + ":" + file.getPath() + "\n"
                        + getResources().getString(R.string.media_info_video_last_modifytime)
                        + ":" + Util.dateTimeString(file.getLastModifyTime())
                        + "\n"
                        + getResources().getString(R.string.media_info_video_size)
                        + ":" + Util.sizeString(file.getSize()) + "\n"
                        + getResources().getString(R.string.media_info_video_duration)
                        + ":" + TimeUtil.formatDuration(file.getDuration() / 1000L)
                        + "\n"
                        + getResources().getString(R.string.media_info_video)
                        + ":" + "\n  "
                        + getResources().getString(R.string.media_info_video_fps)
                        + ":" + file.getVideoFramerate() + "Fps\n  "
                        + getResources().getString(R.string.media_info_video_bitrate)
                        + ":" + file.getVideoBitrate() + "Kbs"
                        + "\n  "
                        + getResources().getString(R.string.media_info_video_wh)
                        + ":" + file.getVideoWidth() + "x"
                        + file.getVideoHeight() + "\n  "
                        + getResources().getString(R.string.media_info_video_coder)
                        + ":" + file.getVideoCodec() + "\n"
                        + getResources().getString(R.string.media_info_audio)
                        + ":" + "\n  "
                        + getResources().getString(R.string.media_info_audio_channles)
                        + ":" + file.getAudioChannles() + "\n  "
                        + getResources().getString(R.string.media_info_audio_samp)
                        + ":" + file.getAudioSampleRate() + "Hz\n  "
                        + getResources().getString(R.string.media_info_audio_coder)
                        + ":" + file.getAudioCodec();
            }
        } else {
            info = getResources().getString(R.string.media_info_filename)
                    + ":" + file.getName() + "\n"
                    + getResources().getString(R.string.media_info_filepath)
                    + ":" + file.getVideoCodec() + "\n";

        }

        // A plain dialog whose OK button has no listener, so it only dismisses.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_media_info_title)
                .setPositiveButton(R.string.dialog_ok, null).setMessage(info)
                .show();
    }

    /**
     * containter 0 means content sits in a FrameLayout, any other value a RelativeLayout; the
     * LayoutParams class built below must match the parent's type.
     */
    public void displayEidtConsle(int videoTotalcount, View content,
            int containter) {
        if (mEditInflater != null) {
            mEditInflater.setVisibility(View.VISIBLE);
            if (mAdMobController != null) {
                mAdMobController.hideAdMob();
            }
        }

        // Both buttons start dimmed because nothing is selected yet.
        setDeleteText(false);
        setRenameText(false);

        // Only keys 0 to videoTotalcount-1 are reset; keys left from an earlier, longer list keep
        // their old values.
        for (int i = 0; i < videoTotalcount; i++) {
            mCheckBoxSelected.put(i, false);
        }

        mCheckBoxSelectedTotalNum = 0;
        mAllCheckBoxSelected = false;

        if (content != null) {
            // A 42 dp bottom margin keeps the content clear of the console while it is shown.
            int bottom = (int) ResolutionUtils.convertDpToPixel(
                    42.0F, getContext());
            if (containter == 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.bottomMargin = bottom;
                content.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.bottomMargin = bottom;
                content.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns true only if the console was visible, so a caller can tell whether this call
     * actually closed it. The count and the all-selected flag are reset, but the map entries keep
     * their values.
     */
    public boolean dismissEidtConsle(View content, int containter) {
        boolean ret = false;
        if (mEditInflater != null) {
            if (mEditInflater.getVisibility() == View.VISIBLE) {
                ret = true;
            }
            mEditInflater.setVisibility(View.GONE);
            if (mAdMobController != null) {
                mAdMobController.showAdMob();
            }
        }

        mCheckBoxSelectedTotalNum = 0;
        mAllCheckBoxSelected = false;

        if (content != null) {
            // The ad view height is treated as a dp value and becomes the content's bottom margin,
            // so the content sits above the ad shown again here.
            int adviewHeight = (int) ResolutionUtils.convertDpToPixel(
                    mAdMobController.getAdMobViewHeight(), getContext());

            if (containter == 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.bottomMargin = adviewHeight;
                content.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.bottomMargin = adviewHeight;
                content.setLayoutParams(params);
            }
        }

        return ret;
    }

    /**
     * Enabled means full icon alpha, the enabled text colour and a selector background; disabled
     * means alpha 126, the disabled colour and no background.
     */
    public void setRenameText(boolean enable) {
        if (mRenameText != null && mRenameInflater != null) {
            final Drawable img = this.getResources().getDrawable(
                    R.drawable.bottombar_rename);
            // setCompoundDrawables draws with the drawable's existing bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so the bounds must be set first or the icon
            // has no size.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

            if (enable) {
                img.setAlpha(255);
                mRenameText.setCompoundDrawables(img, null, null, null);
                mRenameText.setTextColor(getResources().getColor(
                        R.color.color_text_editconsol_enable));
                mRenameInflater.setBackgroundResource(R.drawable.common_selector);
            } else {
                img.setAlpha(126);
                mRenameText.setCompoundDrawables(img, null, null, null);
                mRenameText.setTextColor(getResources().getColor(
                        R.color.color_text_editconsol_disable));
                // Resource id 0 removes the background, so the disabled button shows no press
                // feedback.
                mRenameInflater.setBackgroundResource(0);
            }
        }
    }

    /**
     * Same scheme as setRenameText, applied to the delete icon and text.
     */
    public void setDeleteText(boolean enable) {
        if (mDeleteText != null && mDeleteInflater != null) {
            final Drawable img = this.getResources().getDrawable(
                    R.drawable.delete);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

            if (enable) {
                img.setAlpha(255);
                mDeleteText.setCompoundDrawables(img, null, null, null);
                mDeleteInflater.setBackgroundResource(R.drawable.common_selector);
                mDeleteText.setTextColor(getResources().getColor(
                        R.color.color_text_editconsol_enable));
            } else {
                img.setAlpha(126);
                mDeleteText.setCompoundDrawables(img, null, null, null);
                mDeleteInflater.setBackgroundResource(0);
                mDeleteText.setTextColor(getResources().getColor(
                        R.color.color_text_editconsol_disable));
            }
        }
    }

    /**
     * Records one checkbox change and updates the buttons from the new count. Example: with 1
     * checked, checking another gives 2, so delete stays enabled and rename dims; unchecking one
     * then gives 1 and enables rename again.
     */
    public void seletorCheckBox(int position, boolean isCheck) {

        MLog.info(this, "seletorCheckBox:positon=" + position + " isCheck:"
                + isCheck);

        mCheckBoxSelected.put(position, isCheck);

        if (isCheck) {
            mCheckBoxSelectedTotalNum++;
        } else {
            mAllCheckBoxSelected = false;
            // The count is floored at zero, so an uncheck arriving at 0 keeps it at 0.
            if (mCheckBoxSelectedTotalNum > 0)
                mCheckBoxSelectedTotalNum--;
            else
                mCheckBoxSelectedTotalNum = 0;
        }

        if (mCheckBoxSelectedTotalNum > 0) {
            setDeleteText(true);
        } else {
            setDeleteText(false);
        }

        if (mCheckBoxSelectedTotalNum == 1) {
            setRenameText(true);
        } else {
            setRenameText(false);
        }
    }

    /**
     * Toggles between all and none. Example: with 5 videos and the flag clear, keys 0 to 4 become
     * true, the count becomes 5, delete is enabled and rename dimmed; a second call sets all five
     * false and the count to 0.
     */
    public void onClickAllSeletorButton(int videoTotalcount) {
        int total = mCheckBoxSelectedTotalNum;
        boolean isCheck = mAllCheckBoxSelected;
        if (isCheck) {
            total = 0;
            isCheck = false;
            setDeleteText(false);
        } else {
            total = videoTotalcount;
            isCheck = true;
            setDeleteText(true);
        }

        for (int key = 0; key < videoTotalcount; key++) {
            mCheckBoxSelected.put(key, isCheck);
        }

        mAllCheckBoxSelected = isCheck;
        mCheckBoxSelectedTotalNum = total;

        // Rename is enabled after select-all only when the list holds exactly one video.
        if (mCheckBoxSelectedTotalNum == 1) {
            setRenameText(true);
        } else {
            setRenameText(false);
        }
    }

    /**
     * If a view has focus, the keyboard is hidden via that view's window token; otherwise, if the
     * input method is active, it is toggled with HIDE_NOT_ALWAYS.
     */
    public void hideIM() {

        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            if (imm.isActive()) {

                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
