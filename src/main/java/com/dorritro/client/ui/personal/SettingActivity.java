/*
 * Builds a preferences screen: a title bar whose back button finishes the activity, a set of rows,
 * a version label and ad views. Most rows open a single-choice dialog that stores the chosen index
 * as an int in CommonPref under one of the PERFS_ keys. Other code reads those values through the
 * same public keys. Another row asks for confirmation and then calls ISettingCore.cleanCache,
 * whose success arrives later through onCleanCacheSuccess. After any click on a row, the ad
 * controller is asked to show an interstitial, and it is destroyed with the activity.
 */
package com.dorritro.client.ui.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritro.client.ui.BaseActivity;
import com.dorritro.client.ui.localvideo.AdMobController;
import com.dorritro.client.ui.widget.common.NavigationView;
import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreManager;
import com.dorritro.core.setting.ISettingClient;
import com.dorritro.core.setting.ISettingCore;
import com.dorritro.framework.ui.widget.SimpleTitleBar;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.VersionUtil;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private SimpleTitleBar mTitleBar;
    private View mPlayStart;
    private View mPlayEnd;
    private View mDisplayType;
    private View mFloatCount;
    private View mCleanCache;
    private View mCheckVer;
    private View mLayoutStyle;
    /**
     * Each key holds the position chosen in its dialog's string array, except the float count key,
     * which holds that position plus one.
     */
    public static final String PERFS_PLAY_START = "PERFS_PLAY_START";
    public static final String PERFS_PLAY_END = "PERFS_PLAY_END";
    public static final String PERFS_PLAY_DISPLAY_TYPE = "PERFS_PLAY_DISPLAY_TYPE";
    public static final String PERFS_PLAY_FLOAT_COUNT = "PERFS_PLAY_FLOAT_COUNT";
    public static final String PERFS_LAYOUT_STYLE = "PERFS_LAYOUT_STYLE";
    /**
     * Created in onCreate and used again by onClick and onDestroy, which check it for null.
     */
    public AdMobController mAdMobController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mTitleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setBackgroundColor(0xefeeeeee);
        NavigationView mLeftView = new NavigationView();
        LinearLayout mLeftLayout = mLeftView.initView(getContext(), R.drawable.title_icon_back, getString(R.string.perfs_labe), 0, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setLeftView(mLeftLayout);
        mPlayStart = findViewById(R.id.ll_play_start);
        mPlayEnd = findViewById(R.id.ll_play_end);
        mDisplayType = findViewById(R.id.ll_play_type);
        mFloatCount = findViewById(R.id.ll_float_count);
        mCleanCache = findViewById(R.id.ll_clean_setting);
        mCheckVer = findViewById(R.id.ll_check_ver);
        mLayoutStyle = findViewById(R.id.ll_layoutstyle_setting);
        mPlayStart.setOnClickListener(this);
        mPlayEnd.setOnClickListener(this);
        mDisplayType.setOnClickListener(this);
        mFloatCount.setOnClickListener(this);
        mCleanCache.setOnClickListener(this);
        mCheckVer.setOnClickListener(this);
        mLayoutStyle.setOnClickListener(this);
        // The banner view from the layout is handed to the controller together with a load
        // callback and an ad unit id.
        View mBannerView = findViewById(R.id.adview);
        mAdMobController = new AdMobController();
        mAdMobController.initAdMob(this, mBannerView, new AdMobController.OnAdLoadedListener() {
            // When the banner loads, the scroll layout's bottom margin is set from the reported
            // height after dp-to-pixel conversion, and then the ad is shown.
            @Override
            public void onAdLoaded(Object height) {
                try {
                    View v = findViewById(R.id.scolllayout);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // The callback's height is in dp, passed as an Object; anything not an
                    // Integer throws and is only logged.
                    layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel((Integer) height, getContext());
                    v.setLayoutParams(layoutParams);
                    mAdMobController.showAdMob();
                } catch (Exception e) {
                    MLog.error(this, e.toString());
                }
            }
        }, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Called here right away and again from the load callback once the banner height is known.
        mAdMobController.showAdMob();
        VersionUtil.Ver ver = VersionUtil.getLocalVer(this);
        String versionName = ver.getVersionName(this);
        TextView verText = (TextView)findViewById(R.id.checkver_des);
        verText.setText(getString(R.string.perfs_cur_version) + versionName);
        // Prepares the interstitial that onClick later asks to show.
        mAdMobController.initInterstitialAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, and so is the interstitial step below.
        if (v != null) {
            switch (v.getId()) {
                case R.id.ll_play_start: {
                    String[] popMenuStartItems = getResources().getStringArray(R.array.dialog_play_from_entries);
                    // With no stored value, the first item is checked. Picking an item closes the
                    // dialog and stores its index at once, while Cancel leaves the stored value
                    // unchanged.
                    int checkedItem = CommonPref.instance().getInt(PERFS_PLAY_START, 0);
                    new AlertDialog.Builder(this).setTitle(getString(R.string.playfrom_title))
                            .setSingleChoiceItems(popMenuStartItems, checkedItem, new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CommonPref.instance().putInt(PERFS_PLAY_START, which);
                                }
                            }).setNegativeButton(getString(com.dorritro.core.R.string.cancel), null).show();
                    break;
                }
                case R.id.ll_play_end: {
                    String[] popMenuEndItems = getResources().getStringArray(R.array.dialog_play_end_action_entries);
                    int checkedItem =CommonPref.instance().getInt(PERFS_PLAY_END, 0);
                    new AlertDialog.Builder(this).setTitle(getString(R.string.play_end_action_title))
                            .setSingleChoiceItems(popMenuEndItems, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CommonPref.instance().putInt(PERFS_PLAY_END, which);
                                }
                            }).setNegativeButton(getString(com.dorritro.core.R.string.cancel), null).show();
                    break;
                }
                case R.id.ll_play_type: {
                    String[] popMenuTypeItems = getResources().getStringArray(R.array.perfs_displaywindows_style_entries);
                    int checkedItem =CommonPref.instance().getInt(PERFS_PLAY_DISPLAY_TYPE, 0);
                    new AlertDialog.Builder(this).setTitle(getString(R.string.perfs_displaywindows_style_title))
                            .setSingleChoiceItems(popMenuTypeItems, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CommonPref.instance().putInt(PERFS_PLAY_DISPLAY_TYPE, which);
                                }
                            }).setNegativeButton(getString(com.dorritro.core.R.string.cancel), null).show();
                    break;
                }
                case R.id.ll_float_count: {
                    String[] popMenuFloatItems = getResources().getStringArray(R.array.perfs_floatwindows_number_entries);
                    // The stored count starts at 1, so one is taken off to get the list position.
                    // A stored 3 checks the third item, and picking the first item stores 1; with
                    // nothing stored, the first item is checked.
                    int checkedItem =CommonPref.instance().getInt(PERFS_PLAY_FLOAT_COUNT, 1) - 1;
                    new AlertDialog.Builder(this).setTitle(getString(R.string.perfs_floatwindows_number_title))
                            .setSingleChoiceItems(popMenuFloatItems, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CommonPref.instance().putInt(PERFS_PLAY_FLOAT_COUNT, which + 1);
                                }
                            }).setNegativeButton(getString(com.dorritro.core.R.string.cancel), null).show();
                    break;
                }
                case R.id.ll_layoutstyle_setting: {
                    String[] popMenuLayoutItems = getResources().getStringArray(R.array.dialog_layout_style_entries);
                    int checkedItem =CommonPref.instance().getInt(PERFS_LAYOUT_STYLE, 0);
                    new AlertDialog.Builder(this).setTitle(getString(R.string.perfs_layoutstyle_title))
                            .setSingleChoiceItems(popMenuLayoutItems, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CommonPref.instance().putInt(PERFS_LAYOUT_STYLE, which);
                                }
                            }).setNegativeButton(getString(com.dorritro.core.R.string.cancel), null).show();
                    break;
                }
                // Confirming only starts cleanCache; the success toast comes from
                // onCleanCacheSuccess, not from this dialog.
                case R.id.ll_clean_setting: {
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.perfs_clean_cache_title))
                            .setMessage(getString(R.string.perfs_clean_cache_confirm))
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CoreManager.getCore(ISettingCore.class).cleanCache();
                                }
                            })
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                    break;
                }
                case R.id.ll_check_ver: {
                    // Only shows a fixed message from resources.
                    toast(getString(R.string.update_recent));
                    break;
                }
                default:
                    break;
            }
            // Runs after every click on a non-null view, whatever its id, right after any dialog
            // has been shown.
            if (mAdMobController != null) {
                mAdMobController.showInterstitialAd();
            }
        }
    }

    /**
     * Delivered through the CoreEvent annotation as an ISettingClient callback and answered with a
     * long toast.
     */
    @CoreEvent(coreClientClass = ISettingClient.class)
    public void onCleanCacheSuccess() {
        toast(R.string.str_clean_cache_success, Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MLog.info(this, "onDestroy()...");
        // The ad controller is torn down only if onCreate created it.
        if (mAdMobController != null) {
            mAdMobController.destroyAdMob();
        }
    }
}
