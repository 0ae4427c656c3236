/*
 * Runs the local video screen: a one-tab pager of video grid fragments under a title bar, plus a
 * storage banner that shows for a short time. On create it reads the saved sort choice, passes it
 * to the local video core and raises a launch counter. After 100 ms it fills the banner with
 * storage usage. When the core sends the directory list, the banner switches to a video summary,
 * but no sooner than 6 seconds after the storage figures appeared, and a shared runnable hides it
 * later. Popup menu actions save sorting and folder-visibility choices and ask the core for a
 * fresh list; a folder is hidden by a ".hide" directory inside it. Back presses go first to the
 * current fragment, then need a second press within 2 seconds, and that second press may open a
 * rating prompt instead of exiting.
 */
package com.dorritro.client.ui.localvideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FixedPageFragmentAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorritro.client.ui.BaseActivity;
import com.dorritro.client.ui.utils.NavigationUtils;
import com.dorritro.client.ui.widget.common.NavigationView;
import com.dorritro.client.ui.widget.pager.PagerFragment;
import com.dorritro.client.ui.widget.pager.SelectedViewPager;
import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.CoreManager;
import com.dorritro.core.localVideo.ILocalVideoClient;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.core.localVideo.bean.MenuInfo;
import com.dorritro.core.localVideo.bean.VideoDriInfo;
import com.dorritro.framework.ui.widget.SimpleTitleBar;
import com.dorritro.framework.util.NetworkUtils;
import com.dorritro.framework.util.StorageUtil;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to pager page changes only to keep mCurrentFragment current, so back presses and the
 * edit menu item reach the page on screen.
 */
public class LocalVideoActivity  extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Number of pages the pager keeps alive on each side of the current one.
     */
    private static final int OFFSCREEN_LIMIT = 2;
    /**
     * Multiplier in gotoMarket: the prompt needs a launch count above pop count × 5. With pop
     * count 1 it needs a count of at least 6, and after that prompt the pop count is 2, so it
     * needs at least 11.
     */
    private static final int USE_TIMES = 5;

    /**
     * Launch counter, raised in onCreate and set back to 1 when the user declines the rating
     * prompt.
     */
    public static final String PREF_DEFAULT_USE_TIMES = "user_use_times";
    /**
     * Set to true once the user accepts the rating prompt; after that gotoMarket never shows it
     * again.
     */
    public static final String PREF_DEFAULT_USER_COMMENR = "user_comment";
    public static final String PREF_DEFAULT_POP_COM_COUNT = "user_comment_pop_count";
    /**
     * Read in onCreate as the starting page index used to route back presses and menu edits.
     */
    public static final String PREF_LAST_SHOW_FRAGMENT = "last_fragment";
    /**
     * Index into R.array.dialog_sort_entries, used as the preselected radio item in sortFile.
     */
    public static final String PREF_SORT_TYPE = "sort_type";
    /**
     * The ascend button stores false and the descend button stores true; the default is true.
     */
    public static final String PREF_SORT_MODE = "sort_mode";

    private LocalVideoPagerAdapter mAdapter = null;
    private SelectedViewPager mPager;

    private SimpleTitleBar mTitleBar;
    /**
     * Labels for the folder dialog, in the same order as the core's cached directory list and
     * rebuilt each time the dialog opens.
     */
    private String[] mediaFolderSummary = null;
    /**
     * Checkbox states for that dialog; the dialog writes to this array in place as boxes change.
     */
    private boolean[] mediaFolderSelected = null;
    private PopupMenu mPopupMenu = null;
    /**
     * Wall-clock time of the last back press that showed the exit toast. Starting at 0 makes the
     * first press show the toast.
     */
    private long mExitTime = 0;
    private int mCurrentFragment;
    private  int mSortType;
    private boolean mSortMode;

    /**
     * Uptime when the storage banner was filled, used to keep it on screen for 6 seconds before
     * the summary replaces it.
     */
    private long mBeginShowSDCardTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.debug(this, "onCreate+");
        // The sort settings are read and passed to the core before the pager is built, so any list
        // the core loads uses the saved order.
        mSortType = CommonPref.instance().getInt(PREF_SORT_TYPE, 0);
        mSortMode =  CommonPref.instance().getBoolean(PREF_SORT_MODE, true);
        mCurrentFragment = CommonPref.instance().getInt(PREF_LAST_SHOW_FRAGMENT, 0);
        CoreFactory.getCore(ILocalVideoCore.class).setSortMode(mSortType,mSortMode);
        setContentView(R.layout.activity_localvideo);
        mTitleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.titlebar_bg));
        NavigationView mLeftView = new NavigationView();
        // The left title area shows the launcher icon and the tab name; the inflated navigation
        // layout goes into the right slot.
        LinearLayout mLeftLayout = mLeftView.initView(getContext(), R.drawable.ic_launcher, getString(R.string.tab_local_video),0,null,null);
        View leftView = getLayoutInflater().inflate(R.layout.layout_navigation_title_left,null);
        mTitleBar.setRightView(leftView);
        mTitleBar.setLeftView(mLeftLayout);

        mPager = (SelectedViewPager) findViewById(R.id.localvideo_pager);
        mAdapter = new LocalVideoPagerAdapter(getSupportFragmentManager());

        // Data is set before setAdapter, so getCount already returns 1 when the pager first asks.
        mAdapter.setData(getMenuData());
        mPager.setAdapter(mAdapter);
        mPager.setOffscreenPageLimit(OFFSCREEN_LIMIT);
        mPager.setOnPageChangeListener(this);

        // A missing counter counts as 1, so the first launch stores 2.
        int usedCount = CommonPref.instance().getInt(PREF_DEFAULT_USE_TIMES, 1);
        CommonPref.instance().putInt(PREF_DEFAULT_USE_TIMES, usedCount+1);

        mBeginShowSDCardTime = SystemClock.uptimeMillis();

        // The banner is filled 100 ms later through the activity handler. The timestamp is reset
        // there so the 6-second window counts from when the figures appear.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBeginShowSDCardTime = SystemClock.uptimeMillis();
                setSDCardUsed();
            }
        },100);

        MLog.debug(this, "onCreate-");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MLog.debug(this, "onResume");
    }

    @Override
    public void onBackPressed() {
        if (mAdapter != null) {
            // The cast assumes every page is a LocalVideoBaseFragment. getPosFragment can give
            // null for a page not yet created, and in that case the exit logic below runs.
            LocalVideoBaseFragment currentFragment = (LocalVideoBaseFragment) mAdapter.getPosFragment(mCurrentFragment);
             if (currentFragment != null && currentFragment.onBackPressed())
                 return;
        }

        // Two-step exit. If the first press is at t, a second press at t+1500 exits; a second
        // press at t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            toast(getString(R.string.app_exit));
            mExitTime = System.currentTimeMillis();
        } else {
            MLog.debug(this, "onKeyDown--onTerminate()");
            // When gotoMarket shows its prompt, exiting is left to the prompt's buttons.
            if (!gotoMarket()) {
                CoreManager.onTerminate();
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page index used by onBackPressed and the edit menu action to find the visible fragment.
        mCurrentFragment = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives the directory list from the local video core. A null list is ignored.
     */
    @CoreEvent(coreClientClass = ILocalVideoClient.class)
    public void onGetVideoInfoDirList(final List<VideoDriInfo> outFileDir) {
        if(outFileDir!=null){
            // Let the SD card usage info stay visible for 6 seconds before replacing it
            long diffTime = SystemClock.uptimeMillis()- mBeginShowSDCardTime;
            // If the list comes 2000 ms after the banner appeared, the summary is posted with a
            // 4000 ms delay; at 7000 ms it shows at once.
            if (diffTime > 6000) {
                displayVideoSummary(outFileDir);
            }
            else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayVideoSummary(outFileDir);
                    }
                },6000-diffTime);
            }
        }
    }
    /**
     * Builds a single tab whose id and templateId both equal its index, 0.
     */
    private ArrayList<MenuInfo> getMenuData() {
        ArrayList<MenuInfo> mMenuInfos = new ArrayList();
        int menuCount = 1;
        for (int i=0;i<menuCount;i++) {
            MenuInfo temp = new MenuInfo();
            temp.id = i;
            temp.templateId = i;
            temp.tabName ="local-"+String.valueOf(i);
            mMenuInfos.add(temp);
        }
        return mMenuInfos;
    }

    /**
     * Builds a new popup each time it is called. Edit goes to the current fragment; the other
     * items open dialogs or other screens.
     */
    public void showPopupMenu(View v) {
        mPopupMenu =  new PopupMenu(this, v);
        MenuInflater inflater = mPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.popupmenu, mPopupMenu.getMenu());
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_choose_folder:
                        showChooseMediaFolderDialog();
                        break;
                    case R.id.menu_edit:
                        if (mAdapter!=null) {
                            // The same null checks as onBackPressed apply: the edit is dropped if
                            // the page is not created.
                            LocalVideoBaseFragment currentFragment = (LocalVideoBaseFragment) mAdapter.getPosFragment(mCurrentFragment);
                            if(currentFragment!=null)
                                currentFragment.onMenuItemClick(item);
                        }
                        break;
                    case R.id.menu_sort:
                        sortFile();
                        break;
                    case R.id.menu_setting:
                        NavigationUtils.toSettingActivity(getContext());
                        break;
                    case R.id.menu_add_stream:
                        NavigationUtils.toAddNetworkStreamActivity(getContext());
                        break;
                }
                // Returning false reports the item as not consumed; each action has already run
                // above.
                return false;
            }
        });
        mPopupMenu.show();
    }

    private void sortFile() {
        final String[] sortStr = getResources().getStringArray(R.array.dialog_sort_entries);
        // Re-read from preferences so the dialog preselects the saved type. A radio change left by
        // an earlier dismissed dialog is discarded.
        mSortType = CommonPref.instance().getInt(PREF_SORT_TYPE, 0);
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.menu_sort))
                .setSingleChoiceItems(sortStr, mSortType
                        , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A radio click only updates the field; nothing is saved until
                                // ascend or descend is pressed.
                                mSortType = which;
                            }
                        })
                .setPositiveButton(R.string.dialog_ascend, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mSortMode = false;
                        // Type and mode are saved and passed to the core before the fresh list
                        // request, so the reload uses the new order.
                        CommonPref.instance().putInt(PREF_SORT_TYPE, mSortType);
                        CommonPref.instance().putBoolean(PREF_SORT_MODE, mSortMode);
                        CoreFactory.getCore(ILocalVideoCore.class).setSortMode(mSortType,mSortMode);
                        CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(getContext(), false, true);
                    }
                })
                .setNegativeButton(R.string.dialog_descend, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Same steps as ascend, but with the mode set to true.
                        mSortMode = true;
                        CommonPref.instance().putInt(PREF_SORT_TYPE, mSortType);
                        CommonPref.instance().putBoolean(PREF_SORT_MODE, mSortMode);
                        CoreFactory.getCore(ILocalVideoCore.class).setSortMode(mSortType,mSortMode);
                        CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(getContext(), false, true);
                    }
                }).show();
    }

    /**
     * Builds the folder dialog from the core's cached directory list. A null or empty list gets an
     * information dialog instead.
     */
    public void showChooseMediaFolderDialog() {
        final List<VideoDriInfo> mediaFolderMap = CoreFactory.getCore(ILocalVideoCore.class)
                .getVideoInfoDirListCache();
        MLog.info(this,"showChooseMediaFolderDialog()");
        if (mediaFolderMap != null && mediaFolderMap.size() > 0) {
                mediaFolderSummary = new String[mediaFolderMap.size()];
                mediaFolderSelected = new boolean[mediaFolderMap.size()];
                int i = 0;
                int totalDri = mediaFolderMap.size();
                int totalFile = 0;
                for (VideoDriInfo f : mediaFolderMap) {
                    // Label format: a path "/a/b" with count 12 becomes "/a/b/ (12)".
                    mediaFolderSummary[i] = f.path+"/ (" + f.count + ")";
                    // A ".hide" directory inside a folder marks it as hidden
                    File skip = new File(f.path+"/.hide");
                    // Besides setting the checkbox, this sets isShow on each cached entry to match
                    // what is on disk.
                    if (skip != null && skip.exists() && skip.isDirectory()) {
                        mediaFolderSelected[i] = false;
                        f.isShow = false;
                    } else {
                        mediaFolderSelected[i] = true;
                        f.isShow = true;
                    }
                    // Folder counts add up to the total in the dialog title, next to the number of
                    // folders.
                    totalFile+=f.count;
                    i++;
                }
                // Copy taken before the dialog opens, because the dialog edits mediaFolderSelected
                // directly. On OK it shows which rows changed.
                final boolean[] mediaFolderSelected_bakcup = new boolean[mediaFolderSelected.length];
                for (int n = 0;n<mediaFolderSelected.length;n++) {
                    mediaFolderSelected_bakcup[n] = mediaFolderSelected[n];
                }
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.menu_seletfilefold_title)+
                                String.format(getString(R.string.info_video_count), totalDri,totalFile))
                        .setMultiChoiceItems(mediaFolderSummary, mediaFolderSelected
                                , new DialogInterface.OnMultiChoiceClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
                                        MLog.info(this, "clicked on " + whichButton + " isChecked " + isChecked + " Folder " + mediaFolderSelected.length);
                                        // whichButton is the row index, matching both arrays and
                                        // mediaFolderMap.
                                        mediaFolderSelected[whichButton] = isChecked;
                                    }
                                })
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                MLog.info(this, "OK clicked on, Folder " + mediaFolderSelected.length);
                                boolean hasChanged = false;
                                int i = 0;
                                // First pass: find whether any checkbox differs from the copy. If
                                // none does, OK changes nothing.
                                for (i = 0; i < mediaFolderSelected.length; i++) {
                                    if(mediaFolderSelected_bakcup[i] != mediaFolderSelected[i]) {
                                        hasChanged =true;
                                        break;
                                    }
                                }
                                MLog.info(this,"hasChanged "+hasChanged+" mediaFolderSummary.length " +mediaFolderSummary.length);
                                if (hasChanged &&(mediaFolderSummary != null) && (mediaFolderSelected != null) &&
                                        (mediaFolderSummary.length == mediaFolderSelected.length)) {
                                    // Only rows that changed touch the filesystem, but isShow is
                                    // updated for every row.
                                    for (i = 0; i < mediaFolderSelected.length; i++) {
                                        if (mediaFolderSelected_bakcup[i] != mediaFolderSelected[i]) {
                                            File skip = new File(mediaFolderMap.get(i).path+"/.hide");
                                            if (!mediaFolderSelected[i]) {
                                                // Unchecked folder: create its ".hide" directory if
                                                // none exists. The result of mkdir is not checked.
                                                if (skip == null || !skip.exists() || !skip.isDirectory()) {
                                                    skip.mkdir();
                                                }
                                            } else {
                                                if (skip != null && skip.exists() && skip.isDirectory()) {
                                                    // Checked folder: remove the ".hide" directory.
                                                    // File.delete removes a directory only when it is
                                                    // empty.
                                                    skip.delete();
                                                }
                                            }
                                        }
                                        mediaFolderMap.get(i).isShow = mediaFolderSelected[i];
                                    }
                                    // Asks the core for a new list so the visibility change is
                                    // picked up.
                                    CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(getContext(), false, true);
                                }
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            // Cancel touches no files. The edited checkbox array stays in the
                            // field until the next open rebuilds it.
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.menu_seletfilefold_title);
                builder.setMessage(R.string.dialog_folder_empty);
                builder.setNegativeButton(R.string.dialog_cancel, null);
                builder.show();
            }
    }

    /**
     * Returns true only when it shows the rating prompt; onBackPressed then skips exiting. It
     * needs the launch threshold met, an active network and no earlier acceptance.
     */
    private boolean gotoMarket() {
        boolean ret = false;
        int count = CommonPref.instance().getInt(PREF_DEFAULT_USE_TIMES, 1);
        int needPopCount = CommonPref.instance().getInt(PREF_DEFAULT_POP_COM_COUNT, 1);
        if (count > needPopCount*USE_TIMES&&
                NetworkUtils.hasActiveNetwork(getContext())&&
                !CommonPref.instance().getBoolean(PREF_DEFAULT_USER_COMMENR, false)) {
            // The same value as needPopCount. Raising it by 1 moves the next threshold up by
            // USE_TIMES launches.
            int popcount = CommonPref.instance().getInt(PREF_DEFAULT_POP_COM_COUNT, 1);
            CommonPref.instance().putInt(PREF_DEFAULT_POP_COM_COUNT, popcount+1);
            Dialog alertDialog = new AlertDialog.Builder(this).
                    setTitle(R.string.dialog_add_comment_title).
                    setMessage(R.string.dialog_add_comment_com).
                    setPositiveButton(R.string.dialog_add_comment_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting sets the flag for good and opens the market; the app is
                            // not exited here.
                            CommonPref.instance().putBoolean(PREF_DEFAULT_USER_COMMENR, true);
                            NavigationUtils.toMarket(getContext());
                        }
                    }).
                    setNegativeButton(R.string.dialog_add_comment_cannle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining sets the launch counter back to 1 and exits the process,
                            // so counting starts again toward a higher threshold.
                            CommonPref.instance().putInt(PREF_DEFAULT_USE_TIMES, 1);
                            finish();
                            System.exit(0);
                        }
                    }).
                    create();
            alertDialog.show();
            ret = true;
        }
        return ret;
    }

    /**
     * One shared instance posted by both setSDCardUsed and displayVideoSummary. A missing layout
     * view is ignored.
     */
    private Runnable hideSDCardInfo = new Runnable() {
        @Override
        public void run() {
            View view = findViewById(R.id.layout_sdcard);
            if (view != null)
                view.setVisibility(View.GONE);
            }
    };

    /**
     * Fills the banner with available and total storage and a bar showing used space. Any failure
     * hides the banner at once.
     */
    private void setSDCardUsed() {
        try {
            // KB counts are converted to MB. The SeekBar works in whole MB, so fractions are cut
            // off, and totals above Integer.MAX_VALUE MB would overflow the cast.
            float available = StorageUtil.getAvailableStroageSize(getContext()) / 1024F;
            float total = StorageUtil.getTotalSDCardSize(getContext()) / 1024F;
            TextView tip = (TextView) findViewById(R.id.sdcard_tip);
            tip.setText(String.format(getString(R.string.info_sdcard_use), available, total));
            SeekBar progress = (SeekBar) findViewById(R.id.sdcard_progress);
            // Example: a total of 32,000,000 KB is 31250 MB, the bar maximum; with 12,800,000 KB
            // free the progress is 31250 − 12500 = 18750.
            progress.setMax((int) total);
            progress.setProgress((int) (total - available));
            MLog.info(this, "available=" + available + " total=" + total);

            View view = findViewById(R.id.layout_sdcard);
            if (view != null)
                view.setVisibility(View.VISIBLE);
            // Hide after 6 s, matching the 6000 ms minimum in onGetVideoInfoDirList.
            getHandler().postDelayed(hideSDCardInfo, 6000);
        } catch (Exception ex) {
            MLog.error(this, ex);
            // Any exception, such as a missing view, hides the banner straight away.
            getHandler().postDelayed(hideSDCardInfo, 0);
        }
    }

    /**
     * Shows the number of folders, total videos and hidden folders. Example: three folders with
     * counts 4, 0 and 7, one hidden, give 3, 11 and 1.
     */
    public void displayVideoSummary(List<VideoDriInfo> mediaFolderMap) {
        if(mediaFolderMap!=null) {
            try {
                int dirCount = mediaFolderMap.size();
                int fileCount = 0;
                int hideDriCount = 0;
                for (VideoDriInfo dri : mediaFolderMap) {
                    fileCount += dri.count;
                    // isShow comes from showChooseMediaFolderDialog or from the core's list.
                    if (!dri.isShow)
                        hideDriCount++;
                }
                TextView tip = (TextView) findViewById(R.id.sdcard_tip);
                tip.setText(String.format(getString(R.string.info_find_videos), dirCount, fileCount, hideDriCount));
                SeekBar progress = (SeekBar) findViewById(R.id.sdcard_progress);
                // The bar is set full instead of showing a ratio.
                progress.setMax(100);
                progress.setProgress(100);
                View view = findViewById(R.id.layout_sdcard);
                if (view != null)
                    view.setVisibility(View.VISIBLE);
                // This banner hides after 5 s, sooner than the storage banner.
                getHandler().postDelayed(hideSDCardInfo, 5000);
            } catch (Exception ex) {
                MLog.error(this, ex);
                getHandler().postDelayed(hideSDCardInfo, 0);
            }
        }
    }

    /**
     * Every position gets a new VideoGridFragment. mData only sets the page count and titles.
     */
    private class LocalVideoPagerAdapter extends FixedPageFragmentAdapter {

        public List<MenuInfo> mData = new ArrayList<>();

        public LocalVideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public PagerFragment getItem(int position) {
            // The position and its MenuInfo are not passed to the fragment.
            return VideoGridFragment.newInstance();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        public List<MenuInfo> getData() {
            return mData;
        }

        public void setData(List<MenuInfo> data) {
            // A null list is ignored and the old data stays. Otherwise the items are copied into
            // mData.
            if (data != null) {
                mData.clear();
                mData.addAll(data);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for a position outside mData, so titles depend on setData having run.
            return mData.get(position).tabName;
        }
    }
}
