/*
 * Shared base for video playback screens. onCreate reads the media URI and options from the
 * launching intent, restores volume, brightness and orientation lock, and registers a screen
 * on/off receiver; onStop saves those settings again. Subclasses call addVideoView to create a
 * BasePlayer that prepares mPlayUrl once the TextureView surface exists, and they implement
 * seekToVideo. mOnGestureDetectorListener turns drags into volume, brightness or seek changes,
 * each scaled by mScreenWidth and mScreenHeight. Each change shows a prompt that showPrompt hides
 * two seconds after the last update.
 */
package com.dorritro.client.ui.localvideo.console;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritro.android.player.support.mediaPlayerEngine.BasePlayer;
import com.dorritro.client.ui.BaseActivity;
import com.dorritro.client.ui.bean.Constants;
import com.dorritro.client.ui.utils.Utils;
import com.dorritro.client.ui.widget.CircleProgressBar;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.TimeUtil;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

/**
 * 播放相关的页面基类
 * <p/>
 */
abstract public class MediaBaseActivity extends BaseActivity {

    private static final String TAG = "MediaDisplayActivity";

    /**
     * Display modes for adjustVideoDisplaySize; any other value takes the default branch, which
     * fills the screen just like SCREEN_FULLSCREEN.
     */
    public static final int SCREEN_FULLSCREEN = 0;
    public static final int SCREEN_KEEP_ASPECT = 1;

    /**
     * varyType codes for showPrompt; any value other than 0, 1 or 2 gets the plain-text layout, so
     * TYPE_TEXT_INFO is just one such value.
     */
    public static final int TYPE_VOLUME = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_BRIGHTNESS = 0;
    public static final int TYPE_TEXT_INFO = 3;

    public static final int MAX_VALUE_SEEK_BAR = 1000;
    /**
     * Touch modes kept in mTouchMode; onCreate resets it to NONE, and onScroll skips every
     * adjustment while it is ZOOM.
     */
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;

    // 音量值
    public int mVolumeSize;
    // the play position when the finger went down; a drag's seek counts from it
    private long mSeekFromPosition;
    // 亮度值
    public int mBrightnessSize;

    /**
     * Extra keys read by pareIntent from the launching intent's bundle.
     */
    public static final String PARAM_LANNUCH_FROM = "param_lannuch_from";

    public static final String PARAM_FILE_TYPE = "param_file_type";

    public enum MediaDisplayActivityState {
        UNKOWN, IDLE, EXTING
    }

    public LinearLayout mVideoViewContainer, mSnapshotContainer;
    public RelativeLayout mLoadingOrBufferingLayout;
    public ProgressBar mLoadingOrBufferingPBar;
    public VideoTextureView mVideoView;
    public TextView mLoadingOrBufferingTextView;

    public TextView mPromptText;
    public SnapshotPreviewView mSnapshotPreviewView;

    /**
     * Decoded string form of the intent's data URI, handed to the player when the video surface
     * becomes available.
     */
    public String mPlayUrl;
    /**
     * Source video size, used only by the SCREEN_KEEP_ASPECT branch of adjustVideoDisplaySize.
     */
    public int mVideoWidth, mVideoHeight;
    /**
     * Screen size in pixels, refreshed on resume, on configuration change and on each display
     * resize; gesture distances are taken as fractions of it.
     */
    public int mScreenWidth, mScreenHeight;
    /**
     * Created anew by each addVideoView call; seekTo returns early while it is still null.
     */
    public BasePlayer mBasePlayer;
    public int mTouchMode = NONE;
    public FrameLayout mPromptLayout = null; // bright & volume prompt
    public CircleProgressBar mPromptBar = null; // bright & volume prompt
    public ImageView mPromptView = null; // bright & volume prompt
    public MediaDisplayActivityState mMediaDisplayActivityState = MediaDisplayActivityState.IDLE;

    public int mPlayFileType;

    /**
     * Both in milliseconds: seekTo divides them by 1000 for the time text and treats 5 * 60 * 1000
     * as five minutes.
     */
    public long mDuration, mCurrentPosition;

    /**
     * Taken from the PARAM_LANNUCH_FROM extra, false when the extra or the bundle is absent.
     */
    public boolean mLanuchFromThreed = false;

    /**
     * When false, a horizontal drag shows a cannot-seek message instead of calling seekTo's seek
     * path.
     */
    public boolean mVideoCanSeek = true;

    /**
     * 是否锁定屏幕方向
     */
    public boolean mIsLockSCreen;

    /**
     * 是否是按电源键锁屏
     */
    public boolean mScreenLockByPressedPower = false;

    /**
     * 屏幕开关广播接收
     */
    private BroadcastReceiver mScreenLockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_USER_PRESENT is also registered, but neither branch matches it, so the flag
            // keeps its last value on that broadcast.
            if (intent.getAction().equals(
                    Intent.ACTION_SCREEN_OFF)) {
                MLog.info(TAG, "Screen Lock");
                mScreenLockByPressedPower = false;
            } else if (intent.getAction().equals(
                    Intent.ACTION_SCREEN_ON)) {
                MLog.info(TAG, "Screen unlock");

                mScreenLockByPressedPower = true;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Parsing comes first; on failure the activity finishes before the receiver is registered,
        // which is why onDestroy wraps the unregister call.
        if (pareIntent(intent) == false) {
            MLog.error(TAG, "pareIntent() fail!  ");
            finish();
            return;
        }
        // Keeps the display on for as long as this window is showing, so playback does not dim or
        // sleep the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 恢复音量
        mVolumeSize = CommonPref.instance().getInt(Constants.PREF_DEFAULT_VOLUM);
        // A stored volume outside 1 to 100, including 0 or an absent key, is ignored: the current
        // stream volume is kept, and gestures and keys start from it, as a percent of its maximum.
        if (mVolumeSize > 0 && mVolumeSize <= 100) {
            Utils.setStreamVolume(this, mVolumeSize);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Converts the current stream volume to a percent of the maximum with integer
            // division; for example 7 of 15 gives 7 * 100 / 15 = 46.
            mVolumeSize = Utils.getStreamVolume(this) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // 恢复亮度
        mBrightnessSize = Constants.brightnessSize;
        // Brightness comes from the static Constants.brightnessSize, so it carries over between
        // these screens; 60 gives a window brightness of 0.6, and values outside 1 to 100 leave
        // the window brightness unchanged.
        if (mBrightnessSize > 0 && mBrightnessSize <= 100) {
            Utils.setScreenBrightness((float) mBrightnessSize / (float) 100, this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);// 开屏
        filter.addAction(Intent.ACTION_SCREEN_OFF);// 锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT);// 解锁
        registerReceiver(mScreenLockReceiver, filter);

        // 恢复锁屏状态，如果是横屏则强制为横屏
        mIsLockSCreen = CommonPref.instance().getBoolean(Constants.PREF_DEFAULT_LOCKMAIN_SCREEN, false);
        // SENSOR is the default, so rotation follows the device unless the lock is on.
        int requestOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                MLog.info(TAG, "mLockScreenBtn.onClick()..SCREEN_ORIENTATION_LANDSCAPE..");
                if (mIsLockSCreen) {
                    // When locked in landscape, a rotation of 270 degrees maps to reverse
                    // landscape so the picture keeps the side the device is held on; every other
                    // landscape rotation locks to normal landscape.
                    int direction = getWindowManager().getDefaultDisplay().getRotation();
                    if (direction == Surface.ROTATION_270) {
                        requestOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else {
                        requestOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                MLog.info(TAG, "mLockScreenBtn.onClick()...SCREEN_ORIENTATION_PORTRAIT...");
                if (mIsLockSCreen) {
                    requestOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                break;
        }
        setRequestedOrientation(requestOrientation);
        mTouchMode = NONE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScreenWidth = ResolutionUtils.getScreenWidth(this);
        mScreenHeight = ResolutionUtils.getScreenHeight(this);
        MLog.info(this, "onResume/" + "mScreenWidth=" + mScreenWidth + " mScreenHeight=" + mScreenHeight);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The volume key is the one onCreate reads back; the brightness value is also stored,
        // while onCreate takes brightness from Constants.brightnessSize.
        CommonPref.instance().putInt(Constants.PREF_DEFAULT_VOLUM, mVolumeSize);
        CommonPref.instance().putInt(Constants.PREF_DEFAULT_BRINGHT, mBrightnessSize);
        CommonPref.instance().putBoolean(Constants.PREF_DEFAULT_LOCKMAIN_SCREEN, mIsLockSCreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as happens when onCreate returned early after a failed intent parse.
        try {
            unregisterReceiver(mScreenLockReceiver);
            mScreenLockReceiver = null;
        } catch (Exception ignored) {
        }
        // shootMP exists only after shootSound has created it.
        if (shootMP != null) {
            shootMP.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation swaps the screen's width and height, so the gesture scale is read again here.
        mScreenWidth = ResolutionUtils.getScreenWidth(this);
        mScreenHeight = ResolutionUtils.getScreenHeight(this);
    }

    /**
     * 解析传递进来的参数
     */
    public boolean pareIntent(Intent intent) {

        // Returns false when the intent, its data URI or the decoded string is null or empty; the
        // extras are optional and only fill in the file type and launch flag.
        if (intent == null) {
            MLog.error(TAG, "intent=null ");
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            MLog.error(TAG, "url=null ");
            return false;
        }
        // Uri.decode turns escapes such as %20 back into plain characters before the string is
        // logged and handed to the player.
        mPlayUrl = Uri.decode(uri.toString());

        if (mPlayUrl == null || mPlayUrl.length() <= 0) {
            MLog.error(TAG, "mPlayUrl=null ");
            return false;
        }

        Bundle bundle = intent.getExtras();
        // 获取打开方式
        if (bundle != null) {
            // Bundle.getInt yields 0 when PARAM_FILE_TYPE is missing.
            mPlayFileType = bundle.getInt(PARAM_FILE_TYPE);
            mLanuchFromThreed = bundle.getBoolean(PARAM_LANNUCH_FROM, false);
        }

        MLog.info(TAG, "pareIntent()/ "
                + "mPlayUrl:" + mPlayUrl
                + " mLanuchFromThreed:" + mLanuchFromThreed);

        return true;
    }

    /**
     * Expects mLoadingOrBufferingLayout and mLoadingOrBufferingTextView to be assigned by the
     * subclass; any percent below 100 shows the buffering overlay, and 100 or more hides it.
     */
    public void onBufferingUpdate(int percent) {
        MLog.info(TAG, "onBufferingUpdate(" + percent + ")");
        if (percent < 100) {
            mLoadingOrBufferingLayout.setVisibility(View.VISIBLE);
            mLoadingOrBufferingTextView.setText(getResources().getString(R.string.network_buffering));
        } else {
            mLoadingOrBufferingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示 亮度，音量调节，进度快进快退的提示
     */
    public void showPrompt(String text, int varyValue,
                           int varyType) {

        // Returns without showing anything while the subclass has not yet assigned the prompt
        // views.
        if (mPromptText == null || mPromptLayout == null) {
            return;
        }
        // Cancelling the pending hide first means the prompt disappears two seconds after the last
        // update, so a run of scroll events keeps it visible.
        getHandler().removeCallbacks(Runnable_hidePromptText);

        if (varyType == TYPE_BRIGHTNESS) {
            mPromptText.setVisibility(View.GONE);
            mPromptView.setVisibility(View.VISIBLE);
            mPromptBar.setVisibility(View.VISIBLE);
            mPromptLayout.setBackgroundResource(R.drawable.bg_play_pop_tip);
            mPromptView
                    .setBackgroundResource(R.drawable.brightness_circle_seekbar);
            // The circular bar shows the brightness percent, which adjustBrightness keeps between
            // 10 and 100.
            mPromptBar.setProgress(varyValue);

        } else if (varyType == TYPE_VOLUME) {
            mPromptText.setVisibility(View.GONE);
            mPromptView.setVisibility(View.VISIBLE);
            mPromptBar.setVisibility(View.VISIBLE);
            mPromptLayout.setBackgroundResource(R.drawable.bg_play_pop_tip);
            // A volume of 0 swaps in the mute icon; the bar still shows the percent.
            if (varyValue == 0) {
                mPromptView.setBackgroundResource(R.drawable.sound_icon_mute);
            } else {
                mPromptView.setBackgroundResource(R.drawable.sound_icon);
            }
            mPromptBar.setProgress(varyValue);
        } else if (varyType == TYPE_PROGRESS) {

            mPromptText.setText(text == null ? "" : text);
            mPromptText.setVisibility(View.VISIBLE);

            // seekTo passes 0 for a forward drag and -1 for a backward one, so 0 selects the
            // forward icon and any other value the backward icon.
            if (varyValue == 0) {
                Drawable d = getResources().getDrawable(
                        R.drawable.player_lite_forward);
                // setCompoundDrawables draws each drawable within its own bounds, so they are set
                // to the drawable's minimum size first.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                mPromptText.setCompoundDrawables(null, d, null, null);
            } else {
                Drawable d = getResources().getDrawable(
                        R.drawable.player_lite_backward);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                mPromptText.setCompoundDrawables(null, d, null, null);
            }
            mPromptBar.setVisibility(View.GONE);
            mPromptView.setVisibility(View.GONE);
        } else {
            mPromptText.setText(text == null ? "" : text);
            // Clears any arrow icon left on the text view by an earlier progress prompt.
            mPromptText.setCompoundDrawables(null, null, null, null);

            mPromptText.setVisibility(View.VISIBLE);
            mPromptBar.setVisibility(View.GONE);
            mPromptView.setVisibility(View.GONE);
        }
        if (!mPromptLayout.isShown()) {
            mPromptLayout.setVisibility(View.VISIBLE);
        }

        getHandler().postDelayed(Runnable_hidePromptText, 2000);
    }

    private final Runnable Runnable_hidePromptText = new Runnable() {

        @Override
        public void run() {
            if (mPromptLayout != null) {
                mPromptLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * posY is a vertical scroll step in pixels, where a negative value means the finger moved up.
     * The step becomes a percent of the screen height, and int(percent) + 1 is added or
     * subtracted, so every event changes the volume by at least 1. For example, on a
     * 1080-pixel-tall screen an upward step of 27 pixels gives 2.5 and a volume 3 higher. The
     * result is clamped to 0 to 100, and the prompt is shown even when nothing changed.
     */
    public void adjustVolume(float posY) {
        float deta = posY * 100 / mScreenHeight;
        deta = Math.abs(deta);
        int newSize = mVolumeSize;
        if (posY > 0) {
            newSize = mVolumeSize - (int) (deta + 1);
        } else {
            newSize = mVolumeSize + (int) (deta + 1);
        }
        if (newSize > 100) {
            newSize = 100;
        } else if (newSize < 0) {
            newSize = 0;
        }
        if (newSize != mVolumeSize) {
            mVolumeSize = newSize;

            Utils.setStreamVolume(this, mVolumeSize);
        }
        showPrompt(getResources().getString(R.string.console_volume), mVolumeSize, TYPE_VOLUME);
    }

    /**
     * Same scaling as adjustVolume, but clamped to 10 to 100 so the screen never goes fully dark.
     * Storing the value in Constants.brightnessSize lets the next onCreate restore it.
     */
    public void adjustBrightness(float posY) {
        float deta = posY * 100 / mScreenHeight;
        deta = Math.abs(deta);
        int newSize = mBrightnessSize;
        if (posY > 0) {
            newSize = mBrightnessSize - (int) (deta + 1);
        } else {
            newSize = mBrightnessSize + (int) (deta + 1);
        }
        if (newSize > 100) {
            newSize = 100;
        } else if (newSize < 10) {
            newSize = 10;
        }
        if (newSize != mBrightnessSize) {
            mBrightnessSize = newSize;
            Constants.brightnessSize = mBrightnessSize;

            Utils.setScreenBrightness(
                    (float) mBrightnessSize / (float) 100, this);
        }
        showPrompt(getResources().getString(R.string.console_brightness), mBrightnessSize, TYPE_BRIGHTNESS);
    }

    /**
     * 实现滑动调节播放进度功能
     */
    public void seekTo(float moveLeft) {
        if (mBasePlayer == null)
            return;

        if (!mVideoCanSeek) {
            showPrompt(getResources().getString(R.string.video_cannot_seek), 0, TYPE_TEXT_INFO);
            return;
        } else {
            float deta = moveLeft * mDuration / mScreenWidth;
            deta = Math.abs(deta);
            if (mDuration > 5 * 60 * 1000) {
                // 大于5分钟的影片，向左向右滑动一次滑动距离屏幕宽度（横屏状态下的宽度），快进快退 5分钟
                deta = Math.abs(5 * 60 * 1000 * moveLeft / mScreenWidth);
            }
            int newPos = (int) mSeekFromPosition;
            if (moveLeft > 0) {
                newPos = newPos + (int) (deta + 1);
            } else {
                newPos = newPos - (int) (deta + 1);
            }
            if (newPos < 0) {
                newPos = 0;
            } else if (newPos > mDuration) {
                newPos = (int) mDuration;
            }
            String total_p = TimeUtil
                    .IntToDurationString((int) (mDuration / 1000), false);
            String current_p = TimeUtil.IntToDurationString(newPos / 1000, false);

            // The prompt shows target time over total time, with 0 selecting the forward arrow and
            // -1 the backward arrow in showPrompt.
            showPrompt((current_p + "/" + total_p), moveLeft > 0 ? 0 : -1, TYPE_PROGRESS);

            // Called on every qualifying scroll event, so the subclass receives a stream of seeks
            // during one drag.
            seekToVideo(newPos);
        }
    }

    /**
     * 创建视频画面并在画面可用时初始化播放器
     */
    public void addVideoView(final Handler eventHandler, final int type) {
        mBasePlayer = new BasePlayer();

        mVideoView = new VideoTextureView(this, null);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mVideoView.setLayoutParams(layoutparams);
        mVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(
                    SurfaceTexture surface, int width, int height) {
                MLog.info(TAG, "onSurfaceTextureAvailable...");
                mBasePlayer.initMediaPlayerEngine(eventHandler, type);
                mBasePlayer.perpareVideo(mPlayUrl, surface, false);
            }

            @Override
            public void onSurfaceTextureSizeChanged(
                    SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                MLog.info(TAG, "onSurfaceTextureDestroyed...");
                // Returning true tells TextureView that it releases the SurfaceTexture itself once
                // this callback ends.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        mVideoViewContainer.addView(mVideoView);
    }

    /**
     * Releases the engine before detaching the view; any Throwable is swallowed, for example when
     * addVideoView never ran and the fields are still null.
     */
    public void removeVideoView() {
        try {
            mBasePlayer.releaseMediaPlayerEngine();
            mVideoViewContainer.removeView(mVideoView);
        } catch (Throwable ignored) {
        }
    }

    public void adjustVideoDisplaySize(int state) {

        int video_width = mVideoWidth;
        int video_height = mVideoHeight;
        mScreenWidth = ResolutionUtils.getScreenWidth(this);
        mScreenHeight = ResolutionUtils.getScreenHeight(this);

        try {
            switch (state) {
                case SCREEN_FULLSCREEN:
                    video_width = ResolutionUtils.getScreenWidth(this);
                    video_height = ResolutionUtils.getScreenHeight(this);
                    MLog.info(TAG, "adjustVideoDispaySize to SCREEN_FULLSCREEN " + video_width
                            + " x " + video_height);
                    break;
                case SCREEN_KEEP_ASPECT:
                    // Keep-aspect example: a 1280x720 video (ratio 1.78) on a 1080x1920 screen
                    // (ratio 0.56) is wider than the screen, so the width becomes 1080 and the
                    // height 1080 * 720 / 1280 = 607. A video narrower than the screen instead
                    // takes the full height.
                    float videoRatio = (float) video_width
                            / (float) video_height;
                    float screenRatio = (float) mScreenWidth
                            / (float) mScreenHeight;
                    if (videoRatio > screenRatio) {
                        video_width = mScreenWidth;
                        // The checks on positive video sizes avoid integer division by zero; when
                        // one fails, the other side keeps its raw video value.
                        if (mVideoWidth > 0) {
                            video_height = (video_width * mVideoHeight)
                                    / mVideoWidth;
                        }
                    } else {
                        video_height = mScreenHeight;
                        if (mVideoHeight > 0) {
                            video_width = (video_height * mVideoWidth)
                                    / mVideoHeight;
                        }
                    }

                    MLog.info(TAG, "adjustVideoDispaySize to SCREEN_KEEP_ASPECT " + video_width
                            + " x " + video_height);
                    break;

                default:
                    video_width = ResolutionUtils.getScreenWidth(this);
                    video_height = ResolutionUtils.getScreenHeight(this);
                    MLog.info(TAG, "adjustVideoDispaySize to default " + video_width
                            + " x " + video_height);
                    break;
            }

            mVideoView.setVideoScale(video_width, video_height);

        } catch (Exception e) {
            MLog.error(TAG, "adjustVideoDispaySize()/" + e.toString());
        }
    }

    /**
     * Performs the actual seek to a position in milliseconds; seekTo calls it on every drag step.
     */
    public abstract void seekToVideo(long msec);

    /**
     * Created lazily by shootSound, reused for later calls, and released in onDestroy.
     */
    private MediaPlayer shootMP;

    public void shootSound() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The click only plays when the notification stream volume is nonzero; MediaPlayer.create
        // returns null when it cannot open the sound, and the second check then skips playback.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (volume != 0) {
            if (shootMP == null)
                shootMP = MediaPlayer.create(getContext(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (shootMP != null)
                shootMP.start();
        }
    }

    /**
     * 设置播放时的手势动作
     */
    public GestureDetector.SimpleOnGestureListener mOnGestureDetectorListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Records the position at which a drag starts, so seekTo can measure every later
            // scroll event against it.
            mSeekFromPosition = mBasePlayer.getCurrentPosition();
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // e1 can be null when the detector missed the down event, and such events are passed
            // on unchanged.
            if (e1 == null || e2 == null)
                return super.onScroll(e1, e2, distanceX, distanceY);
            if (mTouchMode == ZOOM) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // The volume zone is the right quarter of the screen, checked for both the start and
            // the current point, and it needs a horizontal step under 20 pixels. For example, on a
            // 1080-pixel-wide screen both x values must exceed 810. The sign of distanceY is
            // flipped so that moving up gives a negative value, which raises the volume.
            if (Math.abs(distanceX) < 20
                    && e2.getX() > mScreenWidth * 3 / 4
                    && e1.getX() > mScreenWidth * 3 / 4) {
                adjustVolume(-distanceY);

            } else if (Math.abs(distanceX) < 20
                    && e2.getX() < mScreenWidth * 1 / 4
                    && e1.getX() < mScreenWidth * 1 / 4) {
                adjustBrightness(-distanceY);

            } else if (Math.abs(distanceY) < 20
                    && e2.getY() < mScreenHeight * 3 / 4
                    && e2.getY() > mScreenHeight * 1 / 4
                    && e1.getY() < mScreenHeight * 3 / 4
                    && e1.getY() > mScreenHeight * 1 / 4) {
                //快进快退
                if (mVideoCanSeek) {
                    // Passes the total offset from the down point, not this event's distanceX, to
                    // match the position recorded in onDown.
                    seekTo(e2.getX() - e1.getX());
                } else {
                    showPrompt(getResources().getString(R.string.console_cannot_seek), 0, TYPE_TEXT_INFO);
                }
            }

            // Always returns the default result, so the scroll is never reported as consumed here.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

    };
}
