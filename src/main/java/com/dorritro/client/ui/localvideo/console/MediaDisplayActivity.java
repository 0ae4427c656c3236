/*
 * Plays a local file or a network stream full-screen. Touches, keys and control-bar clicks are
 * turned into messages posted to mHandler, which runs playback in order: F_PlayFile, F_PlayNext
 * and F_PlayLast rebuild the video view through replay, and F_RefreshCurrentPosition polls the
 * player every second to move the seek bar. Engine events (prepared, end reached, buffering,
 * error) come back to the same handler, which calls onPrepared, onCompletion or onError. For local
 * files, mPlayListData holds the play list from the local video core and mPlayingIndex points into
 * it; positions are stored with setLastPosition before a switch or exit and read back in
 * onPrepared to resume. mBackKey, mHCEndkey and mHomeClick record how the screen is being left, so
 * onStop and onNewIntent can tell leaving through Home apart from a back or end exit.
 */
package com.dorritro.client.ui.localvideo.console;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritro.android.player.support.mediaPlayerEngine.BasePlayer;
import com.dorritro.client.ui.bean.Constants;
import com.dorritro.client.ui.localvideo.AdMobController;
import com.dorritro.client.ui.personal.SettingActivity;
import com.dorritro.client.ui.utils.Utils;
import com.dorritro.client.ui.widget.CircleProgressBar;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.FileUtil;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.TimeUtil;
import com.dorritro.framework.util.Util;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaDisplayActivity extends MediaBaseActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "MediaDisplayActivity";
	/**
	 * Each applied pinch step scales the zoom width by this fraction: a 1000 px width becomes 1080
	 * px when the fingers spread and 920 px when they close.
	 */
	private static final float ZOOM_SCALE = 0.08f;
	public static final int LANUCH_FROM_FLOATVIEW = 0x001;
	public static final int LANUCH_FROM_MAIN = 0x002;

	/**
	 * Message codes handled by mHandler. The same switch also handles the engine event codes from
	 * BasePlayer.
	 */
	public static final int F_RefreshCurrentPosition = 0x66;
	public static final int F_Exiting = 0x69;
	public static final int F_Exited = 0x6A;
	public static final int F_PlayFile = 0x6C;
	public static final int F_PlayNext = 0x6E;
	public static final int F_PlayLast = 0x6F;
	public static final int F_ShowAdsmob = 0x71;
	public static final int F_HideAdsmob = 0x72;
	public static final int F_LoadAdsmob = 0x73;
	public static final int F_HideChildLockBar = 0x74;
	public static final int F_SeekVideo = 0x75;
	public AdMobController mAdMobController;

	/**
	 * Values for mPlayEndAction, which onCompletion acts on: RETURN leaves the screen, NEXT moves
	 * to the next list entry, REPLAY restarts the same index, and NODO shows the resume button and
	 * waits.
	 */
	public static final int PLAYEND_RETURN = 0;
	public static final int PLAYEND_NEXT = 1;
	public static final int PLAYEND_REPLAY = 2;
	public static final int PLAYEND_NODO = 3;
	/**
	 * Read from the PERFS_PLAY_END preference in onCreate, with PLAYEND_RETURN as the default.
	 */
	public int mPlayEndAction;
	public long mStartTime;

	/**
	 * When either mHCEndkey or mBackKey is set, onStop treats the stop as a deliberate exit and
	 * not as leaving through Home.
	 */
	private boolean mHCEndkey = false;
	private boolean mBackKey = false;
	private boolean mHomeClick = false;
	private ImageView mResumeBtn;

	private String mDisplayTitle = null;
	private String mFileFormat = "MP4";
	/**
	 * Passed to adjustVideoDisplaySize in onPrepared and again after each configuration change.
	 */
	private int mVideoDisplaySize = 1;

	/**
	 * mPlayFileType is compared for equality with these values, so only one of them applies at a
	 * time.
	 */
	public static final int PLAY_LOCALFILE = 0x01;
	public static final int PLAY_NETWORK_CAN_SEEK = 0x02;
	public static final int PLAY_NETWORK_NOTCAN_SEEK = 0x04;
	public static final int PLAY_ONLINE_VIDEO = 0x08;

	private GestureDetector mGestureDetector = null;
	/**
	 * Filled only by onGetPlayListData. For network streams and launches from another app,
	 * mPlayingIndex is forced to 0 and the list is not used to pick files.
	 */
	public List<VideoInfo> mPlayListData = new ArrayList<VideoInfo>();
	private int mPlayingIndex = 0;

	/**
	 * Used by the drag listener on the snapshot container: the start values are the touch offset
	 * inside the view, and the current values are the raw screen position.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	private float mTouchCurrentX;
	private float mTouchCurrentY;

	/**
	 * True from the start of a seek bar drag until its release. While it is true, the position
	 * refresh and the console bar auto-hide are held back, so the user's drag is not overwritten.
	 */
	private boolean mDragingSeekBar;
	/**
	 * The last progress value seen during a drag. The sign of the change picks the direction shown
	 * in the prompt.
	 */
	int mOldProgress;
	private boolean mIsVerticalScroll;
	/**
	 * Pinch state. mOldTwoPointDist is the finger distance at the last applied step, mOrgWidth and
	 * mOrgHeight are the current scaled size, and mWidthHeightRatio is the video's height divided
	 * by its width.
	 */
	private float mOldTwoPointDist = 1.0f;
	private float mCurrentTwoPointDist = 1.0f;
	private float mWidthHeightRatio = 1.0f;
	private int mOrgWidth = 0;
	private int mOrgHeight = 0;
	private boolean mNeedUpdateSize = false;

	/**
	 * Loaded on the first snapshot and reused after that.
	 */
	private Animation shootScreenAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		MLog.info(TAG, "onCreate ");
		// initView must run before the title and button calls below, because it initialises the
		// PlayControllerView those calls use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_display_windows);
		initView();

		// The play list is built only for local files when mLanuchFromThreed is false. Building it
		// also sets mPlayingIndex to the entry that matches mPlayUrl.
		if (!mLanuchFromThreed && (mPlayFileType == PLAY_LOCALFILE)) {
			onGetPlayListData(mPlayUrl);
		}
		// video Info & title
		if (mPlayFileType == PLAY_LOCALFILE) {
			mDisplayTitle = mPlayUrl;
			mPlayEndAction = CommonPref.instance().getInt(SettingActivity.PERFS_PLAY_END);
			PlayControllerView.instance().setPlayingTitle(
					FileUtil.mainName(mDisplayTitle));
			// The format is the upper-cased extension, so "clip.mkv" gives "MKV".
			mFileFormat = FileUtil.extension(mPlayUrl).toUpperCase();

		} else if (mPlayFileType == PLAY_NETWORK_NOTCAN_SEEK) {
			mVideoCanSeek = false;
			PlayControllerView.instance().setPlayingTitle(mDisplayTitle);
		} else {
			// Other play types guess the format from a substring of the URL, and the first match
			// wins: "a.mp4/index.m3u8" gives MP4 because ".mp4" is tested first. These types are
			// then marked seekable.
			if (mPlayUrl.contains(".mp4")) {
				mFileFormat = "MP4";
			} else if (mPlayUrl.contains(".3gp")) {
				mFileFormat = "3GP";
			} else if (mPlayUrl.contains(".m3u8")) {
				mFileFormat = "M3U8";
			} else {
				mFileFormat = "Unkown";
			}
			mVideoCanSeek = true;
			PlayControllerView.instance().setPlayingTitle(mDisplayTitle);
		}
		// With no play list to move through, both previous and next are disabled and the index is
		// pinned to 0.
		if (mLanuchFromThreed || mPlayFileType == PLAY_NETWORK_NOTCAN_SEEK
				|| mPlayFileType == PLAY_NETWORK_CAN_SEEK) {
			mPlayingIndex = 0;
			PlayControllerView.instance().updateLastBtn(false,
					R.drawable.video_play_icon_previous_disable);
			PlayControllerView.instance().updateNextBtn(false,
					R.drawable.video_play_icon_next_disable);
		}

		// Previous is enabled only when the current entry is not the first one.
		if (mPlayingIndex == 0) {
			PlayControllerView.instance().updateLastBtn(false,
					R.drawable.video_play_icon_previous_disable);
		} else {
			PlayControllerView.instance().updateLastBtn(true,
					R.drawable.last_seletors);
		}

		// Next is disabled on the last entry: in a list of 3, index 2 disables it.
		if (mPlayFileType == PLAY_LOCALFILE && !mLanuchFromThreed) {
			if (mPlayingIndex == mPlayListData.size() - 1) {
				PlayControllerView.instance().updateNextBtn(false,
						R.drawable.video_play_icon_next_disable);
			} else {
				PlayControllerView.instance().updateNextBtn(true,
						R.drawable.next_seletors);
			}
		}

		// This read replaces the value read for local files above, so every play type takes its
		// end action from here.
		mPlayEndAction = CommonPref.instance().getInt(SettingActivity.PERFS_PLAY_END,
				PLAYEND_RETURN);

		// Wall-clock time, in milliseconds, at which this screen was created.
		mStartTime = System.currentTimeMillis();

	}

	@Override
	protected void onStart() {
		super.onStart();
		MLog.info(TAG, "onStart ");

	}

	@Override
	protected void onPause() {
		super.onPause();
		MLog.info(TAG, "onPause()...");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MLog.info(TAG, "onReStart()...");
		// Back from Home: a play request that brings the screen back reaches onNewIntent after
		// this and before onResume, and is taken.
		mHomeClick = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MLog.info(TAG, "onNewIntent()");

		// While mHomeClick is set, new play requests are ignored.
		if (!mHomeClick) {
			// A play is scheduled only when pareIntent accepts the intent.
			if (pareIntent(intent)) {
				MLog.error(TAG, "pareIntent() /ok!  ");
				if (mHandler != null) {
					Message msg = Message.obtain();
					msg.what = F_PlayFile;
					msg.arg1 = mPlayingIndex;
					// The request's own file is found in the play list, as onGetPlayListData finds
					// it; F_PlayFile saves the position under the current index first.
					for (int i = 0; i < mPlayListData.size(); i++) {
						VideoInfo info = mPlayListData.get(i);
						if (mPlayUrl.equals(info.custom ? info.getVideoCodec() : info.getPath() + File.separator + info.getName())) {
							msg.arg1 = i;
						}
					}
					// F_PlayFile runs one second later, on the handler.
					mHandler.sendMessageDelayed(msg, 1 * 1000);
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MLog.info(TAG, "onResume()...");
		// Records this screen as the current activity in the shared Constants.
		Constants.currentActivity = this;

		if (mHomeClick) {
			mHomeClick = false;
		}
		// After the screen was turned off with the power key, the current index is restarted
		// through F_PlayFile 100 ms later, and the flag is cleared so this happens once.
		if (mScreenLockByPressedPower) { // is power lock screen return resume
			MLog.error(TAG, "resume when unlock!  ");
			if (mHandler != null) {
				Message msg = Message.obtain();
				msg.what = F_PlayFile;
				msg.arg1 = mPlayingIndex;
				mHandler.sendMessageDelayed(msg, 100);
			}
			mScreenLockByPressedPower = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		MLog.info(TAG, "onStop()...");
		// Stopping without a back or end key counts as leaving through Home. mHomeClick then makes
		// onNewIntent ignore new play requests until onRestart clears it.
		if (!(mBackKey || mHCEndkey)) { // not press back&end key
			mHomeClick = true;
			if (mHandler != null) {
				// F_Exiting releases the engine and stores the position, but does not finish the
				// activity.
				mHandler.sendEmptyMessage(F_Exiting);
			}
		}

	}

	@Override
	public void finish() {

		MLog.info(TAG, "finish()...");
		// The caller receives RESULT_OK. The exit time is recorded in Constants after
		// super.finish().
		setResult(RESULT_OK);
		super.finish();
		Constants.mediaDisplayActivityExitTime = System.currentTimeMillis();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MLog.info(TAG, "onDestroy()...");
		if (mHandler != null) {
			// Clears every pending message and runnable, including the one-second self-reposting
			// F_RefreshCurrentPosition and any delayed F_PlayFile, so none of them runs after
			// destruction.
			mHandler.removeCallbacksAndMessages(null);
		}
		// Tears down the singleton control view that initView set up.
		PlayControllerView.instance().destroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MLog.info(TAG, "onConfigurationChanged()");

		// A visible control bar is hidden and then shown again through showConsoleBarDelayHide,
		// which also restarts its 5 second hide timer.
		if (PlayControllerView.instance().IsShowConsoleBar()) {
			PlayControllerView.instance().hideConsoleBar();
			PlayControllerView.instance().hideMediaInfo();
			showConsoleBarDelayHide();
		}

		// Applies the display size again for the new screen dimensions.
		adjustVideoDisplaySize(mVideoDisplaySize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// ACTION_DOWN resets the touch mode. An ACTION_UP that arrives while the mode is still
		// NONE counts as a tap.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mTouchMode = NONE;
			mIsVerticalScroll = false;
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchMode == NONE) {
				// With child lock on, a tap toggles the child lock bar, and a shown bar hides
				// itself after 5 seconds through F_HideChildLockBar. Otherwise a tap toggles the
				// console bar, unless the gesture was a vertical scroll.
				if (PlayControllerView.instance().getChildLockState()) {
					if (!PlayControllerView.instance().IsShowChildLock()) {
						PlayControllerView.instance().showChildLock();
						mHandler.sendEmptyMessageDelayed(F_HideChildLockBar,
								5 * 1000);
					} else {
						PlayControllerView.instance().hideChildLock();
					}
				} else {
					if (!mIsVerticalScroll) {
						if (!PlayControllerView.instance()
								.IsShowConsoleBar()) {
							showConsoleBarDelayHide();

						} else {
							PlayControllerView.instance().hideMediaInfo();
							PlayControllerView.instance().hideConsoleBar();
						}
						mIsVerticalScroll = false;
					}
				}

			} else if (mTouchMode == ZOOM) {

			}
			mTouchMode = NONE;

			break;
		case MotionEvent.ACTION_MOVE:
			// two-finger zoom
			if (mTouchMode == ZOOM) {

				try {
					mCurrentTwoPointDist = Util.spacing(event);
				} catch (Exception e) {
					// If the distance cannot be read, this move event is skipped.
					break;
				}
				float increasedWidth = mOrgWidth;
				mNeedUpdateSize = false;

				if (mCurrentTwoPointDist - mOldTwoPointDist > 10) {
					if (increasedWidth < mVideoWidth * 10) {
						mNeedUpdateSize = true;
						increasedWidth *= (1 + ZOOM_SCALE);
						// mOldTwoPointDist moves only when a step is applied, so small movements
						// add up until they pass 10 px.
						mOldTwoPointDist = mCurrentTwoPointDist;
					}

				} else if (mCurrentTwoPointDist - mOldTwoPointDist < -10) {
					if (increasedWidth > mVideoWidth * 2 / 10) {
						mOldTwoPointDist = mCurrentTwoPointDist;
						mNeedUpdateSize = true;
						increasedWidth *= (1 - ZOOM_SCALE);
					}
				}

				if (mNeedUpdateSize) {
					mOrgWidth = (int) increasedWidth;
					// The height is taken from the saved ratio so the aspect stays fixed: 1080
					// wide at 0.5625 gives 607.
					mOrgHeight = (int) (mWidthHeightRatio * increasedWidth);
					mVideoView.setVideoScale(mOrgWidth, mOrgHeight);

					// The prompt appears only when the video width is known, which keeps it from
					// dividing by zero. For 1080 over 640 it shows "168%".
					if (mVideoWidth > 0) {
						int percent = (int) ((100.0f * increasedWidth) / mVideoWidth);
						String promptString = percent + "%";

						showPrompt(promptString, 0, TYPE_TEXT_INFO);
					}
				}

			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger starts zoom only when child lock is off and the fingers are more
			// than 10 px apart. The base width is the view's current width.
			if (!PlayControllerView.instance().getChildLockState()) {
				mOldTwoPointDist = Util.spacing(event);
				if (mOldTwoPointDist > 10) {
					mTouchMode = ZOOM;
					mOrgWidth = mVideoView.getWidth();
					try {
						// While the video's width is unknown (0), the 16:9 fallback is taken.
						mWidthHeightRatio = mVideoWidth > 0 ? ((float) mVideoHeight)
								/ mVideoWidth : 0.5625f;
					} catch (Exception e) {
						mWidthHeightRatio = 0.5625f;
					}
					MLog.info(TAG, " mOrgWidth=" + mOrgWidth
							+ " mWidthHeightRatio=" + mWidthHeightRatio);
				}
			}

			break;

		default:
			break;
		}

		// Every event goes to the gesture detector unless child lock is on.
		if (mGestureDetector != null
				&& !PlayControllerView.instance().getChildLockState()) {

			return mGestureDetector.onTouchEvent(event);
		} else
			return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// With child lock on, every key is consumed (true is returned) without reaching the
		// default handling, back included.
		boolean interceptbyme = true;
		if (!PlayControllerView.instance().getChildLockState()) {
			int keyCode = event.getKeyCode();
			int action = event.getAction();

			MLog.info(TAG, "dispatchKeyEvent (KeyCode = " + keyCode
					+ " Action = " + action + ")");

			// MENU on key-up toggles the console bar.
			if ((keyCode == KeyEvent.KEYCODE_MENU) && (action == KeyEvent.ACTION_UP)) {
				if (!PlayControllerView.instance().IsShowConsoleBar()) {
					showConsoleBarDelayHide();

				} else {
					PlayControllerView.instance().hideMediaInfo();
					PlayControllerView.instance().hideConsoleBar();
				}


			} else {
				// BACK on key-up posts F_Exiting. The same event then still reaches
				// super.dispatchKeyEvent through the final else branch, so the default back
				// handling runs as well.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (action == KeyEvent.ACTION_UP)) {
					MLog.info(TAG, "key back,quest exit mediaplayer activity");
					if(mHandler!=null){
					mHandler.sendEmptyMessage(F_Exiting);
					}
				}

				// Volume key-downs step mVolumeSize by 1, held within 0 to 100, and are consumed
				// here. Their key-ups fall through to super.
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && action == KeyEvent.ACTION_DOWN) {
					mVolumeSize = mVolumeSize >= 100 ? 100 : mVolumeSize + 1;
					Utils.setStreamVolume(this, mVolumeSize);
					showPrompt(getResources().getString(R.string.console_volume), mVolumeSize, TYPE_VOLUME);
				} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && action == KeyEvent.ACTION_DOWN) {
					mVolumeSize = mVolumeSize <= 0 ? 0 : mVolumeSize - 1;
					Utils.setStreamVolume(this, mVolumeSize);
					showPrompt(getResources().getString(R.string.console_volume), mVolumeSize, TYPE_VOLUME);
				} else if (((keyCode == KeyEvent.KEYCODE_MENU) && (action == KeyEvent.ACTION_UP)) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {

				} else if (keyCode == KeyEvent.KEYCODE_CALL) {
					interceptbyme = super.dispatchKeyEvent(event);
				} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
						|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					interceptbyme = super.dispatchKeyEvent(event);
				} else {
					interceptbyme = super.dispatchKeyEvent(event);
				}
			}
		}

		return interceptbyme;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MLog.info(TAG, "onActivityResult()requestCode = " + requestCode + " resultCode = " + resultCode);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// A drag is tracked only for seekable media. Otherwise mDragingSeekBar stays false and
		// onProgressChanged returns at once.
		if (mVideoCanSeek) {
			mDragingSeekBar = true;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		if (!mDragingSeekBar) {
			return;
		}
		// Bar progress is converted to milliseconds as progress / MAX_VALUE_SEEK_BAR * mDuration.
		// Half of the bar on a 600000 ms video gives 300000.
		int barProgress = seekBar.getProgress();
		int duration = 0;
		try {
			if (mDuration > 0) {
				duration = (int) ((1.0 * barProgress / MAX_VALUE_SEEK_BAR) * mDuration);
			}
			if (mDuration > 0) {
				duration = (int) ((1.0 * barProgress / MAX_VALUE_SEEK_BAR) * mDuration);
			}
		} catch (Exception ex) {
			duration = 0;
		}

		PlayControllerView.instance().setCurrentPositionText(duration);
		// A positive change passes 0 to the prompt and any other change passes -1.
		int deltaProgress = progress - mOldProgress;
		mOldProgress = progress;

		String temp = TimeUtil.IntToDurationString(duration / 1000, false);
		showPrompt(temp, deltaProgress > 0 ? 0 : -1, TYPE_PROGRESS);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release the engine seeks to the computed millisecond position and the console bar
		// hide timer restarts. Media that cannot be seeked only shows a prompt.
		if (mVideoCanSeek) {
			MLog.info(TAG, "seekBar.onStopTrackingTouch()......");
			int progress = seekBar.getProgress();
			int duration = 0;
			if (mDuration > 0) {
				duration = (int) ((1.0 * progress / MAX_VALUE_SEEK_BAR) * mDuration);
			}

			PlayControllerView.instance().setCurrentPositionText(duration);
			String timeStr = TimeUtil.IntToDurationString(
					duration / 1000, false);

			mBasePlayer.seekToVideo(duration);

			mDragingSeekBar = false;

			if (mHandler != null) {
				mHandler.removeCallbacks(HideConsoleBar_Runnable);

				mHandler.postDelayed(HideConsoleBar_Runnable, 5 * 1000);
			}

		} else {
			showPrompt(getResources().getString(R.string.console_cannot_seek), 0, TYPE_TEXT_INFO);
		}
	}

	private void initView() {
		mSnapshotContainer = (LinearLayout) findViewById(R.id.snapshot_area);
		mVideoViewContainer = (LinearLayout) findViewById(R.id.play_video_area);
		mResumeBtn = (ImageView) findViewById(R.id.resume);
		mPromptLayout = (FrameLayout) findViewById(R.id.pop_layout);
		mPromptBar = (CircleProgressBar) findViewById(R.id.pop_progressbar);
		mPromptView = (ImageView) findViewById(R.id.pop_img);
		mPromptText = (TextView) findViewById(R.id.notify_message);
		mLoadingOrBufferingLayout = (RelativeLayout) findViewById(R.id.loading);
		mLoadingOrBufferingPBar = (ProgressBar) findViewById(R.id.loading_bar);
		mLoadingOrBufferingTextView = (TextView) findViewById(R.id.loading_txt);
		// The loading layout stays hidden until buffering shows it.
		mLoadingOrBufferingLayout.setVisibility(View.GONE);

		mGestureDetector = new GestureDetector(mOnGestureDetectorListener);
		mResumeBtn.setOnClickListener(this);

		// Engine events are sent to mHandler. The handler rebuilds the view with argument 2 when
		// it gets MediaPlayerTryUseFFMPEG2Play.
		addVideoView(mHandler, 1);

		PlayControllerView.instance().init(this, mVideoViewContainer);
		PlayControllerView.instance().setOnSeekBarChangeListener(this);
		PlayControllerView.instance().setOnClickListener(this);
		PlayControllerView.instance().updateLockScreenBtn(mIsLockSCreen);

		// Tapping the preview hides its container again.
		mSnapshotPreviewView = new SnapshotPreviewView(getContext(),
				new SnapshotPreviewView.OnClickListener() {
					@Override
					public void onClickListener() {
						mSnapshotContainer.setVisibility(View.GONE);
					}
				});
		if (mSnapshotContainer != null) {
			mSnapshotContainer.addView(mSnapshotPreviewView);
		}

		mSnapshotContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A fixed 25 px is taken off the raw Y before the view is positioned.
				mTouchCurrentX = event.getRawX();
				mTouchCurrentY = event.getRawY() - 25;

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mTouchStartX = event.getX();
					mTouchStartY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					mTouchStartX = mTouchStartY = 0;
					mTouchCurrentX = mTouchCurrentY = 0;
					break;
				case MotionEvent.ACTION_MOVE:

					// The preview follows the finger only after the finger has moved more than 10
					// px from the down point, and it is laid out so the grab offset stays under
					// the finger.
					if (Math.abs(mTouchStartX - event.getX()) > 10
							|| Math.abs(mTouchStartY - event.getY()) > 10) {
						try {

							int left = (int) (mTouchCurrentX - mTouchStartX);
							int top = (int) (mTouchCurrentY - mTouchStartY);
							int right = left + v.getWidth();
							int bottom = top + v.getHeight();
							v.layout(left, top, right, bottom);
						} catch (Exception e) {

						}
					}
					break;
				}

				// Every touch on the container is consumed, so drags on it never reach the
				// activity's pinch and tap handling.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		// Resume restarts the current index after a one-second delay.
		case R.id.resume:
			String temp = getResources().getString(R.string.console_resume_play);
			showPrompt(temp, 0, TYPE_TEXT_INFO);
			if (mHandler != null) {
				Message msg = Message.obtain();
				msg.what = F_PlayFile;
				msg.arg1 = mPlayingIndex;
				mHandler.sendMessageDelayed(msg, 1 * 1000);
			}

			break;
		case R.id.lock_screen:
			// When locked, the orientation is fixed to the current one: landscape at ROTATION_270
			// becomes reverse landscape. When unlocked, or for any other orientation, SENSOR
			// applies.
			mIsLockSCreen = !mIsLockSCreen;
			PlayControllerView.instance().updateLockScreenBtn(mIsLockSCreen);

			int orientationTemp = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			switch (getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				MLog.info(TAG,
						"mLockScreenBtn.onClick()...SCREEN_ORIENTATION_PORTRAIT...");
				if (mIsLockSCreen) {
					orientationTemp = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

					String ScreenOritationMode = getResources().getString(
							R.string.console_lock_screen);
					showPrompt(ScreenOritationMode, 0, TYPE_TEXT_INFO);

				} else {
					String ScreenOritationMode = getResources().getString(
							R.string.console_unlock_screen);
					showPrompt(ScreenOritationMode, 0, TYPE_TEXT_INFO);
				}

				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				MLog.info(TAG,
						"mLockScreenBtn.onClick()..SCREEN_ORIENTATION_LANDSCAPE..");
				if (mIsLockSCreen) {
					Display display = getWindowManager().getDefaultDisplay();
					int rotation = display.getRotation();
					orientationTemp = rotation == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
							: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					String ScreenOritationMode = getResources().getString(
							R.string.console_lock_screen);
					showPrompt(ScreenOritationMode, 0, TYPE_TEXT_INFO);

				} else {
					String ScreenOritationMode = getResources().getString(
							R.string.console_unlock_screen);
					showPrompt(ScreenOritationMode, 0, TYPE_TEXT_INFO);
				}

				break;
			}
			setRequestedOrientation(orientationTemp);

			if (mHandler != null) {
				mHandler.removeCallbacks(HideConsoleBar_Runnable);

				mHandler.postDelayed(HideConsoleBar_Runnable, 5 * 1000);
			}
			break;

		case R.id.last:
			if (mHandler != null) {
				// Posted with no delay, so the switch runs on the next handler pass. The hide
				// timer restarts.
				mHandler.sendEmptyMessageDelayed(F_PlayLast, 0);
				mHandler.removeCallbacks(HideConsoleBar_Runnable);
				mHandler.postDelayed(HideConsoleBar_Runnable, 5 * 1000);
			}

			break;
		case R.id.play:
			String prompt = "";

			// the engine is idle again once play has completed
			switch (mBasePlayer.getMediaPlayerEngineState()) {
			case BasePlayer.MEDIA_PLAYER_STARTED:
				PlayControllerView.instance().updatePlayBtn(
						R.drawable.play_seletors);
				mBasePlayer.pausePlayVideo();
				prompt = getResources().getString(R.string.console_pause);
				break;
			case BasePlayer.MEDIA_PLAYER_PAUSED:
				PlayControllerView.instance().updatePlayBtn(R.drawable.pause_seletors);
				mBasePlayer.startPlayVideo();
				prompt = getResources().getString(R.string.console_play);
				break;
			case BasePlayer.MEDIA_PLAYER_IDLE:
				// The idle state is restarted only under the NODO end action for local or online
				// files. In that case the prompt text stays empty.
				if (mPlayEndAction == PLAYEND_NODO
						&& (mPlayFileType == PLAY_LOCALFILE || mPlayFileType == PLAY_ONLINE_VIDEO)) {
					if (mHandler != null) {
						Message msg = Message.obtain();
						msg.what = F_PlayFile;
						msg.arg1 = mPlayingIndex;
						mHandler.sendMessageDelayed(msg, 1 * 1000);
					}
				}
				break;
			default:
				break;
			}

			showPrompt(prompt, 0, TYPE_TEXT_INFO);

			if (mHandler != null) {
				mHandler.removeCallbacks(HideConsoleBar_Runnable);
				mHandler.postDelayed(HideConsoleBar_Runnable, 5 * 1000);
			}
			break;
		case R.id.next:
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(F_PlayNext, 0);
				mHandler.removeCallbacks(HideConsoleBar_Runnable);
				mHandler.postDelayed(HideConsoleBar_Runnable, 5 * 1000);
			}
			break;

		case R.id.float_window:
			// A floating window is allowed while the PERFS_PLAY_FLOAT_COUNT preference (default 1)
			// is at least FloatDisplayViewIndex.mCurrentNumber + 1, so a limit of 1 with one
			// window already open is refused.
			if (CommonPref.instance().getInt(
					SettingActivity.PERFS_PLAY_FLOAT_COUNT, 1) >= FloatDisplayViewIndex.mCurrentNumber + 1) {
				mBasePlayer.releaseMediaPlayerEngine();
				if (!mHomeClick) {
					// Marks the exit as a back exit, so onStop does not treat it as leaving
					// through Home.
					mBackKey = true;
				}

				if (!mLanuchFromThreed && mPlayFileType == PLAY_LOCALFILE) { // local
					setLastPosition(mPlayingIndex, mCurrentPosition);
				}
				// The floating window receives the video size and URL before this screen finishes.
				FloatDisplayController.instance().initController(getContext(), mVideoWidth,
						mVideoHeight);
				FloatDisplayController.instance().showFloatWindows(mPlayUrl);
				finish();
			} else {
				Toast.makeText(
						this,
						getString(R.string.info_floatwindows_reach_max,
								CommonPref.instance().getInt(SettingActivity.PERFS_PLAY_FLOAT_COUNT, 1)),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.snapshot:
			// The animation is created once, but its listener is set again on each click.
			if(shootScreenAnimation == null)
			{
				shootScreenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.replay_shoot_screen);
				shootScreenAnimation.setDuration(700);
			}
			
			shootScreenAnimation.setAnimationListener(new Animation.AnimationListener(){
			
				@Override
				public void onAnimationEnd(Animation animation) {
					findViewById(R.id.replay_shoot_screen_anim).setVisibility(View.GONE);
				}
		
				@Override
				public void onAnimationRepeat(Animation animation) {	
				}
		
				@Override
				public void onAnimationStart(Animation animation) {
					findViewById(R.id.replay_shoot_screen_anim).setVisibility(View.VISIBLE);
				}
				
			});
			findViewById(R.id.replay_shoot_screen_anim).startAnimation(shootScreenAnimation);
			
			shootSound();
						
			
			Bitmap bitmapTemp = mVideoView.getBitmap();
			if (bitmapTemp != null && mSnapshotPreviewView != null) {
				int bitmapWidth = bitmapTemp.getWidth();
				int bitmapHeight = bitmapTemp.getHeight();
				ViewGroup.LayoutParams lp = mSnapshotContainer.getLayoutParams();

				mScreenHeight = ResolutionUtils.getScreenHeight(this);
				mScreenWidth = ResolutionUtils.getScreenWidth(this);
				// The preview's longer side is set to 90% of the shorter screen side and the
				// aspect is kept. On a 1080x1920 screen, ref is 972, and a 1280x720 bitmap gives
				// 972 by 546.
				int ref = Math.min(mScreenWidth, mScreenHeight)
						* 9 / 10;
				if (bitmapWidth > bitmapHeight) {
					lp.width = ref;
					if (bitmapWidth > 0) {
						lp.height = lp.width * bitmapHeight / bitmapWidth;
					} else {
						lp.height = lp.width * 9 / 16;
					}
				} else {
					lp.height = ref;
					if (bitmapHeight > 0) {
						lp.width = lp.height * bitmapWidth / bitmapHeight;
					} else {
						lp.width = lp.height * 16 / 9;
					}
				}

				String strName = null;
				String strTitle = PlayControllerView.instance().getPlayingTitle();
				// The preview name is the title, an underscore and the position text. It stays
				// null when there is no title.
				if (strTitle != null && strTitle.length() > 0) {
					strName = strTitle
							+ "_"
							+ TimeUtil.IntToDurationString(
									(int) (mCurrentPosition / 1000), false);
				}

				mSnapshotContainer.setLayoutParams(lp);
				mSnapshotContainer.setVisibility(View.VISIBLE);
				mSnapshotPreviewView.updateSnapshotImage(bitmapTemp, strName);
				MLog.info(
						this,
						"bitmap width=" + bitmapTemp.getWidth() + " height="
								+ bitmapTemp.getHeight() + " container width="
								+ mSnapshotContainer.getWidth() + " height="
								+ mSnapshotContainer.getHeight());
			} else {
				mSnapshotContainer.setVisibility(View.GONE);
				Toast.makeText(this,
						getString(R.string.console_getsnapshot_fail),
						Toast.LENGTH_LONG).show();
				MLog.info(TAG,
						getString(R.string.console_getsnapshot_fail));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * This sets the index, resolves the URL and title of a local file from the playlist (one from
	 * another app keeps its own), then recreates the video view to start playback.
	 */
	public void replay(int playIndex) {
		mPlayingIndex = playIndex;

		if (mPlayFileType == PLAY_LOCALFILE && !mLanuchFromThreed) {
			try {

				VideoInfo temp = mPlayListData.get(mPlayingIndex);
				if (temp.custom) {
					mPlayUrl = temp.getVideoCodec();
					PlayControllerView.instance().setPlayingTitle(
							temp.getName());
				} else {
					mPlayUrl = temp.getPath() + File.separator
							+ temp.getName();
					mDisplayTitle = mPlayUrl;
					PlayControllerView.instance().setPlayingTitle(
							FileUtil.mainName(mDisplayTitle));
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(F_Exited);
			}

			mFileFormat = FileUtil.extension(mPlayUrl).toUpperCase();
			// SWF files are marked as not seekable. Every other extension is seekable.
			mVideoCanSeek = mFileFormat.equals("SWF") ? false : true;
		} else if (mPlayFileType == PLAY_ONLINE_VIDEO) {
		}

		MLog.info(TAG, "currentPlayFileIndex:" + mPlayingIndex + " mPlayUrl:"
				+ mPlayUrl);

		// The video view is rebuilt, not reused, so the engine opens the new URL.
		removeVideoView();
		addVideoView(mHandler, 1);

	}

	@Override
	public void seekToVideo(long sec) {
		if (mHandler != null) {
			// A pending seek is dropped first, so when requests come within 800 ms of each other
			// only the last one runs.
			if (mHandler.hasMessages(F_SeekVideo)) {
				mHandler.removeMessages(F_SeekVideo);
			}
			Message msg = mHandler.obtainMessage();
			if (msg != null) {
				MLog.info(TAG,
						"seekTo()/gestureSeekTime = " + msg.arg1);
				// arg1 is the seek bar progress (0 to 1000 of the duration) and arg2 the seek target.
				msg.arg1 = mDuration > 0 ? (int) (sec * MAX_VALUE_SEEK_BAR / mDuration) : 0;
				msg.arg2 = (int) sec;
				msg.what = F_SeekVideo;
				mHandler.sendMessageDelayed(msg, 800);
			}
		}
	}

	public void onPrepared() {
		MLog.info(TAG, "onPrepared()");
		// Duration and size are known only once the engine is prepared.
		mDuration = mBasePlayer.getVideoDuration();
		mVideoWidth = mBasePlayer.getVideoWidth();
		mVideoHeight = mBasePlayer.getVideoHeight();
		String fileinfo;
		// engine type 2 is the software decoder
		if (mBasePlayer.getMediaPlayerEngineType() == 2) {

			fileinfo = " | " + getResources().getString(R.string.mediainfo_SW);
		} else {
			fileinfo = " | " + getResources().getString(R.string.mediainfo_HW);
		}
		PlayControllerView.instance().setVideoInfoText(
				getResources().getString(R.string.mediainfo_video) + mVideoWidth + "x"
						+ mVideoHeight + fileinfo);

		if (mHandler != null) {
			// Starts the one-second position refresh loop.
			mHandler.sendEmptyMessageDelayed(F_RefreshCurrentPosition, 1000);
		}

		// Applies the display size now that the video dimensions are known.
		adjustVideoDisplaySize(mVideoDisplaySize);

		mResumeBtn.setVisibility(View.GONE);
		PlayControllerView.instance().updatePlayBtn(R.drawable.pause_seletors);

		if ((mVideoCanSeek) || (mPlayFileType == PLAY_LOCALFILE)) {
			PlayControllerView.instance().setDurationText(mDuration);
		}

		// Resumes from the saved position only for internally launched, seekable local files when
		// PERFS_PLAY_START is 0 (the default). The saved value must lie between 0 and one second
		// before the end: for a 600000 ms video, 599500 does not seek.
		if (!mLanuchFromThreed && mVideoCanSeek
				&& mPlayFileType == PLAY_LOCALFILE
				&& CommonPref.instance().getInt(SettingActivity.PERFS_PLAY_START, 0) == 0) {
			mCurrentPosition = getLastPosition(mPlayingIndex);
			if (mCurrentPosition > 0
					&& mCurrentPosition < (mDuration - 1 * 1000)) {
				MLog.info(TAG,
						mPlayingIndex + " begin seek to "
								+ (mCurrentPosition / 1000) + "s ");
				mBasePlayer.seekToVideo(mCurrentPosition);
			}

		}

		showConsoleBarDelayHide();

	}

	/**
	 * Any engine error marks the screen as exiting, posts F_Exited to close it and shows a toast.
	 * True is returned in every case.
	 */
	public boolean onError(int what, int extra) {
		MLog.error(TAG, "MediaPlayerEngine--onError(" + what + "," + extra
				+ ")");
		if (mHandler != null) {
			MLog.info(TAG,
					"local file onCompletion()/return to main view");
			mMediaDisplayActivityState = MediaDisplayActivityState.EXTING;
			mHandler.sendEmptyMessage(F_Exited);
			toast(R.string.info_play_error_tip);
		}

		return true;
	}

	public void onCompletion() {
		MLog.info(TAG, "onCompletion()");
		// The saved position is reset to 0, so the next open of this file starts at the beginning.
		mCurrentPosition = 0L;
		PlayControllerView.instance().setProgress(0);
		if (!mLanuchFromThreed && mPlayFileType == PLAY_LOCALFILE) {
			setLastPosition(mPlayingIndex, 0l);

		}

		if (mPlayFileType == PLAY_LOCALFILE
				|| mPlayFileType == PLAY_ONLINE_VIDEO) {

			// NEXT on the last entry fails this test and reaches the final else, which leaves the
			// screen.
			if (mPlayEndAction == PLAYEND_NEXT
					&& mPlayingIndex < (mPlayListData.size() - 1)) {
				MLog.info(TAG, "onCompletion()/play next one");
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(F_PlayNext, 0);
				}
			} else if (mPlayEndAction == PLAYEND_REPLAY) {
				MLog.info(TAG, "onCompletion()/replay ");

				showPrompt(getString(R.string.console_resume_play), 0, TYPE_TEXT_INFO);
				if (mHandler != null) {
					Message msg = Message.obtain();
					msg.what = F_PlayFile;
					msg.arg1 = mPlayingIndex;
					mHandler.sendMessageDelayed(msg, 100);
				}

			} else if (mPlayEndAction == PLAYEND_NODO) {
				PlayControllerView.instance().updatePlayBtn(R.drawable.play_seletors);
				mResumeBtn.setVisibility(View.VISIBLE);
				PlayControllerView.instance().setCurrentPositionText(0L);
			} else {
				// The EXTING check keeps F_Exited from being posted twice.
				if (mMediaDisplayActivityState != MediaDisplayActivityState.EXTING
						&& mHandler != null) {
					MLog.info(TAG,
							"local file onCompletion()/return to main view");
					mMediaDisplayActivityState = MediaDisplayActivityState.EXTING;
					mBackKey = true;
					mHandler.sendEmptyMessage(F_Exited);
				}
			}
		} else {
			if (mMediaDisplayActivityState != MediaDisplayActivityState.EXTING
					&& mHandler != null) {
				MLog.info(TAG,
						"local file onCompletion()/return to main view");
				mMediaDisplayActivityState = MediaDisplayActivityState.EXTING;
				mBackKey = true;
				mHandler.sendEmptyMessage(F_Exited);
			}
		}

	}

	/**
	 * Looks for path among the entries, using the stream address for custom entries and path plus
	 * name for files. The index of the last match is kept, and it falls back to 0 when nothing
	 * matches.
	 */
	public void onGetPlayListData(String path) {
		MLog.info(TAG, "onGetPlayListData");

		mPlayingIndex = 0;
		mPlayListData.clear();

		int index = 0;
		List<VideoInfo> liveList = CoreFactory.getCore(ILocalVideoCore.class)
				.getPlayListCache();
		if (liveList != null && liveList.size() > 0) {					
			for (VideoInfo info : liveList) {					
				// a stream is played by its address, kept in the video codec field
				String tempPath = info.custom ? info.getVideoCodec() : info.getPath() + File.separator + info.getName();
				if (path.equals(tempPath)) {	
					mPlayingIndex = index;
				}
				index++;				
			}
			mPlayListData.addAll(liveList);
		}

		MLog.info(this, "mPlayingIndex=" + mPlayingIndex + " mPlayListData.size="
				+ mPlayListData.size());
	}

	/**
	 * Returns 0 for an empty list, an index past the end, a null entry or a negative stored value.
	 */
	public long getLastPosition(int index) {
		long result = 0l;
		if (mPlayListData != null && mPlayListData.size() > 0 && index < mPlayListData.size()) {
			VideoInfo videoInfos = mPlayListData.get(index);
			if (videoInfos != null) {
				result = videoInfos.getLastPosition();
				if (result < 0) {
					result = 0l;
				}
			}
		}

		return result;
	}

	/**
	 * Writes the position to the list entry and then persists it through the local video core.
	 * Negative positions and out-of-range indexes are ignored.
	 */
	public void setLastPosition(int index, long lastPosiotion) {

		if (mPlayListData != null && mPlayListData.size() > 0
				&& index < mPlayListData.size() && lastPosiotion >= 0) {
			MLog.info(this, "setLastPosition:" + lastPosiotion);

			VideoInfo info = mPlayListData.get(index);
			if (info != null) {
				info.setLastPosition(lastPosiotion);
				CoreFactory.getCore(ILocalVideoCore.class).updateLastPosition(
						info);
			}
		}

	}
	
	
	/**
	 * Shows the bar if it is hidden. Any pending hide is removed before the new one is posted, so
	 * only one 5 second hide is ever queued.
	 */
	private void showConsoleBarDelayHide()
	{
		if (!PlayControllerView.instance().IsShowConsoleBar()) {
			PlayControllerView.instance().showMediaInfo();
			PlayControllerView.instance().showConsoleBar();
		}
		
		if(mHandler != null)
		{
			mHandler.removeCallbacks(HideConsoleBar_Runnable);

			mHandler.postDelayed(HideConsoleBar_Runnable, 5 * 1000);
		}
	}
	
	
	

	/**
	 * Created as a field of the activity, so it runs on the thread that built the activity and
	 * every state change here happens on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String temp = "";
			switch (msg.what) {
			case F_PlayFile:
				// The old file's position is stored before replay changes mPlayingIndex, otherwise
				// it would be lost.
				if (mPlayFileType == PLAY_LOCALFILE) {
					if (!mLanuchFromThreed) {
						setLastPosition(mPlayingIndex, mCurrentPosition);
					}
					replay(msg.arg1);
					if (mPlayingIndex == 0) {
						PlayControllerView.instance().updateLastBtn(false,
								R.drawable.video_play_icon_previous_disable);
					} else {
						PlayControllerView.instance().updateLastBtn(true,
								R.drawable.last_seletors);
					}

					if (mPlayFileType == PLAY_LOCALFILE) {
						if (mPlayingIndex == mPlayListData.size() - 1) {
							PlayControllerView.instance().updateNextBtn(false,
									R.drawable.video_play_icon_next_disable);
						} else {
							PlayControllerView.instance().updateNextBtn(true,
									R.drawable.next_seletors);
						}
					}
				} else if (mPlayFileType == PLAY_ONLINE_VIDEO) {
					replay(msg.arg1);
					if (mPlayingIndex == 0) {
						PlayControllerView.instance().updateLastBtn(false,
								R.drawable.video_play_icon_previous_disable);
					} else {
						PlayControllerView.instance().updateLastBtn(true,
								R.drawable.last_seletors);
					}

					if (mPlayFileType == PLAY_ONLINE_VIDEO) {

					}
				}
				break;
			case F_HideChildLockBar:
				PlayControllerView.instance().hideChildLock();
				break;
			case F_PlayNext:
				if (mPlayFileType == PLAY_LOCALFILE) {
					if (!mLanuchFromThreed) {
						setLastPosition(mPlayingIndex, mCurrentPosition);

					}
					// On the last entry the index does not change, but the position is still
					// stored and the buttons are refreshed.
					if (mPlayingIndex < mPlayListData.size() - 1) {
						mPlayingIndex++;
						temp = getResources().getString(R.string.console_next);
						replay(mPlayingIndex);
						showPrompt(temp, 0, TYPE_TEXT_INFO);
					}

					if (mPlayingIndex == 0) {
						PlayControllerView.instance().updateLastBtn(false,
								R.drawable.video_play_icon_previous_disable);
					} else {
						PlayControllerView.instance().updateLastBtn(true,
								R.drawable.last_seletors);
					}

					if (mPlayingIndex == mPlayListData.size() - 1) {
						PlayControllerView.instance().updateNextBtn(false,
								R.drawable.video_play_icon_next_disable);
					} else {
						PlayControllerView.instance().updateNextBtn(true,
								R.drawable.next_seletors);
					}

				} else if (mPlayFileType == PLAY_ONLINE_VIDEO) {
				}
				break;

			case F_PlayLast:

				// When there is no earlier entry, temp stays empty and the prompt below shows
				// empty text.
				if (mPlayFileType == PLAY_LOCALFILE) {
					if (mPlayingIndex > 0) {
						if (!mLanuchFromThreed) {
							setLastPosition(mPlayingIndex, mCurrentPosition);
						}
						mPlayingIndex--;
						temp = getResources().getString(R.string.console_last);
						replay(mPlayingIndex);

						if (mPlayingIndex == 0) {
							PlayControllerView.instance().updateLastBtn(false,
									R.drawable.video_play_icon_previous_disable);
						} else {
							PlayControllerView.instance().updateLastBtn(true,
									R.drawable.last_seletors);
						}

						if (mPlayingIndex == mPlayListData.size() - 1) {
							PlayControllerView.instance().updateNextBtn(false,
									R.drawable.video_play_icon_next_disable);
						} else {
							PlayControllerView.instance().updateNextBtn(true,
									R.drawable.next_seletors);
						}
					}

				} else if (mPlayFileType == PLAY_ONLINE_VIDEO) {
					if (mPlayingIndex > 0) {
						mPlayingIndex--;
						temp = getResources().getString(R.string.console_last);
						replay(mPlayingIndex);
						if (mPlayingIndex == 0) {
							PlayControllerView.instance().updateLastBtn(false,
									R.drawable.video_play_icon_previous_disable);
						} else {
							PlayControllerView.instance().updateLastBtn(true,
									R.drawable.last_seletors);
						}

						// Online playback has no end check here, so after moving back, next is
						// always enabled.
						PlayControllerView.instance().updateNextBtn(true,
								R.drawable.next_seletors);
					}
				}
				showPrompt(temp, 0, TYPE_TEXT_INFO);
				break;
			case F_Exiting: // exit

				MLog.info(TAG, "Quiting MediaPlay Activity..");

				// Releases the engine without finishing. mBackKey is set unless the screen is
				// leaving through Home.
				mBasePlayer.releaseMediaPlayerEngine();
				if (!mHomeClick) {
					mBackKey = true;
				}

				if (!mLanuchFromThreed && mPlayFileType == PLAY_LOCALFILE) {
					// 处理本地播放的额外操作
					setLastPosition(mPlayingIndex, mCurrentPosition);
				}

				break;
			case F_Exited: // exited
				
				MLog.info(TAG, "Quited MediaPlay Activity");				
				// The video view is removed before finish.
				removeVideoView();
				finish();
				mMediaDisplayActivityState = MediaDisplayActivityState.IDLE;
				break;

			case F_SeekVideo:
				// The bar progress is updated only while the bar is visible. The seek itself
				// always runs.
				if (PlayControllerView.instance().IsShowConsoleBar()) {
					PlayControllerView.instance().setProgress(msg.arg1);
				}
				mBasePlayer.seekToVideo(msg.arg2);
				break;

			case F_RefreshCurrentPosition:

				// Skipped while the user drags. The progress is pos * MAX_VALUE_SEEK_BAR /
				// mDuration, so 150000 of 600000 with a 1000 maximum gives 250.
				if ((mVideoCanSeek || (mPlayFileType == PLAY_ONLINE_VIDEO) || (mPlayFileType == PLAY_LOCALFILE))
						&& !mDragingSeekBar) {					
					mCurrentPosition = mBasePlayer.getCurrentPosition();
					if (mCurrentPosition >= 0) {
						PlayControllerView.instance().setCurrentPositionText(mCurrentPosition);
						int progress = 0;
						try {
							if (mDuration > 0) {
								progress = (int) ((1.0 * mCurrentPosition * MAX_VALUE_SEEK_BAR) / mDuration);
							}
						} catch (Exception ex) {
							progress = 0;
						}
						PlayControllerView.instance().setProgress(progress);
					}
				}

				if (mHandler != null) {
					// Reposts itself every second until onDestroy clears the queue.
					mHandler.sendEmptyMessageDelayed(F_RefreshCurrentPosition, 1000);
				}
				break;

			case BasePlayer.MediaPlayerTryUseFFMPEG2Play:
				// Rebuilds the video view with argument 2, which the engine asked for.
				removeVideoView();

				addVideoView(mHandler, 2);
				break;

			case BasePlayer.MediaPlayerPerPared:
				onPrepared();
				break;

			case BasePlayer.MediaPlayerEndReached:

				onCompletion();
				break;

			case BasePlayer.MediaPlayerBuffering:
				onBufferingUpdate(msg.arg1);
				break;
			
			case BasePlayer.MediaPlayerEncounteredError:

				onError(0, msg.arg1);

				break;

			default:
				MLog.info(TAG, "handleMessage()/Undefined Message: " + msg.what);
				break;
			}

			super.handleMessage(msg);
		}
	};

	

	
	

	public final Runnable HideConsoleBar_Runnable = new Runnable() {
		public void run() {			
			// While the user is dragging the seek bar, the bar is left visible.
			if (!mDragingSeekBar) {
				PlayControllerView.instance().hideConsoleBar();
				PlayControllerView.instance().hideMediaInfo();
			}				
		}
	};
}
