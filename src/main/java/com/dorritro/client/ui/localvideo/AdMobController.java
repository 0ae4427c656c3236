/*
 * Manages the app's ads: a banner placed in a screen layout, an interstitial shown at most once
 * per initialization, and a banner in a popup used during playback. The playback popup has a
 * display budget in milliseconds. Each show schedules a hide after the remaining budget, and each
 * hide subtracts the time the popup was visible. Once the budget is one second or less, the popup
 * is no longer shown. The controller listens to the layout banner itself, recording its height and
 * telling an OnAdLoadedListener when the first ad arrives. Call an init method before the matching
 * show or hide methods.
 */
package com.dorritro.client.ui.localvideo;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dorritro.framework.util.NetworkUtils;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.lemon.R;

public class AdMobController extends AdListener {
    public static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String BANNER_1_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String BANNER_2_ID = "ca-app-pub-0000000000000000/0000000002";
    
    public static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000003";
    public Context mContext;
    public LinearLayout mAdViewInflater;
    public AdView mAdView;
    public boolean mDisplayAds;//无网络时不显示广告条
    public int mAdViewHeight;//广告条所占的真实高度, 在手机无网络下为0
    public OnAdLoadedListener mOnAdLoadedListener;
    /**
     * False until the layout banner's first ad loads; initAdMob sets it back to false, so the
     * listener is told once per initialization.
     */
    public boolean mFristTimeReciverAd;

    /**
     * Wall-clock time the popup was last shown; hideAdsmobInPlay uses it to charge the visible
     * time against the budget.
     */
    private long mLastDisplayTime;
    private Handler mHandler;
    private PopupWindow mAdViewPop;
    /**
     * Cleared after an interstitial is shown, and set again only by initInterstitialAd.
     */
    private boolean mShowIntAd = true;
    private boolean mIsLoadAds = false;
    /**
     * Remaining display budget of the playback popup in milliseconds; it starts at 10 s and
     * initAdsInPlay resets it to that.
     */
    private long mAdViewDisplayTime = 10 * 1000;
    private InterstitialAd mInterstitialAd;

    /**
     * rootView must contain the adview_layout container. Without a network no banner is made and
     * the height stays 0. With a network the height also stays 0 until onAdLoaded sets it.
     */
    public void initAdMob(Context context, View rootView, OnAdLoadedListener listener, String bannerUnitId) {
        mContext = context;
        mOnAdLoadedListener = listener;
        mAdViewInflater = (LinearLayout) rootView.findViewById(R.id.adview_layout);

        MobileAds.initialize(context, APP_ID);

        if (NetworkUtils.isNetworkAvailable(context)) {
            MLog.info(this, "initAdMob...");
            mDisplayAds = true;//有网才显示广告条
            // Any failure while building or loading the banner is swallowed and mDisplayAds stays
            // true, so mAdView may still be null; showAdMob and hideAdMob check for that.
            try {
                mAdView = new AdView(context);
                mAdView.setAdUnitId(bannerUnitId);
                mAdView.setAdSize(AdSize.BANNER);
                mAdViewInflater.addView(mAdView);
                mAdViewHeight = 0;
                mFristTimeReciverAd = false;
                mAdView.setAdListener(this);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } catch (Exception ex) {
            }
        } else {
            mDisplayAds = false;
            mAdViewHeight = 0;
        }
    }

    public void initInterstitialAd(Context context) {
        MobileAds.initialize(context, APP_ID);
        mInterstitialAd = new InterstitialAd(context);
        if (mInterstitialAd != null) {
            mShowIntAd = true;
            mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);

            // After each close a new ad is requested, so one is ready for the next show call.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);

                    MLog.info(this, "reload next ads");
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void showInterstitialAd() {
        // Shows nothing unless an ad has finished loading; after one show, later calls do nothing
        // until initInterstitialAd runs again.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && mShowIntAd){
            mInterstitialAd.show();
            mShowIntAd = false;
        }
    }

    /**
     * Builds the playback banner inside a popup that fills the width; without a context or a
     * network nothing is built.
     */
    public void initAdsInPlay(Context context,Handler handler){
        mContext = context;
        if (mContext != null){
            mHandler = handler;
            if (NetworkUtils.isNetworkAvailable(mContext)){
                mAdView = new AdView(mContext);
                mAdView.setAdUnitId(BANNER_1_ID);
                mAdView.setAdSize(AdSize.BANNER);
                mAdViewInflater = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_consolebar_pop_adsmob, null);
                mAdViewPop = new PopupWindow(mAdViewInflater,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mAdViewInflater.addView(mAdView);
                mIsLoadAds = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                mAdViewDisplayTime = 10 * 1000;

                // Uses its own listener instead of this controller, so a load here only sets
                // mIsLoadAds and leaves mAdViewHeight and the OnAdLoadedListener untouched.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        MLog.info(this, "onAdLoaded");
                        mIsLoadAds = true;
                    }
                });

                if (mHandler != null){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                           if ( mAdView != null){
                                mAdView.loadAd(adRequest);
                            }
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * posY is a top offset in dp. With a budget of 10000 ms, a show schedules a hide in 10000 ms;
     * if the popup is hidden after 4000 ms, the budget drops to 6000 and the next show schedules a
     * hide in 6000 ms.
     */
    public void showAdsmobInPlay(View parent, int posY, int showTime) {

        MLog.info(this, "showmAdViewPop mAdViewDisplayTime= " + mAdViewDisplayTime);
        if (mAdViewDisplayTime > 1000) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideAdsmobInPlay();
                    }
                }, mAdViewDisplayTime);
            }
            if (mAdViewPop != null && !mAdViewPop.isShowing() && mIsLoadAds) {
                // show pop as expected
                int height = (int) ResolutionUtils.convertDpToPixel(50, mContext);
                int width = ResolutionUtils.getScreenWidth(mContext);
                int offSetTop = (int) ResolutionUtils.convertDpToPixel(posY, mContext);
                MLog.info(this, "showmAdViewPop offSetTop= " + offSetTop);
                mAdViewPop.showAtLocation(parent,
                        Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, offSetTop);
                mAdViewPop.update(0, offSetTop, width, height);

                mLastDisplayTime = System.currentTimeMillis();
            }

            // While the banner has not loaded, each show call requests a new ad instead.
            if (!mIsLoadAds && (mAdView != null)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }


    }

    public void hideAdsmobInPlay() {
        // Only a visible popup is charged. Hiding a popup that is already hidden leaves the budget
        // unchanged, so a scheduled hide that follows a manual one costs nothing.
        if (mAdViewPop != null && mAdViewPop.isShowing()) {
            mAdViewPop.dismiss();

            long usedtime = System.currentTimeMillis() - mLastDisplayTime;
            mAdViewDisplayTime -= usedtime;
            MLog.info(this, "hide mAdViewPop mAdViewDisplayTime=" + mAdViewDisplayTime + " usedtime=" + usedtime);
        }
    }

    public boolean isShowingAdsmobInPlay() {
        if (mAdViewPop != null && mAdViewPop.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the remaining budget; a value of 1000 ms or less stops the popup from being shown.
     */
    public void setAvaviableAdsDisplayTime(long displayTime) {
        this.mAdViewDisplayTime = displayTime;
    }

    public void showAdMob() {
        if (mDisplayAds && mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    public void hideAdMob() {
        if (mDisplayAds && mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    public int getAdMobViewHeight() {
        return mAdViewHeight;
    }

    public void destroyAdMob() {
        // The banner of initAdMob or of initAdsInPlay, with its popup
        hideAdsmobInPlay();
        if (mAdView != null) {
            try {
                mAdView.destroy();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onAdClosed() {
        MLog.info(this, "onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        MLog.info(this, "onAdFailedToLoad");
    }

    @Override
    public void onAdLeftApplication() {
        MLog.info(this, "onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        MLog.info(this, "onAdOpened");
    }

    /**
     * Called for the layout banner registered in initAdMob. Each load sets the height to 50, but
     * only the first load after initAdMob notifies the listener, so later ad refreshes are not
     * reported.
     */
    @Override
    public void onAdLoaded() {
        MLog.info(this, "onAdLoaded");
        mAdViewHeight = 50;
        if (!mFristTimeReciverAd) {
            if (mOnAdLoadedListener != null) {
                mOnAdLoadedListener.onAdLoaded(mAdViewHeight);
            }
        }
        mFristTimeReciverAd = true;
    }

    /**
     * When called from this class, height is the banner height as an Integer, 50.
     */
    public interface OnAdLoadedListener {
        void onAdLoaded(Object height);
    }
}
