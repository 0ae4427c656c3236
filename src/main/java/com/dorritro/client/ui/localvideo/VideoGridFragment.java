/*
 * Shows local videos in a pull-to-refresh grid and lets the user play, rename or delete them. The
 * grid is laid out as icons or as a list, following a saved preference and the screen orientation.
 * Loading is asynchronous: loadFirstPage and pull-down ask ILocalVideoCore for the list, and the
 * core's onGetVideoInfoList callback posts the result to the adapter on the handler. Edit mode,
 * switched from the menu or the back key, turns taps into checkbox toggles and shows a bar for
 * select-all, rename and delete, which act on the selection state held by the base class. Rename
 * and delete change files on disk and then tell the core, whose callbacks start a fresh list
 * fetch.
 */
package com.dorritro.client.ui.localvideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorritro.client.ui.personal.SettingActivity;
import com.dorritro.client.ui.utils.Utils;
import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.CoreManager;
import com.dorritro.core.localVideo.ILocalVideoClient;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.FileUtil;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the edit-bar button clicks, grid item clicks and grid long clicks itself; all three
 * listeners are registered in onCreateView.
 */
public class VideoGridFragment extends LocalVideoBaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {


    /**
     * Pull-to-refresh wrapper around the grid; layout, spacing, the selector and the item
     * listeners go on the inner GridView returned by getRefreshableView.
     */
    private PullToRefreshGridView mListView;


    /**
     * Copied to mCurrentFragmentTag in onCreate and sent as the tag of onReloadVideoInfos, so this
     * fragment can tell apart the reloads it started itself.
     */
    public static final String FRAGMENT_TAG = "VideoListFragment";
    private VideoGridAdapter mAdapter;
    /**
     * Set each time a view is inflated and cleared by the next onResume, so the list loads once
     * per new view rather than on every resume.
     */
    private boolean mCreateView;
    /**
     * Layout style preference value used by the last layout pass: 0 means icon grid, any other
     * value means list; onResume compares it with the stored preference.
     */
    private int mlayoutStlye;

    public static VideoGridFragment newInstance() {
        VideoGridFragment fragment = new VideoGridFragment();
        return fragment;
    }

    /**
     * Adapter position of the last item tapped or long-pressed; passed on to playVideo and
     * popupDialog.
     */
    private int mCurrentSelectFileIndex = 0;
    /**
     * True while the edit bar is shown; it switches taps from playing to checking and adds bottom
     * padding for the bar in setLocalVideoGridViewLayout.
     */
    public boolean mEditMode = false;


    public VideoGridFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view exists, so the base class already has this tag when the view is
        // built.
        mCurrentFragmentTag = FRAGMENT_TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_videogrid, container, false);
        mListView = (PullToRefreshGridView) v.findViewById(R.id.video_file_listview);
        // A new adapter is made for each inflated view, so data from an earlier view is not kept
        // and has to be loaded again.
        mAdapter = new VideoGridAdapter(this.getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(mPullRefreshListener);


        // Must come after mAdapter and mListView are assigned, because the layout pass configures
        // both.
        setLocalVideoGridViewLayout();


        // A transparent selector keeps pressed cells from being highlighted by the default grid
        // selector.
        mListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Built here, but attached as the grid's empty view only in onGetVideoInfoList, so it
        // cannot appear before a first result has arrived.
        mEmptyView = new EmptyVideoView(getActivity());
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView.setGravity(Gravity.CENTER);


        //Edit manager
        mEditInflater = (ViewGroup) v.findViewById(R.id.layout_Edit);
        // The edit bar stays hidden until getEditBtnOnclick enters edit mode.
        mEditInflater.setVisibility(View.GONE);
        mAllSeleteInflater = (ViewGroup) mEditInflater.findViewById(R.id.allselete_layout);
        mDeleteInflater = (ViewGroup) mEditInflater.findViewById(R.id.delete_layout);
        mRenameInflater = (ViewGroup) mEditInflater.findViewById(R.id.edit_rename_layout);
        mDeleteText = (TextView) mEditInflater.findViewById(R.id.delete_text);
        mRenameText = (TextView) mEditInflater.findViewById(R.id.edit_rename_text);
        mAllSeleteInflater.setClickable(true);
        mDeleteInflater.setClickable(true);
        mRenameInflater.setClickable(true);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mRenameInflater.setOnClickListener(this);
        mDeleteInflater.setOnClickListener(this);
        mAllSeleteInflater.setOnClickListener(this);


        // When the ad has loaded, its reported height is cast to Integer, read as dp and converted
        // to pixels. That value becomes the grid's bottom margin so the ad does not sit over the
        // last rows. If any step throws, the error is logged and showAdMob is skipped.
        if (mAdMobController != null) {
            mAdMobController.initAdMob(getActivity(), v, new AdMobController.OnAdLoadedListener() {
                        @Override
                        public void onAdLoaded(Object height) {
                            try {
                                if (mListView != null) {
                                    // These new params take the place of the ones from the layout
                                    // file, leaving full size plus the ad margin.
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.FILL_PARENT,
                                            RelativeLayout.LayoutParams.FILL_PARENT);
                                    lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel((Integer) height, getContext());
                                    mListView.setLayoutParams(lp);
                                }
                                mAdMobController.showAdMob();
                            } catch (Exception e) {
                                MLog.error(this, e.toString());
                            }
                        }
                    }
                    , "YOUR_ADMOB_AD_UNIT_ID");
        }


        // The flag tells the next onResume to load the list. Edit mode is reset because the new
        // view's edit bar starts hidden.
        mCreateView = true;
        mEditMode = false;

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        MLog.info(this, "GridView onItemClick:" + position);
        // Recorded in both modes, even though it is only used when a tap plays a video.
        mCurrentSelectFileIndex = position;

        VideoInfo info = mAdapter.getItem(position);
        if (mEditMode) {
            // The row's ViewHolder comes from the tag the adapter set. Toggling flips the visible
            // checkbox, and seletorCheckBox records the new state for this position.
            VideoGridAdapter.ViewHolder vHollder = (VideoGridAdapter.ViewHolder) v.getTag();
            vHollder.mCheckBox.toggle();
            seletorCheckBox(position, vHollder.mCheckBox.isChecked());
        } else {
            if (info != null) {
                // Only a stored PERFS_PLAY_DISPLAY_TYPE of 1 selects mode 1; 0, 2 or a missing
                // value all give mode 0.
                int playMode = 0;
                if (CommonPref.instance().getInt(SettingActivity.PERFS_PLAY_DISPLAY_TYPE, 0) == 1) {
                    playMode = 1;
                }
                playVideo(info, playMode, mCurrentSelectFileIndex);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // Long press is ignored in edit mode. Returning true in both cases consumes the gesture,
        // so no item click follows it.
        if (!mEditMode) {
            VideoInfo info = mAdapter.getItem(position);
            if (info != null) {
                mCurrentSelectFileIndex = position;
                popupDialog(info, mCurrentSelectFileIndex);
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume after a view is created loads with the loading indicator and reload set
        // to true.
        if (mCreateView) {
            loadFirstPage(true, true);
            mCreateView = false;
        }

        // Reapplies the layout if the style preference changed while the fragment was away, for
        // example in the settings screen.
        if (mlayoutStlye != CommonPref.instance().getInt(SettingActivity.PERFS_LAYOUT_STYLE, 0)) {
            setLocalVideoGridViewLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh still in progress so the pull header does not stay in its refreshing
        // state when the user returns.
        if (mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onSelected(int position) {
        super.onSelected(position);
        MLog.debug(this, "onSelected position = " + position);
    }

    @Override
    public void onUnSelected(int position) {
        super.onUnSelected(position);
        MLog.debug(this, "onUnSelected position = " + position);
    }

    @Override
    public void onPageScrollComplete(int position) {
        super.onPageScrollComplete(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Edit mode is cleared here as well as in onCreateView.
        mEditMode = false;
    }


    /**
     * Returns true only when it consumed the key by leaving edit mode; otherwise false lets the
     * caller handle back. The exit steps are the same as in getEditBtnOnclick.
     */
    @Override
    public boolean onBackPressed() {
        boolean handle = false;
        if (mEditMode) {
            mEditMode = false;
            dismissEidtConsle(mListView, 1);
            if (mAdapter != null) {
                // The adapter hides the checkboxes; the selection map is passed along unchanged.
                mAdapter.setDisplayCheck(mEditMode, mCheckBoxSelected);
            }
            handle = true;
        }
        return handle;
    }


    @Override
    public void onMenuItemClick(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                // Only the edit item is handled; other menu ids are ignored.
                case R.id.menu_edit:
                    getEditBtnOnclick();
                    break;
            }
        }
    }


    /**
     * Pull-down first tells every ILocalVideoClient about a reload, tagged with FRAGMENT_TAG, then
     * reloads with the indicator. This fragment's own onReloadVideoInfos ignores that tag, so the
     * indicator is not requested twice.
     */
    private PullToRefreshBase.OnRefreshListener2<GridView> mPullRefreshListener =
            new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase refreshView) {

                    MLog.verbose(this, "devuser, onPullDownToRefresh menuInfo = ");
                    CoreManager.notifyClients(ILocalVideoClient.class, "onReloadVideoInfos", FRAGMENT_TAG);
                    VideoGridFragment.this.loadFirstPage(true, true);
                }

                // Pulling up has no action.
                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                }
            };


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation changes the screen width and height and the column estimate, so spacing and
        // thumbnail size are worked out again.
        setLocalVideoGridViewLayout();
    }


    /**
     * Dispatches the three edit-bar buttons by identity. A null info asks fileDeleteDialog to
     * delete the whole selection.
     */
    @Override
    public void onClick(View view) {
        if (view == mRenameInflater) {
            // Rename needs exactly one checked item; with two checked, nothing happens. The scan
            // opens the dialog for the first checked position it finds.
            if (mCheckBoxSelectedTotalNum == 1) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (mCheckBoxSelected.get(i)) {
                        fileRenameDialog(mAdapter.getItem(i), i);
                        break;
                    }
                }
            }

        } else if (view == mDeleteInflater) {
            if (mCheckBoxSelectedTotalNum > 0) {
                // The index argument is not read in the selection branch of fileDeleteDialog.
                fileDeleteDialog(null, 0);
            }
        } else if (view == mAllSeleteInflater) {
            if (mAdapter != null) {
                onClickAllSeletorButton(mAdapter.getCount());
                // The adapter refreshes its checkboxes from the map that onClickAllSeletorButton
                // has just updated.
                mAdapter.setDisplayCheck(mEditMode, mCheckBoxSelected);
            }
        }
    }


    /**
     * Sets columns, spacing and padding (all in dp) and the thumbnail size for the stored style.
     * Icon thumbnails fill a column, allowing for side padding and gaps; list thumbnails have a
     * fixed width. The height is always 9/16 of the width.
     */
    private synchronized void setLocalVideoGridViewLayout() {

        int sidePadding = 0, mbottomMarge = 0;
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;


        int col = Utils.estimateVideoGridNumColumns(getContext());
        int vSpace = 0, hSpace = 0;
        int mainPadding = 0;

        // The style is read once and remembered, so onResume can detect a later change.
        mlayoutStlye = CommonPref.instance().getInt(SettingActivity.PERFS_LAYOUT_STYLE, 0);

        if (mlayoutStlye == 0) {
            mAdapter.setLayout(VideoGridAdapter.LAYOUT_ICON);
            // Icon mode stretches the estimated number of columns to fill the width.
            mListView.getRefreshableView().setNumColumns(col);
            mListView.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

            {
                if (screenWidth > screenHeight) {//横向
                    sidePadding = 30;
                    vSpace = 10;
                    hSpace = 10;
                    mainPadding = 5;

                } else {
                    sidePadding = 5;
                    vSpace = 8;
                    hSpace = 7;
                    mainPadding = 5;
                }
            }

            // Reserves room for the edit bar: its measured height, or 40 dp if it has not been
            // laid out yet and reports 0.
            if (mEditInflater != null && mEditMode) {
                if (mEditInflater.getHeight() > 0)
                    mbottomMarge = mEditInflater.getHeight();
                else
                    mbottomMarge = (int) ResolutionUtils.convertDpToPixel(40f, getContext());
            }
        } else {
            mAdapter.setLayout(VideoGridAdapter.LAYOUT_LIST);
            // List mode uses one column fewer than icon mode, each as wide as the screen.
            mListView.getRefreshableView().setNumColumns(col - 1);
            mListView.getRefreshableView().setColumnWidth(screenWidth);
            sidePadding = 5;
            vSpace = 0;
            hSpace = 0;
            mainPadding = 5;
        }

        // Outside edit mode no room is reserved, whichever style is active.
        if (!mEditMode)
            mbottomMarge = 0;


        // mbottomMarge is already in pixels, so it is added after the dp conversion.
        mListView.setPadding((int) ResolutionUtils.convertDpToPixel(sidePadding, getContext()),
                (int) ResolutionUtils.convertDpToPixel(mainPadding, getContext()),
                (int) ResolutionUtils.convertDpToPixel(sidePadding, getContext()),
                (int) ResolutionUtils.convertDpToPixel(mainPadding, getContext()) + mbottomMarge);
        mListView.getRefreshableView().setVerticalSpacing((int) ResolutionUtils.convertDpToPixel(vSpace, getContext()));
        mListView.getRefreshableView().setHorizontalSpacing((int) ResolutionUtils.convertDpToPixel(hSpace, getContext()));

        int mThumbW = 0, mThumbH = 0;
        if (mlayoutStlye == 0) {

            // Example: 1080 px wide, 3 columns, side padding of 15 px and a gap of 21 px give
            // (1080 - 30 - 42) / 3 = 336 px wide and 336 * 9 / 16 = 189 px high.
            mThumbW = (int) (screenWidth - ResolutionUtils.convertDpToPixel(sidePadding, getContext()) * 2 -
                    (col - 1) * ResolutionUtils.convertDpToPixel(hSpace, getContext())) / col;
            mThumbH = mThumbW * 9 / 16;

        } else {
            // List thumbnails are 120 dp wide whatever the screen width.
            mThumbW = (int) ResolutionUtils.convertDpToPixel(120f, getContext());
            mThumbH = mThumbW * 9 / 16;
        }

        // The size must reach the adapter before notifyDataSetChanged redraws the rows.
        mAdapter.setmThumbWxH(mThumbW, mThumbH);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Works in one of two modes. A null deleteInfo deletes every checked item and leaves edit
     * mode. Otherwise only the given item is deleted. Files are removed from disk when the user
     * confirms, and the matching records are then sent to ILocalVideoCore.
     */
    @Override
    public void fileDeleteDialog(final VideoInfo deleteInfo, final int currentIndex) {

        String warnMessage = this.getString(R.string.dialog_delete_notify) + "\n\n";
        boolean inEditCondition = false;
        if (deleteInfo == null) {
            inEditCondition = true;
            int index = 0;
            String fileList = "";
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mCheckBoxSelected.get(i)) {
                    index++;
                    // Checked items are numbered from 1; items checked at positions 0 and 3 give
                    // "1.a" and "2.b", and the count of 2 fills the dialog_delete_file_notify
                    // format.
                    fileList += index + "." + mAdapter.getItem(i).getName() + "\n";
                }
            }
            warnMessage = String.format(this.getString(R.string.dialog_delete_file_notify), index) + fileList;
        } else {
            warnMessage += deleteInfo.getName() + "\n";
        }

        final boolean inEditCondition_ = inEditCondition;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_delete_title)
                .setMessage(warnMessage)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // In the selection mode each record sent to the core carries only the
                        // item's videoId.
                        List<VideoInfo> infoList = new ArrayList<VideoInfo>();
                        if (inEditCondition_) {
                            int size = mAdapter.getCount();
                            for (int i = 0; i < size; i++) {
                                if (mCheckBoxSelected.get(i)) {
                                    // Lowered once for each checked item, so the edit-bar states
                                    // set below follow the remaining count.
                                    mCheckBoxSelectedTotalNum--;
                                    MLog.info(this, "delete file [" + i + "]=" + mAdapter.getItem(i).getName());
                                    String filePath = mAdapter.getItem(i).getPath();
                                    String fileName = mAdapter.getItem(i).getName();

                                    VideoInfo deleteInfo = new VideoInfo();
                                    deleteInfo.videoId = mAdapter.getItem(i).videoId;
                                    infoList.add(deleteInfo);

                                    // The file path is the item's directory plus its name. In this
                                    // mode the record goes to the core whether or not the file
                                    // delete succeeds.
                                    File deletFile = new File(filePath + File.separator + fileName);
                                    if (deletFile != null && deletFile.exists()) {
                                        deletFile.delete();
                                    }
                                }
                            }

                            // When the core reports back, onDeleteVideoInfo fetches the list
                            // again.
                            CoreFactory.getCore(ILocalVideoCore.class).deleteVideoInfo(infoList);

                            // Every position up to the count taken before deletion is unchecked.
                            for (int i = 0; i < size; i++) {
                                mCheckBoxSelected.put(i, false);
                            }

                            // The delete action is enabled while any item is still counted; rename
                            // needs exactly one.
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
                            // Toggles edit mode, which leaves it when the delete was started from
                            // the edit bar.
                            getEditBtnOnclick();
                        } else {
                            MLog.info(this, "delete file [" + currentIndex + "]=" + deleteInfo.getName());

                            File deletFile = new File(deleteInfo.getPath() + File.separator + deleteInfo.getName());
                            // The record is removed only if the file is already gone or its delete
                            // succeeds; if the delete fails, nothing changes.
                            if (deletFile == null || !deletFile.exists() || deletFile.delete()) {
                                infoList.add(deleteInfo);
                                CoreFactory.getCore(ILocalVideoCore.class).deleteVideoInfo(infoList);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null);

        dialog.show();
    }


    @Override
    public void fileRenameDialog(final VideoInfo videoInfo, final int currentIndex) {
        if (videoInfo != null) {

            final File oldfile = new File(videoInfo.getPath() + File.separator + videoInfo.getName());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View txtEntryView = inflater.inflate(R.layout.layout_rename_file_dialog, null, false);

            final EditText et = (EditText) txtEntryView.findViewById(R.id.rename_edittext);
            String init_Et = null;
            String oldName = oldfile.getName();
            try {
                // With no dot, lastIndexOf returns -1, substring throws and the whole name is
                // prefilled. A name such as ".mp4" has a suffix equal to the whole name, so
                // "filename" is prefilled.
                String oldSuffix = oldName.substring(oldName.lastIndexOf("."));
                if (oldSuffix != null && oldSuffix.length() != 0 && !oldSuffix.equals(oldName)) {
                    init_Et = oldName.substring(0, oldName.lastIndexOf("."));
                }
                if (init_Et == null || init_Et.length() == 0) {
                    init_Et = "filename";
                }

            } catch (Exception e) {
                init_Et = oldName;
            }

            et.setText(init_Et);

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this.getActivity());
            builder.setTitle(R.string.dialog_file_rename_title);
            builder.setView(txtEntryView);
            builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                    String oldName = oldfile.getName();
                    String oldPath = oldfile.getParent();
                    String oldSuffix = "";
                    try {
                        // The suffix includes the dot; it stays empty when the old name has none.
                        oldSuffix = oldName.substring(oldName.lastIndexOf("."));
                    } catch (Exception e) {
                    }

                    String newName = et.getText().toString();
                    // Blank or whitespace-only input is refused with a toast, and the dialog
                    // closes as buttons normally close it.
                    if (newName.trim().equals("")) {
                        Toast.makeText(getActivity(), R.string.dialog_rename_file_name_cannot_null, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    newName += oldSuffix;
                    // Compared after the suffix is added, so retyping "clip" for "clip.mp4" counts
                    // as unchanged.
                    if (newName.equals(oldName)) {
                        Toast.makeText(getActivity(), R.string.dialog_rename_file_name_not_changed, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File newFile = new File(oldPath + File.separator + newName);
                    // An existing file at the target name is never overwritten.
                    if (newFile != null && newFile.exists()) {
                        Toast.makeText(getActivity(), R.string.dialog_rename_file_name_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // FileUtil.renameFile is called with the new path first and the old path
                    // second. On success both the adapter row and the VideoInfo passed in are
                    // renamed, and the core is told.
                    if (FileUtil.renameFile(newFile.getAbsolutePath(), oldfile.getAbsolutePath())) {
                        mAdapter.getItem(currentIndex).setName(newName);
                        mAdapter.notifyDataSetChanged();


                        videoInfo.setName(newName);
                        CoreFactory.getCore(ILocalVideoCore.class).renameVideoInfo(videoInfo);
                        Toast.makeText(getActivity(), R.string.dialog_rename_file_name_sucessful, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog dlg = builder.create();
            // hideIM is posted on the handler to run 100 ms after dismissal, closing the keyboard
            // that was forced open when the dialog was shown.
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideIM();

                        }
                    }, 100);

                }
            });
            dlg.show();
            // Forces the keyboard open together with the dialog so the prefilled name can be
            // edited at once.
            dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * res only controls the loading indicator; reload is passed to the core as it stands. The
     * result comes back through onGetVideoInfoList.
     */
    private void loadFirstPage(boolean res, boolean reload) {
        if (res) {
            showLoading(getView(), 0, 0);
        }

        MLog.info(this, "loadFirstPage  ");
        CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(this.getContext(), reload, false);

    }

    @CoreEvent(coreClientClass = ILocalVideoClient.class)
    public void onDeleteVideoInfo(int result) {
        // The result value is ignored. The refetch shows no loading indicator and passes false,
        // true rather than the reload and false that loadFirstPage uses.
        CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(this.getContext(), false, true);
    }

    /**
     * A stream that the user added is read back into the list.
     */
    @CoreEvent(coreClientClass = ILocalVideoClient.class)
    public void onSaveVideoInfo(int result) {
        // As in onDeleteVideoInfo, the result value is not checked before fetching again.
        CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(this.getContext(), false, true);
    }

    @CoreEvent(coreClientClass = ILocalVideoClient.class)
    public void onGetVideoInfoList(final List<VideoInfo> outVideoFile) {
        MLog.info(this, "onGetLocalVideoInfoList...");
        getHandler().post(new Runnable() {
            @Override
            public void run() {

                mListView.onRefreshComplete();
                hideStatus();
                if (outVideoFile != null && outVideoFile.size() > 0) {
                    mAdapter.setData(outVideoFile, true);
                    mAdapter.notifyDataSetChanged();
                    CoreFactory.getCore(ILocalVideoCore.class).setPlayListCache(mAdapter.getDataList());
                    MLog.info(this, "onGetLocalVideoInfoList size=" + outVideoFile.size());
                } else {
                    Toast.makeText(getContext(), R.string.dialog_localvideo_listview_empty, Toast.LENGTH_LONG).show();
                }
                mListView.getRefreshableView().setEmptyView(mEmptyView);
            }
        });
    }

    /**
     * Toggles edit mode, showing or dismissing the edit bar, and tells the adapter to show or hide
     * the checkboxes. When entering, an exception from showing the bar is caught, and mEditMode
     * stays true.
     */
    public void getEditBtnOnclick() {
        if (mEditMode) {
            mEditMode = false;
            dismissEidtConsle(mListView, 1);
            if (mAdapter != null) {
                mAdapter.setDisplayCheck(mEditMode, mCheckBoxSelected);
            }
        } else {

            mEditMode = true;
            try {
                displayEidtConsle(mAdapter.getCount(), mListView, 1);
                if (mAdapter != null) {
                    mAdapter.setDisplayCheck(mEditMode, mCheckBoxSelected);
                }
            } catch (Exception e) {

            }
        }
    }

    @CoreEvent(coreClientClass = ILocalVideoClient.class)
    public void onReloadVideoInfos(String tag) {
        MLog.info(this, "onReloadVideoInfos parma=" + tag);
        // reloads triggered by this fragment already show their own loading state
        if (!FRAGMENT_TAG.equals(tag)) {
            // Posted so that showLoading runs on the handler's thread, whatever thread delivered
            // the event.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showLoading(getView(), 0, 0);
                }
            });
        }
    }


}
