/*
 * Builds, positions and updates three popup windows over a video view. A bottom console bar holds
 * the seek bar, time texts and playback buttons, a top strip holds file and video text plus a
 * snapshot button, and a small popup holds the child-lock button. One lazily created shared object
 * owns them all. init must run first, with a context that is a MediaDisplayActivity, because the
 * listener setters use the views it finds without null checks. The mChildLock flag is shared
 * across methods: while it is set, showConsoleBar and showMediaInfo show nothing. The activity
 * pushes progress, times, titles and button images in through the setters, and destroy dismisses
 * every popup and drops the shared object.
 */
package com.dorritro.client.ui.localvideo.console;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorritro.client.ui.personal.SettingActivity;
import com.dorritro.framework.util.ResolutionUtils;
import com.dorritro.framework.util.TimeUtil;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

public class PlayControllerView {
	private static final String TAG = "PlayControllerView";
	public MediaDisplayActivity mAct;
	private Context mContext;
	public int mScreenWidth;
	public int mScreenHeight;
	
	/**
	 * Shared object handed out by instance(). destroy sets it back to null, so the next instance()
	 * call builds a fresh object that needs init again.
	 */
	protected static PlayControllerView mInstance;

	/**
	 * Synchronized, so two threads calling at the same time cannot create two objects.
	 */
	public synchronized static PlayControllerView instance()
	{
		if(mInstance == null)
		{
			mInstance = new PlayControllerView();
		}
		return mInstance;
	}
	
	protected PlayControllerView(){}
	
	private View mVideoViewContainer;							//基准面板,绝大部分控件的坐标或长度都相对于该面板
	
	private PopupWindow mChildLockPop;
	private RelativeLayout mChildLockPopLayout;	
	
	private RelativeLayout mMediaInfoLayout;
	private PopupWindow mMediaInfoPop;
	
	private RelativeLayout mConsoleBarLayout;
	private PopupWindow mConsoleBarPop;// 控制栏消息框
	
	private RelativeLayout mConsoleInfoBarLayout;
	private RelativeLayout mConsolePanleLayout;
	
	private TextView mVideoInfoText;
	private TextView mPlayingUrlText;							//视频文件路径显示控件
	private TextView mCurrentPositionText;						//当前进度文本显示控件
	private TextView mDurationText;								//总时长文本显示控件
	private SeekBar mPlaySeekBar;								//播放进度条
	/**
	 * True while the child lock is on. The long press on the lock button and showChildLock set it;
	 * a tap on the child-lock button and init clear it.
	 */
	private boolean mChildLock = false;
	

	private ImageView mLastBtn;									//上一个视频按钮
	private ImageView mPlayBtn;									//暂停/播放切换按钮
	private ImageView mNextBtn;									//下一个视频按钮
	private ImageView mFloatBtn;									
	private ImageView mLockScreenBtn;
	private ImageView mSnapshotBtn;
	private ImageView mChildLockBtn;
	private ImageView mResumeBtn;
	
	/**
	 * Pixel height that showConsoleBar last gave the console bar popup.
	 */
	private int mPopConsoleBarHeight;
	/**
	 * Progress values passed to setProgress use this 0 to 1000 scale, so 500 fills half the bar.
	 */
	public static final int MAX_VALUE_SEEK_BAR = 1000;
	
	/**
	 * Casts the context to MediaDisplayActivity, so any other context throws ClassCastException.
	 * All three layouts are inflated without a parent, so each popup's size comes from its
	 * constructor arguments and later update calls.
	 */
	public void init(Context context,View parentView) {
		this.mVideoViewContainer = parentView;
		this.mContext = context;
		mAct = (MediaDisplayActivity) mContext;
		mConsoleBarLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_consolebar_pop, null);
		mConsoleBarPop = new PopupWindow(mConsoleBarLayout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mCurrentPositionText = (TextView) mConsoleBarLayout.findViewById(R.id.start_time);
		mDurationText = (TextView) mConsoleBarLayout.findViewById(R.id.end_time);
		mPlaySeekBar = (SeekBar) mConsoleBarLayout.findViewById(R.id.speed_bar);
		mPlaySeekBar.setMax(MAX_VALUE_SEEK_BAR);
		mConsoleInfoBarLayout = (RelativeLayout) mConsoleBarLayout.findViewById(R.id.control_info_panle);
		mConsolePanleLayout = (RelativeLayout) mConsoleBarLayout.findViewById(R.id.control_panle);
		mLastBtn = (ImageView) mConsoleBarLayout.findViewById(R.id.last);
		mPlayBtn = (ImageView) mConsoleBarLayout.findViewById(R.id.play);
		mNextBtn = (ImageView) mConsoleBarLayout.findViewById(R.id.next);
		mFloatBtn= (ImageView) mConsoleBarLayout.findViewById(R.id.float_window);
		mLockScreenBtn= (ImageView) mConsoleBarLayout.findViewById(R.id.lock_screen);
		
		mMediaInfoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_consolebar_pop_media_info, null);
		mMediaInfoPop = new PopupWindow(mMediaInfoLayout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPlayingUrlText = (TextView) mMediaInfoLayout.findViewById(R.id.file_info);
		mVideoInfoText =  (TextView) mMediaInfoLayout.findViewById(R.id.video_info);
		mSnapshotBtn = (ImageView) mMediaInfoLayout.findViewById(R.id.snapshot);
		
		mChildLockPopLayout =  (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_consolebar_pop_childlock, null);
		// Created at wrap-content size; showChildLock later gives it a fixed 52dp square.
		mChildLockPop = new PopupWindow(mChildLockPopLayout, ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT);
		mChildLockBtn = (ImageView) mChildLockPopLayout.findViewById(R.id.child_lock_screen);
		
		
		// A long press on the lock button turns on the child lock. The popups are hidden, a prompt
		// is shown, and F_HideChildLockBar is posted to the activity handler after 5000 ms.
		mLockScreenBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mAct.showPrompt(mContext.getResources().getString(R.string.console_lock_child),
						0,
						MediaBaseActivity.TYPE_TEXT_INFO);
				showChildLock();
				mAct.mHandler.sendEmptyMessageDelayed(MediaDisplayActivity.F_HideChildLockBar, 5000);
				// Also sets the flag when the lock popup was already showing, because in that case
				// showChildLock skips its own assignment.
				mChildLock = true;
				return true;
			}
		});
		mChildLockBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be cleared before the two show calls, since both return without
				// showing anything while it is set.
				mChildLock = false;
				hideChildLock();
				showMediaInfo();
				showConsoleBar();
			}
		});
		
		mNextBtn.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Reads the stored play-end choice, default 0. A stored value outside 0 to 3 opens
				// no dialog at all.
				int playEnd = CommonPref.instance().getInt(SettingActivity.PERFS_PLAY_END, 0);
				if(playEnd < 0 || playEnd > 3)
				{
					return true;
				}
				
				// The dialog preselects the stored choice. Each tap saves the new index to
				// preferences and the activity at once; OK only closes the dialog.
				new AlertDialog.Builder(mContext).setSingleChoiceItems(R.array.dialog_play_end_action_entries, playEnd,
                        new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									if(id < 0 || id > 3)
									{
										return;
									}
                                    CommonPref.instance().putInt(SettingActivity.PERFS_PLAY_END, id);
                                    mAct.mPlayEndAction = id;
                                }
                        }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                
				return true;
			}
		});
		
		mChildLock = false;
	}
	
	/**
	 * Does nothing while the child lock is on or the bar is already visible. Otherwise it reads
	 * the screen size again on every call, so the layout follows orientation changes.
	 */
	public void showConsoleBar(){
		
		if(!mChildLock)
			if(mConsoleBarPop != null && !mConsoleBarPop.isShowing()){
				mScreenWidth = ResolutionUtils.getScreenWidth(mContext);
				mScreenHeight = ResolutionUtils.getScreenHeight(mContext);
				int height = 0;
				int infoPanlePaddingRightLeft = 0;
				int infoPanlePaddingTop = 0;
				int controlPanlePaddingRightLeft = 0;
				int controlPanlePaddingTop = 0;
				int controlPanlePaddingBottom = 0;
				int btnSpacing = 0;
				int leftMargin = 0;
				
				// Landscape case, when width exceeds height.
				if (mScreenWidth > mScreenHeight) {
					height = (int) ResolutionUtils.convertDpToPixel(93.0f, mContext);
					infoPanlePaddingRightLeft = (int) ResolutionUtils.convertDpToPixel(6.0f, mContext);
					infoPanlePaddingTop = (int) ResolutionUtils.convertDpToPixel(5.0f, mContext);
					controlPanlePaddingTop = (int) ResolutionUtils.convertDpToPixel(5.0f, mContext);
					controlPanlePaddingBottom = (int) ResolutionUtils.convertDpToPixel(3.0f, mContext);
					// width left over after five 60dp button slots, split between side margins and button gaps
					leftMargin = mScreenWidth
							- (int) ResolutionUtils.convertDpToPixel(60.0f, mContext) * 5;
					// Two side paddings of 5/34 and four gaps of 6/34 add up to the whole
					// leftover. Example: a 1920 px screen at density 3 has 60dp = 180 px, so
					// leftMargin = 1920 − 900 = 1020, padding = 150 and spacing = 180. Then 2×150
					// + 4×180 = 1020.
					controlPanlePaddingRightLeft = leftMargin * 5 / 34;
					btnSpacing = leftMargin * 6 / 34;
				} else {
					// Portrait case: a taller bar with larger vertical padding.
					height = (int) ResolutionUtils.convertDpToPixel(108.0f, mContext);
					infoPanlePaddingRightLeft = (int) ResolutionUtils.convertDpToPixel(4.0f, mContext);
					infoPanlePaddingTop = (int) ResolutionUtils.convertDpToPixel(10.0f, mContext);
					controlPanlePaddingTop = (int) ResolutionUtils.convertDpToPixel(10.0f, mContext);
					controlPanlePaddingBottom = (int) ResolutionUtils.convertDpToPixel(10.0f, mContext);

					leftMargin = mScreenWidth
							- (int) ResolutionUtils.convertDpToPixel(60.0f, mContext) * 5;

					final float scale = mContext.getResources().getDisplayMetrics().density;

					int richScreenWidth = 0;
					// Equals mScreenWidth; dividing by density below turns it into dp.
					richScreenWidth = Math.min(mScreenWidth, mScreenWidth);

					// Screens wider than 360dp use the landscape split. Example: 1080 px at
					// density 3 is exactly 360dp, so it takes the else branch. There leftMargin =
					// 180, padding = 180×6/64 + 1 = 17 and spacing = 180×12/64 + 2 = 35, which
					// uses 174 of the 180 px.
					if (richScreenWidth / scale > 360) {
						controlPanlePaddingRightLeft = leftMargin * 5 / 34;
						btnSpacing = leftMargin * 6 / 34;
					} else {
						controlPanlePaddingRightLeft = leftMargin * 6 / 64 + 1;
						btnSpacing = leftMargin * 12 / 64 + 2;
					}
				}
				
				RelativeLayout.LayoutParams lp;

				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = infoPanlePaddingRightLeft;
				lp.rightMargin = lp.leftMargin;
				lp.topMargin = infoPanlePaddingTop;
				mConsoleInfoBarLayout.setLayoutParams(lp);

				// The control panel sits below the info bar, with the computed side padding as
				// margins.
				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, mConsoleInfoBarLayout.getId());
				lp.leftMargin = controlPanlePaddingRightLeft;
				lp.rightMargin = lp.leftMargin;
				lp.topMargin = controlPanlePaddingTop;
				lp.bottomMargin = controlPanlePaddingBottom;
				mConsolePanleLayout.setLayoutParams(lp);
				
				

				// Buttons are 48dp squares, while the leftover space was computed from 60dp slots.
				int btnWidth = (int) ResolutionUtils.convertDpToPixel(48.0f, mContext);
				int btnHeight = btnWidth;

				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = 0;
				lp.width = btnWidth;
				lp.height = btnHeight;
				mLockScreenBtn.setLayoutParams(lp);

				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Chains the buttons left to right: lock, last, play, next, float, each btnSpacing
				// after the previous one.
				lp.addRule(RelativeLayout.RIGHT_OF, mLockScreenBtn.getId());
				lp.leftMargin = btnSpacing;
				lp.width = btnWidth;
				lp.height = btnHeight;
				mLastBtn.setLayoutParams(lp);

				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, mLastBtn.getId());
				lp.leftMargin = btnSpacing;
				lp.width = btnWidth;
				lp.height = btnHeight;
				mPlayBtn.setLayoutParams(lp);

				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, mPlayBtn.getId());
				lp.leftMargin = btnSpacing;
				lp.width = btnWidth;
				lp.height = btnHeight;
				mNextBtn.setLayoutParams(lp);

				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, mNextBtn.getId());
				lp.leftMargin = btnSpacing;
				lp.width = btnWidth;
				lp.height = btnHeight;
				mFloatBtn.setLayoutParams(lp);

				// Shown at the bottom-left of the container's window. The update call then forces
				// full screen width and the computed height, since the popup was created with
				// wrap-content height.
				mConsoleBarPop.showAtLocation(mVideoViewContainer, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
				mConsoleBarPop.update(0, 0, mScreenWidth, height);
				mPopConsoleBarHeight = height;
		}
	}
	
	/**
	 * Logs on every call; dismisses only when the bar is showing.
	 */
	public void hideConsoleBar(){
		MLog.info(TAG, "hideConsoleBar ");
		if(mConsoleBarPop!=null&&mConsoleBarPop.isShowing()){
			mConsoleBarPop.dismiss();
		}
	}
	
	public boolean IsShowConsoleBar()
	{
		if(mConsoleBarPop != null && mConsoleBarPop.isShowing())
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	public boolean IsShowChildLock()
	{
		if(mChildLockPop != null && mChildLockPop.isShowing())
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * Places a 52dp square 30dp from the left and 50dp from the top. The flag is set only when the
	 * popup is shown here. The console bar and media info are hidden on every call, even if the
	 * lock popup was already up.
	 */
	public void showChildLock(){
		if(mChildLockPop!=null&&!mChildLockPop.isShowing())
		{
				final int height = (int) ResolutionUtils.convertDpToPixel(52.0f, mContext);
				final int width = (int) ResolutionUtils.convertDpToPixel(52.0f, mContext);
				final int offSetTop = (int) ResolutionUtils.convertDpToPixel(50.0f, mContext);
				final int offSetLeft = (int) ResolutionUtils.convertDpToPixel(30.0f, mContext);
				mChildLockPop.showAtLocation(mVideoViewContainer, Gravity.LEFT
						| Gravity.TOP, offSetLeft, offSetTop);
				mChildLockPop.update(offSetLeft, offSetTop, width, height);
				mChildLock = true;
		}
		hideConsoleBar();
		hideMediaInfo();
	}
	
	/**
	 * Leaves mChildLock unchanged; the child-lock button's click handler clears it separately.
	 */
	public void hideChildLock(){
		if(mChildLockPop!=null&&mChildLockPop.isShowing())
			mChildLockPop.dismiss();
	}
	
	public boolean getChildLockState()
	{
		return mChildLock;
	}
	
	/**
	 * Shows a full-width 45dp strip at the top-left, and only when the child lock is off and the
	 * strip is not already showing.
	 */
	public void showMediaInfo(){
		if(!mChildLock)
			if(mMediaInfoPop!=null&&!mMediaInfoPop.isShowing())
			{
					final int height = (int) ResolutionUtils.convertDpToPixel(45.0f, mContext);
					mScreenWidth = ResolutionUtils.getScreenWidth(mContext);
					mMediaInfoPop.showAtLocation(mVideoViewContainer, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					mMediaInfoPop.update(0, 0, mScreenWidth,height);
			}
	}
	
	public void hideMediaInfo(){
		if(mMediaInfoPop!=null&&mMediaInfoPop.isShowing()){
			MLog.info(TAG, "hideMediaInfo ");
			mMediaInfoPop.dismiss();
		}
	}
	
	/**
	 * Dismisses all three popups and clears the shared object. The views held by this object are
	 * not released here; a later instance() call returns a new, uninitialised object.
	 */
	public void destroy() {
		hideMediaInfo();
		hideChildLock();
		hideConsoleBar();
		mInstance = null;
	}
	
	/**
	 * Swaps the lock button's background between the lock and unlock selectors.
	 */
	public void updateLockScreenBtn(boolean lock){
		if(mLockScreenBtn != null){
			mLockScreenBtn.setBackgroundResource(lock ? R.drawable.lock_selector : R.drawable.unlock_selector);
		}
	}
	
	public void updatePlayBtn(int resId){
		if(mPlayBtn != null){
			mPlayBtn.setBackgroundResource(resId);
		}
	}
	
	/**
	 * Sets both clickability and image; with clickable false, taps no longer reach the listener
	 * given to setOnClickListener.
	 */
	public void updateNextBtn(boolean clickalbe,int resId){
		if(mNextBtn != null) {
			mNextBtn.setClickable(clickalbe);
			mNextBtn.setBackgroundResource(resId);
		}
	}
	
	public void updateLastBtn(boolean clickable,int resId){
		if(mLastBtn != null) {
			mLastBtn.setClickable(clickable);
			mLastBtn.setBackgroundResource(resId);
		}
	}
	
	/**
	 * Expects a value on the 0 to MAX_VALUE_SEEK_BAR scale set in init.
	 */
	public void setProgress(int progress){
		if(mPlaySeekBar != null) {
			mPlaySeekBar.setProgress(progress);
		}
	}
	
	public SeekBar.OnSeekBarChangeListener mSeekBarListener;

	/**
	 * Keeps the listener in a public field as well as attaching it to the seek bar.
	 */
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		mSeekBarListener = listener;
		mPlaySeekBar.setOnSeekBarChangeListener(mSeekBarListener);
	}

	/**
	 * One listener serves six buttons and must tell them apart by the view it receives. The lock
	 * button keeps its long-click handler from init, and the child-lock button keeps its own click
	 * handler.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		mFloatBtn.setOnClickListener(listener);
		mLastBtn.setOnClickListener(listener);
		mPlayBtn.setOnClickListener(listener);
		mNextBtn.setOnClickListener(listener);
		mLockScreenBtn.setOnClickListener(listener);
		mSnapshotBtn.setOnClickListener(listener);
	}
	
	/**
	 * Formats milliseconds with TimeUtil.formatDuration before display.
	 */
	public void setCurrentPositionText(long millseconds){
		if(mCurrentPositionText!=null){
			mCurrentPositionText.setText(TimeUtil.formatDuration(millseconds));
		}
	}
	
	public void setDurationText(long millseconds){
		if(mDurationText != null) {
			mDurationText.setText(TimeUtil.formatDuration(millseconds));
		}
	}
	
	public void setPlayingTitle(String text){
		if(mPlayingUrlText != null) {
			mPlayingUrlText.setText(text);
		}
	}
	
	/**
	 * Returns null if init has not found the text view.
	 */
	public String getPlayingTitle(){
		if(mPlayingUrlText!= null)
			return mPlayingUrlText.getText().toString();
		return null;
	}
	
	public void setVideoInfoText(String text)
	{
		if(mVideoInfoText!= null)
			mVideoInfoText.setText(text);
	}

}
