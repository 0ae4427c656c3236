/*
 * Shows video in a floating, draggable window that the user can pinch to resize, added through a
 * WindowManager, and plays a local playlist entry or a network URL through MediaPlayerEngine with
 * either the system backend (type 1) or the ffmpeg backend (type 2). The constructor inflates the
 * layout, then intPlayer stores the window params and registers the surface callbacks; it has to
 * run before the view is attached, because creating the visible surface is what builds and
 * prepares the engine. onPrepared reads the duration and video size, sizes the window, starts
 * playback and seeks to the resume point. The handler serializes timed work on one looper:
 * progress refresh, hiding the controls, playlist steps and exit. Window geometry is published to
 * the shared FloatDisplayViewIndex arrays under this window's slot, and per-file resume positions
 * are saved through ILocalVideoCore.
 */
package com.dorritro.client.ui.localvideo.console;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritro.android.player.support.mediaPlayerEngine.BasePlayer;
import com.dorritro.android.player.support.mediaPlayerEngine.MediaPlayerEngine;
import com.dorritro.client.ui.bean.Constants;
import com.dorritro.client.ui.personal.SettingActivity;
import com.dorritro.client.ui.utils.NavigationUtils;
import com.dorritro.client.ui.utils.Utils;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.image.RecycleImageView;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.TimeUtil;
import com.dorritro.framework.util.Util;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the engine, the buttons and the seek bar itself, so every callback reads and writes
 * the same instance fields.
 */
public class FloatDisplayView extends RelativeLayout implements MediaPlayerEngine.OnPreparedListener,
    MediaPlayerEngine.OnBufferingUpdateListener, MediaPlayerEngine.OnCompletionListener,
    MediaPlayerEngine.OnSeekCompleteListener, MediaPlayerEngine.OnErrorListener, MediaPlayerEngine.OnInfoListener,
    MediaPlayerEngine.OnVideoSizeChangedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  static final String TAG = "FloatDisplayView";
  protected Context mContext;

  /**
   * Landscape windows save their last width and portrait windows their last height;
   * initDisplayPositionAndSize reads them back only as a cap below 90% of the shorter screen side.
   */
  public static final String PERFS_LAST_WINDOW_WIDTH = "PERFS_LAST_WINDOW_WIDTH";
  public static final String PERFS_LAST_WINDOW_HEIGHT = "PERFS_LAST_WINDOW_HEIGHT";

  /**
   * End actions are read from settings only for local files; every other type keeps
   * PLAYEND_RETURN, so completion closes the window.
   */
  public final static int PLAYEND_RETURN = 0;
  public final static int PLAYEND_NEXT = 1;
  public final static int PLAYEND_REPLAY = 2;
  public final static int PLAYEND_NODO = 3;

  /**
   * initView maps 4 to a network file that cannot seek, and any value other than 1 or 4 to a
   * network file that can seek.
   */
  public static final int PLAY_LOCALFILE = 1;
  public static final int PLAY_NETWORK_CAN_SEEK = 2;
  public static final int PLAY_NETWORK_NOTCAN_SEEK = 4;

  /**
   * what codes handled in mHandler.handleMessage; a code not listed there is only logged.
   */
  public final static int F_HideContorlBar = 101;
  public final static int F_RefreshCurrentPosition = 102;
  public final static int F_HidePromptText = 103;
  public final static int F_DisplayConsoleBar = 104;
  public final static int F_Exiting = 105;
  public final static int F_Exited = 106;
  public final static int F_RefreshWindowSize = 107;
  public final static int F_PlayFile = 108;
  public final static int F_PlayNext = 110;
  public final static int F_PlayLast = 111;

  /**
   * The seek bar runs from 0 to 100, so one step is one percent of the duration: with a 10 minute
   * file, one step is 6 s.
   */
  private final static int maxValueOfSeekBar = 100;
  /**
   * Fixed buffer size given to both surface holders; the shown size changes through setVideoScale,
   * not through these values.
   */
  public final static int SURFACEVIEW_WIDTH = 800;
  public final static int SURFACEVIEW_HEIGHT = 480;
  private int mScreenWidth;
  private int mScreenHeight;

  private LinearLayout mContorlPanle;
  private TextView mCurrentPositionText;

  private LinearLayout mAndroidVideoViewLayout;
  private VideoSurfaceView mAndroidVideoView;
  private SurfaceHolder mAndroidSurfaceHolder;
  private LinearLayout mFfmpegVideoViewLayout;
  private VideoSurfaceView mFfmpegVideoView;
  private SurfaceHolder mFfmpegSurfaceHolder;
  private SeekBar mPlaySeekBar;
  private ImageView mLastBtn;
  private ImageView mPlayBtn;
  private ImageView mNextBtn;
  private ImageView mSwitchBtn;
  private ImageView mCloseBtn;
  private TextView mPromptText;
  /**
   * True while the user drags the seek bar, so the one-second refresh and the auto-hide leave the
   * bar and panel alone.
   */
  private boolean mIsHorizontalScroll;
  private boolean mLanuchFramThreedParty;

  /**
   * One of the PLAYEND_* values; it picks what onCompletion does.
   */
  private int mPlayEndAction;

  public RecycleImageView mBackground;

  private RelativeLayout mLoadingOrBufferingLayout;
  private ProgressBar mLoadingOrBufferingPBar;
  private TextView mLoadingOrBufferingTextView;

  private VideoSurfaceView mVideoView;
  private SurfaceHolder mSurfaceHolder;

  /**
   * One of the PLAY_* values passed to intPlayer.
   */
  private int mPlayFileType;
  // 播放引擎状态: 1已初始化, 2准备中, 4已准备, 8播放中, 16暂停, 64已停止, 128空闲或播放结束
  private int mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_IDLE;
  // 播放引擎类型: 1系统播放器, 2 ffmpeg
  private int mMediaPlayerEngineType = 1;
  private MediaPlayerEngine mMediaPlayerEngine;
  /**
   * Cleared only for PLAY_NETWORK_NOTCAN_SEEK; gates seek-bar seeks, the refresh loop and resuming
   * in onPrepared.
   */
  private boolean mVideoCanSeek = true;
  /**
   * Position in ms. It starts as the lastPlayPosition given to intPlayer, is refreshed every
   * second while playing, and is saved as the resume point on close, switch and playlist steps.
   */
  private long mCurrentPosition = 0;
  /**
   * Duration in ms, 0 until the engine is prepared; each progress formula checks it is above 0
   * before dividing.
   */
  private long mDuration = 0;
  private int mVideoWidth = 0;
  private int mVideoHeight = 0;
  private String mPlayUrl = null;
  private boolean mIsNetWorkFile = false;
  private boolean mForceUseFfmpeg = false;
  /**
   * Right-hand half of the time label, set in onPrepared from mDuration.
   */
  private String mDurationText = "00:00";
  /**
   * Counts ffmpeg errors with extra 102; replay resets it to 0.
   */
  private int mTryagainTimes = 0;
  /**
   * Slot of this window in the FloatDisplayViewIndex arrays; every geometry update writes to this
   * slot.
   */
  private int mIndex = 0;
  private GestureDetector mGestureDetector = null;

  static final int NONE = 0;
  static final int DRAG = 1;
  static final int ZOOM = 2;
  static final int DOUBLE_CLICK = 3;
  /**
   * NONE on touch down, DRAG after a move of more than 10 px, ZOOM when a second finger lands more
   * than 10 px from the first; ACTION_UP reads it to tell a tap from a drag.
   */
  private int mTouchMode = NONE;
  private float mTouchStartX;
  private float mTouchStartY;
  private float mTouchCurrentX;
  private float mTouchCurrentY;
  /**
   * Finger spacing at the last zoom step; it is reset after each step, so each further 10 px of
   * pinch gives one more 5% step.
   */
  private float mOldTwoPointDist = 1f;
  private float mCurrentTwoPointDist = 1f;
  private FloatDisplayView mFloatDisplayView = null;
  private WindowManager mWindowManager = null;
  private WindowManager.LayoutParams mWmParams = null;

  /**
   * Current width divided by mOrgWidth; reset to 1 when the window is sized from the video.
   */
  private float mWindowScale = 1.0f;

  /**
   * Each pinch step grows or shrinks the width by 5%.
   */
  static final float ZOOM_SCALE = 0.05F;
  /**
   * Holds video height divided by video width; heights are derived from widths with it, e.g.
   * 0.5625 for 16:9.
   */
  private float mWidthHeightRatio = 1.0f;
  /**
   * Size chosen by the last initDisplayPositionAndSize; the pinch lower bound is two thirds of
   * mOrgWidth.
   */
  private int mOrgHeight = 0;
  private int mOrgWidth = 0;
  private boolean mNeedUpdateSize = false;
  /**
   * Set to EXTING when an exit message is queued and back to IDLE once F_Exited runs, so
   * onCompletion does not queue a second exit.
   */
  private volatile MediaDisplayActivityState mMediaDisplayActivityState = MediaDisplayActivityState.IDLE;

  /**
   * Copy of the core's playlist cache; mPlayingIndex indexes into it.
   */
  public List<VideoInfo> mPlayListData = new ArrayList<>();
  private int mPlayingIndex = 0;

  private enum MediaDisplayActivityState {
    UNKOWN, IDLE, EXTING
  }

  /**
   * Views are only looked up later, in initView, called from intPlayer.
   */
  public FloatDisplayView(Context context) {
    super(context);
    mContext = context;
    this.mFloatDisplayView = this;
    LayoutInflater.from(context).inflate(R.layout.layout_float_display_windows, this);
  }


  /**
   * Stores the window and playback parameters, takes the first free FloatDisplayViewIndex slot, loads
   * the playlist for non third-party launches, and finds the views. It always returns true.
   * The slot arrays must hold as many entries as windows can be open at once.
   */
  public boolean intPlayer(WindowManager wm, WindowManager.LayoutParams wmParams, boolean forceUseFfmepg, String playUrl,
      int playFileType, boolean isLanuchFramThreedParty, int currentPlayFileIndex, long lastPlayPosition) {
    // The params object is changed in place by sizing, dragging and zooming, then handed back to
    // updateViewLayout.
    this.mWindowManager = wm;
    this.mWmParams = wmParams;
    this.mForceUseFfmpeg = forceUseFfmepg;
    this.mPlayUrl = playUrl;
    this.mPlayFileType = playFileType;
    this.mLanuchFramThreedParty = isLanuchFramThreedParty;
    this.mPlayingIndex = currentPlayFileIndex;
    // Used as the resume point in onPrepared when the playlist path does not apply, such as
    // network or third-party launches.
    this.mCurrentPosition = lastPlayPosition;
    mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_IDLE;
    this.mVideoCanSeek = true;
    mPlayEndAction = PLAYEND_RETURN;
    // A caller can force ffmpeg from the start; otherwise the system player is tried first and
    // errors switch to ffmpeg.
    if (this.mForceUseFfmpeg) {
      this.mMediaPlayerEngineType = 2;
    } else {
      this.mMediaPlayerEngineType = 1;
    }

    mWindowScale = 1.0f;
    mIsHorizontalScroll = false;
    mTouchMode = NONE;
    // The window takes the first free slot, so it never shares one with a window still open.
    this.mIndex = FloatDisplayViewIndex.firstFreeSlot();
    // Registers this view in its slot and counts it; the close paths undo both.
    FloatDisplayViewIndex.mFloatViews[mIndex] = this;
    FloatDisplayViewIndex.mCurrentNumber++;
    // Third-party launches keep an empty playlist, so previous and next do nothing for them.
    if (!mLanuchFramThreedParty) {
      onGetPlayListData(this.mPlayUrl);
    }
    // initView registers the surface callbacks, which start playback once the view is attached and
    // its surface exists.
    initView();

    return true;
  }

  /**
   * Only the view picked by the engine type is made visible; a GONE SurfaceView gets no surface,
   * so only its callback builds the engine.
   */
  private void initView() {
    mAndroidVideoViewLayout = (LinearLayout) findViewById(R.id.float_android_videoview_layout);
    mAndroidVideoView = (VideoSurfaceView) findViewById(R.id.float_android_videoview);
    mAndroidSurfaceHolder = mAndroidVideoView.getHolder();
    mAndroidSurfaceHolder.addCallback(mAndroidSHCallback);
    // Both holders get the same fixed buffer, so switching backends keeps the buffer size.
    mAndroidSurfaceHolder.setFixedSize(SURFACEVIEW_WIDTH, SURFACEVIEW_HEIGHT);
    mAndroidSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    mFfmpegVideoViewLayout = (LinearLayout) findViewById(R.id.float_ffmpeg_videoview_layout);
    mFfmpegVideoView = (VideoSurfaceView) findViewById(R.id.float_ffmpeg_videoview);
    mFfmpegSurfaceHolder = mFfmpegVideoView.getHolder();
    mFfmpegSurfaceHolder.addCallback(mFfmpegSHCallback);
    mFfmpegSurfaceHolder.setFixedSize(SURFACEVIEW_WIDTH, SURFACEVIEW_HEIGHT);
    mFfmpegSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);

    if (mMediaPlayerEngineType == 1) {
      mVideoView = mAndroidVideoView;
      mSurfaceHolder = mAndroidSurfaceHolder;
      mFfmpegVideoView.setVisibility(View.GONE);
      mFfmpegVideoViewLayout.setVisibility(View.GONE);
      mAndroidVideoView.setVisibility(View.VISIBLE);
      mAndroidVideoViewLayout.setVisibility(View.VISIBLE);
    } else {
      mVideoView = mFfmpegVideoView;
      mSurfaceHolder = mFfmpegSurfaceHolder;
      mAndroidVideoView.setVisibility(View.GONE);
      mAndroidVideoViewLayout.setVisibility(View.GONE);
      mFfmpegVideoView.setVisibility(View.VISIBLE);
      mFfmpegVideoViewLayout.setVisibility(View.VISIBLE);
    }

    mContorlPanle = (LinearLayout) findViewById(R.id.float_control_info_panle);
    mCurrentPositionText = (TextView) findViewById(R.id.float_time);
    mPlaySeekBar = (SeekBar) findViewById(R.id.float_speed_bar);
    mPlaySeekBar.setMax(maxValueOfSeekBar);

    mLastBtn = (ImageView) findViewById(R.id.float_last);
    mPlayBtn = (ImageView) findViewById(R.id.float_play_pause);
    mNextBtn = (ImageView) findViewById(R.id.float_next);
    mCloseBtn = (ImageView) findViewById(R.id.float_close);
    mSwitchBtn = (ImageView) findViewById(R.id.float_switch);

    mPromptText = (TextView) findViewById(R.id.float_notify_message);
    mPromptText.setVisibility(View.GONE);

    mBackground = (RecycleImageView) findViewById(R.id.video_bg);
    mLoadingOrBufferingLayout = (RelativeLayout) findViewById(R.id.float_loading);
    mLoadingOrBufferingPBar = (ProgressBar) findViewById(R.id.float_loading_bar);
    mLoadingOrBufferingTextView = (TextView) findViewById(R.id.float_loading_txt);
    mLoadingOrBufferingLayout.setVisibility(View.GONE);

    mPlaySeekBar.setOnSeekBarChangeListener(this);
    mLastBtn.setOnClickListener(this);
    mPlayBtn.setOnClickListener(this);
    mNextBtn.setOnClickListener(this);
    mSwitchBtn.setOnClickListener(this);
    mCloseBtn.setOnClickListener(this);

    // Only local files read the end action from settings; network files keep PLAYEND_RETURN.
    if (mPlayFileType == PLAY_LOCALFILE) {
      mPlayEndAction = CommonPref.instance().getInt(SettingActivity.PERFS_PLAY_END, PLAYEND_RETURN);
    } else if (mPlayFileType == PLAY_NETWORK_NOTCAN_SEEK) {
      mVideoCanSeek = false;
      mIsNetWorkFile = true;
    } else {
      mVideoCanSeek = true;
      mIsNetWorkFile = true;
    }

    // Without a playlist the index is forced to 0 and both step buttons are hidden as well as
    // disabled.
    if (mLanuchFramThreedParty || mPlayFileType == PLAY_NETWORK_NOTCAN_SEEK || mPlayFileType == PLAY_NETWORK_CAN_SEEK) {
      mPlayingIndex = 0;
      mLastBtn.setClickable(false);
      mNextBtn.setClickable(false);
      mLastBtn.setBackgroundResource(R.drawable.float_last_disable);
      mNextBtn.setBackgroundResource(R.drawable.float_next_disable);
      mLastBtn.setVisibility(View.GONE);
      mNextBtn.setVisibility(View.GONE);
    }
    // Previous is disabled on the first entry.
    if (mPlayingIndex == 0) {
      mLastBtn.setClickable(false);
      mLastBtn.setBackgroundResource(R.drawable.float_last_disable);
    } else {
      mLastBtn.setClickable(true);
      mLastBtn.setBackgroundResource(R.drawable.float_last_selector);
    }
    // Next is disabled on the last entry. With an empty playlist size - 1 is -1, so index 0 leaves
    // next enabled, but F_PlayNext then finds no entry to move to.
    if (!mLanuchFramThreedParty && mPlayFileType == PLAY_LOCALFILE) {
      if (mPlayingIndex == mPlayListData.size() - 1) {
        mNextBtn.setClickable(false);
        mNextBtn.setBackgroundResource(R.drawable.float_next_disable);
      } else {
        mNextBtn.setClickable(true);
        mNextBtn.setBackgroundResource(R.drawable.float_next_selector);
      }
    }
  }


  /**
   * 初始化或者显示控制面板
   */
  private void displayContorlPanle(boolean show) {
    // Shows a pause icon while the engine is started and a play icon in every other state; the
    // step buttons are not touched here.
    if (show) {
      mContorlPanle.setVisibility(View.VISIBLE);
      mCurrentPositionText.setVisibility(View.VISIBLE);
      mSwitchBtn.setVisibility(View.VISIBLE);
      mCloseBtn.setVisibility(View.VISIBLE);
      mPlayBtn.setVisibility(View.VISIBLE);
      if (mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_STARTED) {
        mPlayBtn.setBackgroundResource(R.drawable.float_pause_selector);
      } else {
        mPlayBtn.setBackgroundResource(R.drawable.float_play_selector);
      }
    } else {
      mContorlPanle.setVisibility(View.GONE);
      mCurrentPositionText.setVisibility(View.GONE);
      mPlayBtn.setVisibility(View.GONE);
      mSwitchBtn.setVisibility(View.GONE);
      mCloseBtn.setVisibility(View.GONE);
    }
  }


  /**
   * 初始化播放窗口大小和位置
   */
  private void initDisplayPositionAndSize(boolean doubleclick) {

    // ref is 90% of the shorter screen side, e.g. 972 on a 1080 x 1920 screen.
    mScreenHeight = ResolutionUtils.getScreenHeight(mContext);
    mScreenWidth = ResolutionUtils.getScreenWidth(mContext);
    int ref = Math.min(mScreenWidth, mScreenHeight) * 9 / 10;
    // Landscape video: the width is fixed and the height follows the aspect ratio.
    if (mVideoWidth > mVideoHeight) {
      // landscape
      int lastWidth = CommonPref.instance().getInt(PERFS_LAST_WINDOW_WIDTH, 0);
      // A saved width is used only if it is above 0 and below ref, so the window never starts
      // larger than 90% of the shorter side.
      if (lastWidth < ref && lastWidth > 0) {
        ref = lastWidth;
      }
      mWmParams.width = ref;
      if (mVideoWidth > 0) {
        // Example: ref 972 and video 1280 x 720 give 972 * 720 / 1280 = 546 by integer division.
        mWmParams.height = (mWmParams.width) * mVideoHeight / mVideoWidth;
      } else {
        mWmParams.height = (mWmParams.width) * 9 / 16;
      }

    } else {
      // portrait
      int lastHeight = CommonPref.instance().getInt(PERFS_LAST_WINDOW_HEIGHT, 0);
      if (lastHeight < ref && lastHeight > 0) {
        ref = lastHeight;
      }
      // Portrait video: the height is fixed and the width follows, e.g. ref 972 and 720 x 1280
      // give width 546.
      mWmParams.height = ref;
      if (mVideoHeight > 0) {
        mWmParams.width = (mWmParams.height) * mVideoWidth / mVideoHeight;
      } else {
        // Portrait branch. This also runs when both dimensions are 0, because 0 > 0 is false. With
        // mVideoHeight 0, the window is 16:9 with ref as its width, so it fits the screen.
        mWmParams.width = ref;
        mWmParams.height = ref * 9 / 16;
      }
    }

    // Remembered as the base for pinch bounds and for mWindowScale.
    mOrgWidth = mWmParams.width;
    mOrgHeight = mWmParams.height;
    // A width of 0 falls back to 9:16, that is 0.5625.
    if (mVideoWidth > 0) {
      mWidthHeightRatio = mVideoHeight / (float) mVideoWidth;
    } else {
      mWidthHeightRatio = 1080.0f / 1920.0f;// default
    }

    // Centers the window horizontally, e.g. (1080 - 972) / 2 = 54; y is only moved on a double
    // tap.
    mWmParams.x = (mScreenWidth - mWmParams.width) / 2;
    if (doubleclick) {
      // Double tap places the window 38 dp below the top of the screen.
      mWmParams.y = (int) ResolutionUtils.convertDpToPixel(38.0f, mContext);
    }

    MLog.info(TAG, "OrgWxH = " + mOrgWidth + " x " + mOrgHeight + " mWidthHeightRatio=" + mWidthHeightRatio);
    MLog.info(TAG, "ViedoWxH= " + mVideoWidth + " x " + mVideoHeight);
    MLog.info(TAG, "x= " + mWmParams.x + " y= " + mWmParams.y);

    // Pushes the new size to the surface view and republishes the geometry to the shared slot.
    mVideoView.setVideoScale(mWmParams.width, mWmParams.height);
    mVideoView.invalidate();
    mWindowScale = 1.0f;
    FloatDisplayViewIndex.mHeight[mIndex] = mWmParams.height;
    FloatDisplayViewIndex.mXPoint[mIndex] = mWmParams.x;
    FloatDisplayViewIndex.mYPoint[mIndex] = mWmParams.y;
  }

  /**
   * Lets at most half the window leave the screen on each side. Example: width 600 and x -400 give
   * x = -300.
   */
  private void modifyDisplayPosition() {
    //左右不能越出屏幕
    if (mWmParams.x < -mWmParams.width / 2) {
      mWmParams.x = -mWmParams.width / 2;
    } else if (mWmParams.x > (mScreenWidth - mWmParams.width / 2)) {
      mWmParams.x = (mScreenWidth - mWmParams.width / 2);
    }
    //上下不能越界
    if (mWmParams.y < -mWmParams.height / 2) {
      mWmParams.y = -mWmParams.height / 2;
    } else if (mWmParams.y > (mScreenHeight - mWmParams.height / 2)) {
      mWmParams.y = (mScreenHeight - mWmParams.height / 2);
    }
    // Other code reads these shared arrays to know where this window is.
    FloatDisplayViewIndex.mXPoint[mIndex] = mWmParams.x;
    FloatDisplayViewIndex.mYPoint[mIndex] = mWmParams.y;
    FloatDisplayViewIndex.mWidth[mIndex] = mWmParams.width;
    FloatDisplayViewIndex.mHeight[mIndex] = mWmParams.height;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    MLog.info(TAG, "onConfigurationChanged()..");

    // Screen size is read again, since rotation swaps width and height.
    mScreenHeight = ResolutionUtils.getScreenHeight(mContext);
    mScreenWidth = ResolutionUtils.getScreenWidth(mContext);

    if (mWmParams != null && mWindowManager != null) {
      // A window wider than the new screen shrinks to the screen width, height from the ratio:
      // 1500 wide on a 1080 wide screen gives 1080 x 607 at 0.5625.
      if (mWmParams.width > mScreenWidth) {
        float temp = mScreenWidth;
        mWmParams.width = mScreenWidth;
        mWmParams.height = (int) (mWidthHeightRatio * temp);
      }
      modifyDisplayPosition();
      mVideoView.setVideoScale(mWmParams.width, mWmParams.height);

      // updateViewLayout throws if the view is no longer attached; that case is ignored and the
      // arrays are still updated.
      try {
        mWindowManager.updateViewLayout(FloatDisplayView.this, mWmParams);
      } catch (Exception e) {

      }
      FloatDisplayViewIndex.mXPoint[mIndex] = mWmParams.x;
      FloatDisplayViewIndex.mYPoint[mIndex] = mWmParams.y;
      FloatDisplayViewIndex.mWidth[mIndex] = mWmParams.width;
      FloatDisplayViewIndex.mHeight[mIndex] = mWmParams.height;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // Raw coordinates are screen based; the Y value is shifted by 25 px, and both drag paths use
    // the shifted value.
    mTouchCurrentX = event.getRawX();
    mTouchCurrentY = event.getRawY() - 25;
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        mTouchMode = NONE;
        // Offset of the finger inside the view, so a drag keeps the same point of the window under
        // the finger.
        mTouchStartX = event.getX();
        mTouchStartY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        // A tap that did not become a drag or zoom toggles the panel; showing it restarts the 5 s
        // auto-hide.
        if (mTouchMode == NONE) {
          if (mContorlPanle.isShown()) {
            displayContorlPanle(false);
          } else {
            mHandler.removeMessages(F_HideContorlBar);
            displayContorlPanle(true);
            mHandler.sendEmptyMessageDelayed(F_HideContorlBar, 5000);
          }
        } else if (mTouchMode == DRAG) {
          // Window origin is the finger's screen position minus its offset in the view: raw x 300
          // with offset 40 gives x = 260.
          mWmParams.x = (int) (mTouchCurrentX - mTouchStartX);
          mWmParams.y = (int) (mTouchCurrentY - mTouchStartY);
          modifyDisplayPosition();
          try {
            mWindowManager.updateViewLayout(FloatDisplayView.this, mWmParams);
          } catch (Exception e) {
          }
        } else if (mTouchMode == ZOOM) {
        } else if (mTouchMode == DOUBLE_CLICK) {
        }

        // Start offsets are cleared so the next gesture starts fresh.
        mTouchMode = NONE;
        mTouchStartY = 0;
        mTouchStartX = 0;
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        // Spacing comes from Util.spacing; zoom mode starts only when the two fingers are more
        // than 10 px apart.
        mOldTwoPointDist = Util.spacing(event);
        if (mOldTwoPointDist > 10f) {
          mTouchMode = ZOOM;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Each move that changes the spacing by more than 10 px applies one 5% step.
        if (mTouchMode == ZOOM) {
          try {
            mCurrentTwoPointDist = Util.spacing(event);
          } catch (Exception e) {
            break;
          }
          float oldWidth = mWmParams.width;

          MLog.info(TAG, " dest:" + (mCurrentTwoPointDist - mOldTwoPointDist) + " oldWidth:" + oldWidth + " HalfmOrgWidth"
              + mOrgWidth / 2);

          mNeedUpdateSize = false;

          // Grows while narrower than the screen: 600 becomes 630, and with ratio 0.5625 the
          // height becomes 354.
          if (mCurrentTwoPointDist - mOldTwoPointDist > 10f) {
            if (oldWidth < mScreenWidth) {
              mNeedUpdateSize = true;
              oldWidth = oldWidth * (1 + ZOOM_SCALE);
            } else {
              float offset = ResolutionUtils.convertDpToPixel(10.0f, mContext);
              mWmParams.width = (mScreenWidth - (int) offset);

            }

            mOldTwoPointDist = mCurrentTwoPointDist;
            mWindowScale = oldWidth / mOrgWidth;
          } else if (mCurrentTwoPointDist - mOldTwoPointDist < -10f) {
            if (oldWidth > (mOrgWidth * 2 / 3)) {
              mNeedUpdateSize = true;
              oldWidth = oldWidth * (1 - ZOOM_SCALE);
            } else {
              oldWidth = (mOrgWidth * 2 / 3);
              mWmParams.width = (mOrgWidth * 2 / 3);
            }
            mOldTwoPointDist = mCurrentTwoPointDist;
            mWindowScale = oldWidth / mOrgWidth;
          }
          MLog.info(TAG, "mWindowScale= " + mWindowScale);
          // Only a real 5% step resizes the video; the height always follows the ratio, and the
          // panel is hidden while resizing.
          if (mNeedUpdateSize) {
            mWmParams.width = (int) oldWidth;
            mWmParams.height = (int) (mWidthHeightRatio * oldWidth);

            mVideoView.setVideoScale(mWmParams.width, mWmParams.height);
            if (mContorlPanle.isShown()) {
              displayContorlPanle(false);
            }
          }

        } else {
          // Moves of 10 px or less count as a tap; past that the window follows the finger and the
          // mode turns to DRAG.
          if (Math.abs(mTouchStartX - event.getX()) > 10 || Math.abs(mTouchStartY - event.getY()) > 10) {
            if (mContorlPanle.isShown()) {
              displayContorlPanle(false);
            }

            mWmParams.x = (int) (mTouchCurrentX - mTouchStartX);
            mWmParams.y = (int) (mTouchCurrentY - mTouchStartY);
            modifyDisplayPosition();
            try {
              mWindowManager.updateViewLayout(FloatDisplayView.this, mWmParams);
            } catch (Exception e) {
            }
            mTouchMode = DRAG;
          }
        }
        // Every move publishes the geometry and saves the size, landscape as width and portrait as
        // height, matching what initDisplayPositionAndSize reads.
        FloatDisplayViewIndex.mXPoint[mIndex] = mWmParams.x;
        FloatDisplayViewIndex.mYPoint[mIndex] = mWmParams.y;
        FloatDisplayViewIndex.mWidth[mIndex] = mWmParams.width;
        FloatDisplayViewIndex.mHeight[mIndex] = mWmParams.height;
        if (mVideoWidth > mVideoHeight) {
          CommonPref.instance().putInt(PERFS_LAST_WINDOW_WIDTH, mWmParams.width);
        } else {
          CommonPref.instance().putInt(PERFS_LAST_WINDOW_HEIGHT, mWmParams.height);
        }
        break;
    }

    // The event still goes to the superclass after the window has been moved.
    return super.onTouchEvent(event);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    MLog.info(TAG, "seekBar.onStopTrackingTouch()");
    // Maps the bar to ms: progress 40 with a 300000 ms duration gives 120000.
    if (mVideoCanSeek) {
      int progress = seekBar.getProgress();
      int seekToTime = 0;
      try {
        if (mDuration > 0) {
          seekToTime = (int) ((1.0 * progress / maxValueOfSeekBar) * mDuration);
        }
      } catch (Exception e) {
      }
      changeProgressTime(seekToTime);
      seekToVideo(seekToTime);
      // Ending the drag lets the refresh loop drive the bar again, and the panel hides 5 s later.
      mIsHorizontalScroll = false;
      mHandler.removeMessages(F_HideContorlBar);
      mHandler.sendEmptyMessageDelayed(F_HideContorlBar, 5000);
    } else {
      // Non-seekable streams only get a prompt; no seek is made.
      showPromptText(getResources().getString(R.string.video_cannot_seek));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    MLog.info(TAG, "seekBar.onStartTrackingTouch()......");
    // Non-seekable streams do not enter drag mode, so their label is not updated while the bar
    // moves.
    if (mVideoCanSeek) {
      mIsHorizontalScroll = true;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // While dragging, the label shows the thumb's time.
    if (mIsHorizontalScroll) {
      // Same mapping as the seek: progress 25 of a 120000 ms file shows 30000 ms.
      int barProgress = seekBar.getProgress();
      int currentTime = 0;
      try {
        if (mDuration > 0) {
          currentTime = (int) ((1.0 * barProgress / maxValueOfSeekBar) * mDuration);
        }
      } catch (Exception e) {
      }
      changeProgressTime(currentTime);
    }
  }

  @Override
  public void onClick(View v) {
    if (v != null) {
      switch (v.getId()) {
        case R.id.float_play_pause:
          // The icon is set before the state changes; pause and start check the engine state again
          // themselves.
          switch (mMediaPlayerEngineState) {
            case BasePlayer.MEDIA_PLAYER_STARTED:
              mPlayBtn.setBackgroundResource(R.drawable.float_play_selector);
              pausePlayVideo();
              break;
            case BasePlayer.MEDIA_PLAYER_PAUSED:
              mPlayBtn.setBackgroundResource(R.drawable.float_pause_selector);
              startPlayVideo();
              break;
            // IDLE is the state after completion; only the do-nothing end action on local files
            // replays the current entry, after 1 s.
            case BasePlayer.MEDIA_PLAYER_IDLE:
              if (mPlayEndAction == PLAYEND_NODO && mPlayFileType == PLAY_LOCALFILE) {
                if (mHandler != null) {
                  Message msg = Message.obtain();
                  msg.what = F_PlayFile;
                  msg.arg1 = mPlayingIndex;
                  mHandler.sendMessageDelayed(msg, 1000);
                }
              }
              break;
            default:
              break;
          }
          break;

        case R.id.float_close:

          // The engine is released and the position saved before the view leaves the window
          // manager.
          releaseMediaPlayerEngine();
          // Only local playlist files keep a resume position.
          if (!mLanuchFramThreedParty && mPlayListData != null) {
            if (!mLanuchFramThreedParty && mPlayFileType == PLAY_LOCALFILE) {
              setLastPosition(mPlayingIndex, mCurrentPosition);
            }
          }
          if (mMediaPlayerEngine != null) {
            mMediaPlayerEngine.release();
          }
          mMediaPlayerEngine = null;

          // Removes the window and frees its slot; the count never goes below 0.
          if (mWindowManager != null) {
            try {
              mWindowManager.removeView(FloatDisplayView.this);
            } catch (Exception e) {
            }
            if (FloatDisplayViewIndex.mCurrentNumber > 0) {
              FloatDisplayViewIndex.mCurrentNumber--;
              FloatDisplayViewIndex.mFloatViews[mIndex] = null;
            } else {
              FloatDisplayViewIndex.mCurrentNumber = 0;
              FloatDisplayViewIndex.mFloatViews[mIndex] = null;
            }
          }
          break;
        case R.id.float_switch:

          // Same teardown as close, then the same URL is handed on.
          releaseMediaPlayerEngine();
          if (!mLanuchFramThreedParty) {
            if (mPlayFileType == PLAY_LOCALFILE) {
              setLastPosition(mPlayingIndex, mCurrentPosition);
            }
          }
          if (mMediaPlayerEngine != null) {
            mMediaPlayerEngine.release();
          }
          mMediaPlayerEngine = null;

          if (mWindowManager != null) {
            try {
              mWindowManager.removeView(FloatDisplayView.this);
            } catch (Exception e) {
            }
            if (FloatDisplayViewIndex.mCurrentNumber > 0) {
              FloatDisplayViewIndex.mCurrentNumber--;
              FloatDisplayViewIndex.mFloatViews[mIndex] = null;
            } else {
              FloatDisplayViewIndex.mCurrentNumber = 0;
              FloatDisplayViewIndex.mFloatViews[mIndex] = null;
            }
          }
          // Passes the URL, file type and launch flag to NavigationUtils.toMediaPlayVideo.
          NavigationUtils.toMediaPlayVideo(getContext(), mPlayUrl, mPlayFileType, mLanuchFramThreedParty);
          break;
        case R.id.float_last:
          // Steps go through the handler, so buttons and completion share one path.
          if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(F_PlayLast, 0);
          }
          break;
        case R.id.float_next:
          if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(F_PlayNext, 0);
          }
          break;
      }
    }
  }


  /**
   * Bound to the looper of the thread that builds the view; every F_* message and delay runs
   * there.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      String displayText = "";
      switch (msg.what) {
        case F_HideContorlBar:
          // The panel stays while the user is still dragging the seek bar.
          if (!mIsHorizontalScroll) {
            displayContorlPanle(false);
          }
          break;
        // Repeats every second while the window is shown. Progress = position * 100 /
        // duration. Example: 30000 of 120000 ms gives 25. The bar is not updated while the user is
        // dragging it.
        case F_RefreshCurrentPosition:
          // Non-seekable network streams get no progress updates at all.
          if ((mVideoCanSeek || mPlayFileType == PLAY_LOCALFILE) && !mIsHorizontalScroll) {
            mCurrentPosition = getCurrentPosition();
            // -1 means not playing, so a paused position and bar stay as they are.
            if (mCurrentPosition >= 0) {
              changeProgressTime(mCurrentPosition);
              int seekToTime = 0;
              try {
                if (mDuration > 0) {
                  seekToTime = (int) (1.0 * mCurrentPosition * maxValueOfSeekBar / mDuration);
                }
              } catch (Exception e) {
              }
              mPlaySeekBar.setProgress(seekToTime);
            }
          }
          // The loop reschedules itself only while attached, so it ends once the window is
          // removed.
          if (mHandler != null && isAttachedToWindow()) {
            mHandler.sendEmptyMessageDelayed(F_RefreshCurrentPosition, 1000); // 刷新进度
          }

          break;
        case F_HidePromptText:
          hidePromptText();
          break;

        case F_Exiting:
          MLog.info(TAG, "F_Exiting MediaPlay");
          FloatDisplayView.this.releaseMediaPlayerEngine();

          if (!mLanuchFramThreedParty && mPlayFileType == PLAY_LOCALFILE && mPlayListData != null) {
            // A file stopped within 2 s of its end resumes from 0: duration 60000 and position
            // 58500 save 0.
            if ((mCurrentPosition) > (mDuration - 2 * 1000)) {
              mCurrentPosition = 0;
            }
            setLastPosition(mPlayingIndex, mCurrentPosition);
          }
          break;

        case F_Exited:
          MLog.info(TAG, "F_Exited MediaPlay.");
          // Releases the engine here too, so F_Exited works on its own.
          if (mMediaPlayerEngine != null) {
            mMediaPlayerEngine.release();
          }
          mMediaPlayerEngine = null;
          // With ffmpeg requested, the window stays open and the ffmpeg surface view is shown; its
          // surfaceCreated builds and prepares a new engine.
          if (mForceUseFfmpeg) {
            if (mMediaPlayerEngineType == 1) {
              mForceUseFfmpeg = false;
              mMediaPlayerEngineType = 2;
              if (mMediaPlayerEngineType == 1) {
                FloatDisplayView.this.mVideoView = mAndroidVideoView;
                FloatDisplayView.this.mSurfaceHolder = mAndroidSurfaceHolder;
                mFfmpegVideoView.setVisibility(View.GONE);
                mFfmpegVideoViewLayout.setVisibility(View.GONE);
                mAndroidVideoView.setVisibility(View.VISIBLE);
                mAndroidVideoViewLayout.setVisibility(View.VISIBLE);
              } else {
                FloatDisplayView.this.mVideoView = mFfmpegVideoView;
                FloatDisplayView.this.mSurfaceHolder = mFfmpegSurfaceHolder;
                mAndroidVideoView.setVisibility(View.GONE);
                mAndroidVideoViewLayout.setVisibility(View.GONE);
                mFfmpegVideoView.setVisibility(View.VISIBLE);
                mFfmpegVideoViewLayout.setVisibility(View.VISIBLE);
              }

            } else {
              mFfmpegVideoView.setVisibility(View.GONE);
              mFfmpegVideoViewLayout.setVisibility(View.GONE);
              FloatDisplayView.this.mVideoView = mFfmpegVideoView;
              FloatDisplayView.this.mSurfaceHolder = mFfmpegSurfaceHolder;
              mFfmpegVideoView.setVisibility(View.VISIBLE);
              mFfmpegVideoViewLayout.setVisibility(View.VISIBLE);
            }

          } else {
            // Otherwise the window is removed and its slot freed, as in the close button.
            if (mWindowManager != null) {
              try {
                mWindowManager.removeView(mFloatDisplayView);
              } catch (Exception e) {
              }
              if (FloatDisplayViewIndex.mCurrentNumber > 0) {
                FloatDisplayViewIndex.mCurrentNumber--;
                FloatDisplayViewIndex.mFloatViews[mIndex] = null;
              } else {
                FloatDisplayViewIndex.mCurrentNumber = 0;
                FloatDisplayViewIndex.mFloatViews[mIndex] = null;
              }
            }
          }
          // Lets a later completion schedule an exit again.
          mMediaDisplayActivityState = MediaDisplayActivityState.IDLE;
          break;

        case F_RefreshWindowSize:
          try {
            if (mWindowManager != null) {
              // Sent when a surface changes size; a failure while detached is ignored.
              mWindowManager.updateViewLayout(FloatDisplayView.this, mWmParams);
            }
          } catch (Exception e) {

          }
          break;

        case F_PlayFile:
          // Only local files can be replayed by index; the index comes in arg1.
          if (mPlayFileType == PLAY_LOCALFILE) {
            if (!mLanuchFramThreedParty && mPlayListData != null) {

              // Saves the current entry's position, reset to 0 when within 2 s of the end.
              if (mCurrentPosition > (mDuration - 2000)) {
                mCurrentPosition = 0;
              }
              setLastPosition(mPlayingIndex, mCurrentPosition);
            }
            // Clears the ffmpeg request so the new entry starts on the system player.
            mForceUseFfmpeg = false;
            FloatDisplayView.this.replay(msg.arg1);

            // Refreshes the step buttons for the new index, using the same rules as initView.
            if (mPlayingIndex == 0) {
              mLastBtn.setClickable(false);
              mLastBtn.setBackgroundResource(R.drawable.float_last_disable);
            } else {
              mLastBtn.setClickable(true);
              mLastBtn.setBackgroundResource(R.drawable.float_last_selector);
            }

            if (mPlayFileType == PLAY_LOCALFILE) {
              if (mPlayingIndex == mPlayListData.size() - 1) {
                mNextBtn.setClickable(false);
                mNextBtn.setBackgroundResource(R.drawable.float_next_disable);
              } else {
                mNextBtn.setClickable(true);
                mNextBtn.setBackgroundResource(R.drawable.float_next_selector);
              }
            }
          }
          break;
        case F_PlayNext:
          if (mPlayFileType == PLAY_LOCALFILE) {
            if (!mLanuchFramThreedParty && mPlayListData != null) {

              if (mCurrentPosition > (mDuration - 2000)) {
                mCurrentPosition = 0;
              }
              setLastPosition(mPlayingIndex, mCurrentPosition);
            }

            // Moves only when a later entry exists; on the last entry displayText stays empty and
            // nothing plays.
            if (mPlayingIndex < mPlayListData.size() - 1) {
              mForceUseFfmpeg = false;
              mPlayingIndex++;
              displayText = getResources().getString(R.string.console_next);
              FloatDisplayView.this.replay(mPlayingIndex);

            }

            if (mPlayingIndex == 0) {
              mLastBtn.setClickable(false);
              mLastBtn.setBackgroundResource(R.drawable.float_last_disable);
            } else {
              mLastBtn.setClickable(true);
              mLastBtn.setBackgroundResource(R.drawable.float_last_selector);
            }

            if (mPlayFileType == PLAY_LOCALFILE) {
              if (mPlayingIndex == mPlayListData.size() - 1) {
                mNextBtn.setClickable(false);
                mNextBtn.setBackgroundResource(R.drawable.float_next_disable);
              } else {
                mNextBtn.setClickable(true);
                mNextBtn.setBackgroundResource(R.drawable.float_next_selector);
              }
            }
          }
          showPromptText(displayText);
          break;
        case F_PlayLast:
          if (mPlayFileType == PLAY_LOCALFILE) {
            // Saves the position as it is, without the near-end reset used by the other steps.
            if (!mLanuchFramThreedParty && mPlayListData != null) {
              setLastPosition(mPlayingIndex, mCurrentPosition);
            }

            // Moves only when an earlier entry exists.
            if (mPlayingIndex > 0) {
              mForceUseFfmpeg = false;
              mPlayingIndex--;
              displayText = getResources().getString(R.string.console_last);
              FloatDisplayView.this.replay(mPlayingIndex);

              if (mPlayingIndex == 0) {
                mLastBtn.setClickable(false);
                mLastBtn.setBackgroundResource(R.drawable.float_last_disable);
              } else {
                mLastBtn.setClickable(true);
                mLastBtn.setBackgroundResource(R.drawable.float_last_selector);
              }

              if (mPlayFileType == PLAY_LOCALFILE) {
                if (mPlayingIndex == mPlayListData.size() - 1) {
                  mNextBtn.setClickable(false);
                  mNextBtn.setBackgroundResource(R.drawable.float_next_disable);
                } else {
                  mNextBtn.setClickable(true);
                  mNextBtn.setBackgroundResource(R.drawable.float_next_selector);
                }
              }
            }
          }
          // Shows the step prompt, or an empty one when there was no earlier entry.
          showPromptText(displayText);
          break;

        default:
          MLog.info(TAG, "handleMessage()/Undefined Message: " + msg.what);
          break;
      }
      super.handleMessage(msg);
    }
  };


  private GestureDetector.SimpleOnGestureListener mOnGestureDetectorListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      MLog.info(TAG, "onDoubleTap() ");
      // Marks the gesture as a double tap and resizes the window from the video size, placing it
      // near the top.
      mTouchMode = DOUBLE_CLICK;
      initDisplayPositionAndSize(true);
      return super.onDoubleTap(e);
    }
  };


  private void showPromptText(String text) {
    MLog.info(TAG, text);
    if (mVideoView != null && mPromptText != null && text != null) {
      // Cancels a pending hide so each new text stays the full 2 s.
      cancelDelay(F_HidePromptText);
      mPromptText.setText(text);
      if (!mPromptText.isShown()) {
        mPromptText.setVisibility(View.VISIBLE);
        mPromptText.setGravity(Gravity.NO_GRAVITY);
      }
      // The prompt hides itself 2 s after the last call.
      hideDelay(F_HidePromptText, 2000);
    }
  }


  private void hidePromptText() {
    if (mPromptText != null) {
      mPromptText.setVisibility(View.GONE);
    }
  }


  private void hideDelay(int what, int delayMillis) {
    if (mHandler != null) {
      mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }
  }


  private void cancelDelay(int what) {
    if (mHandler != null) {
      mHandler.removeMessages(what);
    }
  }


  /**
   * Switches to another playlist entry by rebuilding the engine on a fresh surface; it only acts
   * for local files.
   */
  public void replay(int currentPlayFileIndex) {
    this.mPlayingIndex = currentPlayFileIndex;
    if (mPlayFileType == PLAY_LOCALFILE) {
      // The index must be inside the playlist; List.get throws otherwise.
      VideoInfo temp = mPlayListData.get(mPlayingIndex);
      // Custom entries take their URL from getVideoCodec; others join path and name.
      if (temp.custom) {
        mPlayUrl = temp.getVideoCodec();
      } else {
        mPlayUrl = temp.getPath() + File.separator + temp.getName();
      }
      MLog.info(TAG, "currentPlayFileIndex:" + this.mPlayingIndex + " mPlayUrl:" + mPlayUrl);
      mVideoCanSeek = true;
      // The old engine is stopped and released before any new one is created.
      releaseMediaPlayerEngine();
      if (mMediaPlayerEngine != null) {
        mMediaPlayerEngine.release();
      }
      mMediaPlayerEngine = null;
      // Hiding both views and then showing one gets the shown view a new surface, and its
      // surfaceCreated builds the new engine.
      mFfmpegVideoView.setVisibility(View.GONE);
      mAndroidVideoView.setVisibility(View.GONE);
      if (mForceUseFfmpeg) {
        mMediaPlayerEngineType = 2;
      } else {
        mMediaPlayerEngineType = 1;
      }
      // Each new entry starts with a fresh retry count.
      mTryagainTimes = 0;

      if (mMediaPlayerEngineType == 1) {
        FloatDisplayView.this.mVideoView = mAndroidVideoView;
        FloatDisplayView.this.mSurfaceHolder = mAndroidSurfaceHolder;
        mFfmpegVideoView.setVisibility(View.GONE);
        mFfmpegVideoViewLayout.setVisibility(View.GONE);
        mAndroidVideoView.setVisibility(View.VISIBLE);
        mAndroidVideoViewLayout.setVisibility(View.VISIBLE);
      } else {
        FloatDisplayView.this.mVideoView = mFfmpegVideoView;
        FloatDisplayView.this.mSurfaceHolder = mFfmpegSurfaceHolder;
        mAndroidVideoView.setVisibility(View.GONE);
        mAndroidVideoViewLayout.setVisibility(View.GONE);
        mFfmpegVideoView.setVisibility(View.VISIBLE);
        mFfmpegVideoViewLayout.setVisibility(View.VISIBLE);
      }
    }
  }


  /**
   * 初始化播放引擎
   */
  private void initMediaPlayerEngine() {
    // Called from surfaceCreated, so each new surface gets its own engine in state INITIALIZED.
    mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_IDLE;
    mMediaPlayerEngine = new MediaPlayerEngine(mMediaPlayerEngineType);
    if (mMediaPlayerEngine != null) {
      mMediaPlayerEngine.setOnBufferingUpdateListener(this);
      mMediaPlayerEngine.setOnCompletionListener(this);
      mMediaPlayerEngine.setOnPreparedListener(this);
      mMediaPlayerEngine.setOnVideoSizeChangedListener(this);
      mMediaPlayerEngine.setOnErrorListener(this);
      mMediaPlayerEngine.setOnInfoListener(this);
      mMediaPlayerEngine.setOnSeekCompleteListener(this);
      mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_INITIALIZED;
      // The background covers the surface until startPlayVideo hides it.
      mBackground.setVisibility(View.VISIBLE);
      // Network files show a loading message until playback starts.
      if (mIsNetWorkFile) {
        mLoadingOrBufferingLayout.setVisibility(View.VISIBLE);
        mLoadingOrBufferingTextView.setText(getResources().getString(R.string.network_loading));
      }
    }
  }


  /**
   * 获取音视频文件相关属性
   */
  private void getVideoAudioInfo() {
    MLog.info(TAG, "getVideoAudioInfo");
    // Values are reset first, so a failed read leaves 0, which the sizing code handles.
    mDuration = 0;
    mVideoWidth = 0;
    mVideoHeight = 0;
    if (mMediaPlayerEngine != null) {
      // The engine is only asked for its duration and size once it is prepared, started or paused.
      if (mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_STARTED || mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_PREPARED || mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_PAUSED) {
        mDuration = mMediaPlayerEngine.getDuration();
        mVideoWidth = mMediaPlayerEngine.getVideoWidth();
        mVideoHeight = mMediaPlayerEngine.getVideoHeight();

        if (mHandler != null) {
          // Starts the one-second refresh loop, which reschedules itself.
          mHandler.sendEmptyMessageDelayed(F_RefreshCurrentPosition, 1000); // 刷新进度
        }
        // Sizes the window from the video dimensions just read.
        initDisplayPositionAndSize(false);
      }
    }
  }


  private void perpareVideo() {
    if (mMediaPlayerEngine != null) {
      // Prepares only from INITIALIZED, so a second surfaceCreated on the same engine does not
      // prepare it twice.
      if (mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_INITIALIZED) {
        try {
          mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_PREPARING;
          mMediaPlayerEngine.setDataSource(null, mPlayUrl);
          mMediaPlayerEngine.setNetFile(mIsNetWorkFile);
          mMediaPlayerEngine.setCPUParameter(1, 4000);
          // The surface holder matches the engine type picked at that time.
          mMediaPlayerEngine.setDisplay(mSurfaceHolder);
          mMediaPlayerEngine.prepare();
        } catch (Exception e) {
          MLog.error(TAG, "perpareVideo  Exception e" + e.getMessage() + "android perpareVideo fail,chang to restart ffmpeg..");
          mMediaPlayerEngine.reset();
          mMediaPlayerEngine.release();
          // Any prepare failure moves to ffmpeg; showing its surface view lets its surfaceCreated
          // build and prepare an ffmpeg engine.
          mMediaPlayerEngineType = 2;
          if (mMediaPlayerEngineType == 1) {
            FloatDisplayView.this.mVideoView = mAndroidVideoView;
            FloatDisplayView.this.mSurfaceHolder = mAndroidSurfaceHolder;
            mFfmpegVideoView.setVisibility(View.GONE);
            mFfmpegVideoViewLayout.setVisibility(View.GONE);
            mAndroidVideoView.setVisibility(View.VISIBLE);
            mAndroidVideoViewLayout.setVisibility(View.VISIBLE);
          } else {
            FloatDisplayView.this.mVideoView = mFfmpegVideoView;
            FloatDisplayView.this.mSurfaceHolder = mFfmpegSurfaceHolder;
            mAndroidVideoView.setVisibility(View.GONE);
            mAndroidVideoViewLayout.setVisibility(View.GONE);
            mFfmpegVideoView.setVisibility(View.VISIBLE);
            mFfmpegVideoViewLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    }
  }


  private void startPlayVideo() {
    MLog.info(TAG, "startPlayVideo...");
    // Starts from prepared, paused or stopped, then hides the background and loading views.
    if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_PREPARED || mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_PAUSED
        || mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_STOPPED)) {
      mMediaPlayerEngine.start();
      mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_STARTED;
      mBackground.setVisibility(View.GONE);
      if (mIsNetWorkFile) {
        mLoadingOrBufferingLayout.setVisibility(View.GONE);
      }
    }
  }


  /**
   * 暂停播放音视频文件
   */
  private void pausePlayVideo() {
    // Pauses only while playing; other states are left as they are.
    if (mMediaPlayerEngine != null && mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_STARTED) {
      MLog.info(TAG, "pausePlayVideo");
      mMediaPlayerEngine.pause();
      mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_PAUSED;
    }
  }


  private void seekToVideo(long msec) {
    // Seeks only once the engine is prepared; ms are cast to int for the engine.
    if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_STARTED || mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_PREPARED
        || mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_PAUSED)) {
      MLog.info(TAG, "seekTo " + msec + "msec");
      mMediaPlayerEngine.seekTo((int) msec);
    }
  }


  private int getCurrentPosition() {
    int currentPosition = -1;
    if (mMediaPlayerEngine != null) {
      // Returns -1 unless playing, and also for negative engine values, so callers can tell no
      // value apart from position 0.
      if (mMediaPlayerEngineState == BasePlayer.MEDIA_PLAYER_STARTED) {
        currentPosition = mMediaPlayerEngine.getCurrentPosition();
        if (currentPosition < 0) {
          currentPosition = -1;
        }
      }
    }
    return currentPosition;
  }


  private void releaseMediaPlayerEngine() {
    if (mMediaPlayerEngine != null) {
      MLog.info(TAG, "stopPlay");
      // Stop, reset, release, then null; the state becomes STOPPED even when there was no engine.
      mMediaPlayerEngine.stop();
      mMediaPlayerEngine.reset();
      mMediaPlayerEngine.release();
      mMediaPlayerEngine = null;
    }
    mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_STOPPED;
  }

  @Override
  public void onPrepared(MediaPlayerEngine mp) {
    MLog.info(TAG, "MediaPlayerEngine--- onPrepared()");
    // PREPARED has to be set before getVideoAudioInfo, which reads only in prepared states.
    mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_PREPARED;
    getVideoAudioInfo();
    // The 320 x 240 default is set after the window was sized, so it only affects later sizing
    // such as a double tap.
    if (mVideoHeight <= 0 || mVideoWidth <= 0) {
      mVideoHeight = 240;
      mVideoWidth = 320;
    }
    startPlayVideo();


    // Example: 125000 ms gives 125 s for TimeUtil.IntToDurationString.
    if (mVideoCanSeek || mPlayFileType == PLAY_LOCALFILE) {
      mDurationText = TimeUtil.IntToDurationString((int) (mDuration / 1000), false);
    }
    // Local playlist files resume from the saved position; other playback resumes from the
    // position passed to intPlayer.
    if (!mLanuchFramThreedParty && mVideoCanSeek && mPlayFileType == PLAY_LOCALFILE) {
      mCurrentPosition = getLastPosition(mPlayingIndex);
      // Skips resuming within the last second: duration 60000 and saved 59500 start at 0.
      if (mCurrentPosition > 0 && mCurrentPosition < (mDuration - 1000)) {
        MLog.info(TAG, mPlayingIndex + " begin seek to " + mCurrentPosition / 1000 + "s ");
        seekToVideo(mCurrentPosition);
      }
    } else {
      MLog.error(TAG, "MediaPlayerEngine/ onPrepared()" + mVideoCanSeek + " ");
      if (mVideoCanSeek && mCurrentPosition > 0 && mCurrentPosition < (mDuration - 1000)) {
        MLog.info(TAG, mPlayingIndex + " begin seek to " + mCurrentPosition / 1000 + "s ");
        seekToVideo(mCurrentPosition);
      }
    }
    // The panel hides 8 s after playback starts.
    mHandler.sendEmptyMessageDelayed(F_HideContorlBar, 8 * 1000);
  }

  @Override
  public void onVideoSizeChanged(MediaPlayerEngine mp, int width, int height) {
    MLog.info(TAG, "MediaPlayerEngine--- onVideoSizeChanged()");
  }

  @Override
  public boolean onInfo(MediaPlayerEngine mp, int what, int extra) {
    MLog.info(TAG, "MediaPlayerEngine onInfo(" + what + "," + extra + ")");
    // Returning false leaves info events unhandled.
    return false;
  }

  @Override
  public boolean onError(MediaPlayerEngine mp, int what, int extra) {
    MLog.error(TAG, "MediaPlayerEngine/onError(" + what + "," + extra + ")");
    // A system player error asks for ffmpeg; F_Exited below then switches the surface view.
    if (mMediaPlayerEngineType == 1) {
      MLog.error(TAG, "mForceUseFfmpeg=" + mForceUseFfmpeg);
      mForceUseFfmpeg = true;
    } else {
      // With ffmpeg, extra 107 is only logged and the window keeps playing.
      if (extra == 107) {
        MLog.error(TAG, "prepare audio Error ");
        return true;
      } else if (extra == 102) {
        // Extra 102 retries ffmpeg four times; the fifth error shows a toast and clears the flag,
        // so F_Exited closes the window.
        mTryagainTimes++;
        if (mTryagainTimes < 5) {
          mForceUseFfmpeg = true;
        } else {
          mForceUseFfmpeg = false;
          Toast.makeText(mContext, mContext.getString(R.string.info_onlinevideo_connect_fail), Toast.LENGTH_LONG).show();
        }
        MLog.error(TAG, "ERROR_URL_RESOURCE_NOT_AVAILABLE mTryagainTimes:" + mTryagainTimes);
      }
    }

    // Other ffmpeg errors exit unless ffmpeg was already requested.
    if (mHandler != null) {
      MLog.info(TAG, "local file onCompletion()/return to main view");
      mMediaDisplayActivityState = MediaDisplayActivityState.EXTING;
      FloatDisplayView.this.mHandler.sendEmptyMessage(F_Exited);
    }
    return true;
  }

  @Override
  public void onSeekComplete(MediaPlayerEngine mp) {
    MLog.info(TAG, "MediaPlayerEngine/ onSeekComplete()");
  }

  @Override
  public void onCompletion(MediaPlayerEngine mp) {
    MLog.info(TAG, "MediaPlayerEngine/onCompletion()");

    // IDLE lets the play button replay under the do-nothing end action.
    mMediaPlayerEngineState = BasePlayer.MEDIA_PLAYER_IDLE;

    mCurrentPosition = 0;
    mPlaySeekBar.setProgress(0);
    mForceUseFfmpeg = false;
    if (mPlayFileType == PLAY_LOCALFILE) {
      if (!mLanuchFramThreedParty) {
        // A finished file resumes from the start next time.
        setLastPosition(mPlayingIndex, 0);
      }
      // At the last entry the next action falls through to closing the window.
      if (mPlayEndAction == PLAYEND_NEXT && mPlayingIndex < (mPlayListData.size() - 1)) {
        MLog.info(TAG, "onCompletion()/play next one");
        if (FloatDisplayView.this.mHandler != null) {
          FloatDisplayView.this.mHandler.sendEmptyMessageDelayed(F_PlayNext, 1500);
        }

      } else if (mPlayEndAction == PLAYEND_REPLAY) {
        MLog.info(TAG, "onCompletion()/replay ");
        if (FloatDisplayView.this.mHandler != null) {
          // Replays the same entry 1.5 s later through F_PlayFile.
          Message msg = Message.obtain();
          msg.what = F_PlayFile;
          msg.arg1 = mPlayingIndex;
          FloatDisplayView.this.mHandler.sendMessageDelayed(msg, 1500);
        }

      } else if (mPlayEndAction == PLAYEND_NODO) {
        // Do nothing: leaves the window open with a play button and the label at 0.
        mPlayBtn.setVisibility(View.VISIBLE);
        mPlayBtn.setBackgroundResource(R.drawable.float_play_selector);
        changeProgressTime(0);
      } else {
        // The EXTING check keeps a second completion from queuing another exit.
        if (mMediaDisplayActivityState != MediaDisplayActivityState.EXTING && FloatDisplayView.this.mHandler != null) {
          FloatDisplayView.this.mHandler.removeMessages(F_Exited);
          MLog.info(TAG, "local file onCompletion()/return to main view");
          // Keeps the shared window count at 0 or above.
          Constants.currentFloatWindowsNum--;
          if (Constants.currentFloatWindowsNum < 0) {
            Constants.currentFloatWindowsNum = 0;
          }
          mMediaDisplayActivityState = MediaDisplayActivityState.EXTING;
          FloatDisplayView.this.mHandler.sendEmptyMessage(F_Exited);
        }
      }
    } else {
      // Network playback always ends by closing the window.
      if (mMediaDisplayActivityState != MediaDisplayActivityState.EXTING && FloatDisplayView.this.mHandler != null) {
        FloatDisplayView.this.mHandler.removeMessages(F_Exited);
        Constants.currentFloatWindowsNum--;
        if (Constants.currentFloatWindowsNum < 0) {
          Constants.currentFloatWindowsNum = 0;
        }
        MLog.info(TAG, "local file onCompletion()/return to main view");
        mMediaDisplayActivityState = MediaDisplayActivityState.EXTING;
        FloatDisplayView.this.mHandler.sendEmptyMessage(F_Exited);
      }
    }
  }

  @Override
  public void onBufferingUpdate(MediaPlayerEngine mp, int percent) {
    MLog.info(TAG, "MediaPlayerEngine/onBufferingUpdate(" + percent + ")");
    // Only the ffmpeg engine sends these codes; audio pauses while buffering and resumes after.
    if (mMediaPlayerEngineType == 2 && mMediaPlayerEngine != null) {
      // 200: 开始缓冲
      if (percent == 200) {
        mLoadingOrBufferingLayout.setVisibility(View.VISIBLE);
        mLoadingOrBufferingTextView.setText(getResources().getString(R.string.network_buffering));
        mMediaPlayerEngine.pauseAudio();
      }
      // 201: 缓冲结束
      if (percent == 201) {
        mLoadingOrBufferingLayout.setVisibility(View.GONE);
        mMediaPlayerEngine.startAudio();
      }
    }
  }

  public void onGetPlayListData(final String path) {

    MLog.info(TAG, "onGetPlayListData");
    int index = 0;
    // Defaults to 0 when nothing matches the path; path must be non-null if the cache has entries.
    mPlayingIndex = 0;
    mPlayListData.clear();
    List<VideoInfo> liveList = CoreFactory.getCore(ILocalVideoCore.class).getPlayListCache();
    if (liveList != null && liveList.size() > 0) {
      for (VideoInfo info : liveList) {
        String tempPath = info.getPath() + File.separator + info.getName();
        // If two entries share a path, the last match wins.
        if (path.equals(tempPath)) {
          mPlayingIndex = index;
        }
        index++;
      }
      // Copies the cache's entries, so clearing this list does not change the cache.
      mPlayListData.addAll(liveList);
    }
    MLog.info(this, "mPlayingIndex=" + mPlayingIndex + " mPlayListData.size=" + mPlayListData.size());
  }

  public int getPlayListIndex(String url) {
    int index = 0;
    if (mPlayListData != null && mPlayListData.size() > 0) {
      for (VideoInfo info : mPlayListData) {
        String tempPath = info.getPath() + File.separator + info.getName();
        // Returns the first match.
        if (url.equals(tempPath)) {
          return index;
        }
        index++;
      }
    }
    // With no match this returns the list size, e.g. 5 for five entries, which is not a valid
    // index.
    return index;
  }

  public long getLastPosition(int index) {
    long result = 0;
    if (mPlayListData != null && mPlayListData.size() > 0) {
      // Out-of-range indexes and negative stored values give 0.
      if (index < mPlayListData.size()) {
        VideoInfo videoInfos = mPlayListData.get(index);
        if (videoInfos != null) {
          result = videoInfos.getLastPosition();
          if (result < 0) {
            result = 0;
          }
        }
      }
    }
    return result;
  }

  public void setLastPosition(int index, long lastPosiotion) {
    if (mPlayListData != null && mPlayListData.size() > 0) {
      // Negative positions, such as the -1 for not playing, are not stored.
      if (index < mPlayListData.size() && lastPosiotion >= 0) {
        MLog.info(this, "setLastPosition:" + lastPosiotion);
        VideoInfo info = mPlayListData.get(index);
        if (info != null) {
          info.setLastPosition(lastPosiotion);
          // Updates the in-memory entry and persists it through the core.
          CoreFactory.getCore(ILocalVideoCore.class).updateLastPosition(info);
        }
      }
    }
  }

  /**
   * 改变已经播放时间
   */
  private void changeProgressTime(long time) {
    // 时间转换
    mCurrentPositionText.setText(TimeUtil.IntToDurationString((int) (time / 1000), false) + "/" + mDurationText);
    // Milliseconds are truncated to whole seconds, e.g. 125999 ms shows 125 s.
    String time_str = mCurrentPositionText.getText().toString();
    // The slash splits the label so Utils.changeTextColor can color the played time apart from the
    // grey duration.
    int startIndex = time_str.indexOf("/");
    int grey = getResources().getColor(R.color.common_color_18);
    Utils.changeTextColor(getContext(), startIndex, time_str, mCurrentPositionText, 0xff10bcc9, grey);
  }

  SurfaceHolder.Callback mAndroidSHCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      MLog.info(TAG, "mAndroidSHCallback surfaceCreated");
      // Surface creation is where playback starts: a new engine is built and prepared for each new
      // surface.
      FloatDisplayView.this.initMediaPlayerEngine();
      FloatDisplayView.this.perpareVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int formate, int width, int height) {
      MLog.info(TAG, "mAndroidSHCallback surfaceChanged WxH:" + width + "x" + height);
      if (mHandler != null) {
        // Pending relayouts are dropped, so repeated size changes give one relayout.
        mHandler.removeMessages(F_RefreshWindowSize);
        mHandler.sendEmptyMessageDelayed(F_RefreshWindowSize, 0);
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      MLog.info(TAG, "mAndroidSHCallback surfaceDestroyed");
    }
  };

  SurfaceHolder.Callback mFfmpegSHCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      MLog.info(TAG, "mFfmpegSHCallback surfaceCreated()......");
      // Same entry point as the system surface, but for the ffmpeg view.
      FloatDisplayView.this.initMediaPlayerEngine();
      FloatDisplayView.this.perpareVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int formate, int w, int h) {
      MLog.info(TAG, "mFfmpegSHCallback surfaceChanged().WxH:" + w + "x" + h);
      if (mHandler != null) {
        // Same coalesced relayout as the system surface.
        mHandler.removeMessages(F_RefreshWindowSize);
        mHandler.sendEmptyMessageDelayed(F_RefreshWindowSize, 0);
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      MLog.info(TAG, "mFfmpegSHCallback surfaceDestroyed()");
    }
  };

}
