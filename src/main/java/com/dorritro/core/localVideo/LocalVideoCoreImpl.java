/*
 * Loads the local video list for clients. A request either scans the storage volumes on a worker
 * and then reads the database, or reads the database directly, and the result comes back through
 * getVideoInfoInDB. That step deletes rows whose files are gone and reads again; otherwise it
 * sorts the list, groups it by folder, marks folders holding a .hide directory and notifies
 * clients. Static flags shared by all instances keep one load running at a time and allow one
 * delayed background rescan. Edits are forwarded to LocalVideoDb.
 */
package com.dorritro.core.localVideo;

import android.content.Context;

import com.dorritro.core.db.AbstractBaseDb;
import com.dorritro.core.db.DbManager;
import com.dorritro.core.localVideo.bean.Sorter;
import com.dorritro.core.localVideo.bean.VideoDriInfo;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.StorageUtil;
import com.dorritro.framework.util.asynctask.ScheduledTask;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.framework.util.pref.CommonPref;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

public class LocalVideoCoreImpl extends AbstractBaseDb implements ILocalVideoCore {

    private static final String TAG = "LocalVideoCoreImpl";

    private static final String PER_LAST_TIME_UPDATE = "PER_LAST_TIME_UPDATE";
    private static final String PER_LAST_TIME_EXIT_SPACE = "PER_LAST_TIME_EXIT_SPACE";
    /**
     * Threshold for the change in available storage between two loads that triggers a rescan; it
     * is 30720 in whatever units StorageUtil reports.
     */
    private static final int MIN_SIZE_MB = 30 * 1024;
    private boolean mNeedScanSDcard = false;
    /**
     * Static, so the single background rescan is shared by all instances; the constructor re-arms
     * it.
     */
    private static boolean mNeedScanSDCardInBg = true;
    /**
     * True while a load is in progress; new load requests are ignored until it is cleared.
     */
    private static boolean mStartLoadData = false;
    private static List<VideoDriInfo> mVideoDriInfoList = new ArrayList<VideoDriInfo>();
    private static List<VideoInfo> mVideoInfoList = new ArrayList<VideoInfo>();
    private static List<VideoInfo> mPlayList = new ArrayList<VideoInfo>();

    private int mSortMode = Sorter.SORT_DATE;
    private boolean mSortReverse = true;
    private boolean mUseDriInfoList = false;

    private LocalVideoDb mLocalVideoDb;

    private Context mContext;

    /**
     * Clears the shared video list and fetches the Dao through DbManager, so DbManager.init must
     * have run first.
     */
    public LocalVideoCoreImpl() {
        mNeedScanSDCardInBg = true;
        if (mVideoInfoList != null) {
            mVideoInfoList.clear();
        }
        mLocalVideoDb = (LocalVideoDb) DbManager.getDb(LocalVideoDb.class);
    }

    @Override
    public void getVideoInfoList(Context context, boolean searchDisk, boolean forceInDB) {
		if (!mStartLoadData) {
			getVideoInfosList(context, searchDisk, forceInDB);
		}
    }
    /**
     * 获取视频列表
     */
    private void getVideoInfosList(Context context, boolean searchDisk, boolean forceInDB) {
        mContext = context;
		mStartLoadData = true;

		// Both stored values are read before the space is overwritten below, so the comparison
		// uses the value saved by the previous load.
		long lastUpdateTime = CommonPref.instance().
                getLong(PER_LAST_TIME_UPDATE, 0);
		long lastTimeExitAvailableSpace = CommonPref.instance().
                getLong(PER_LAST_TIME_EXIT_SPACE, 0);
		long currentAvailableSpace = StorageUtil.getAvailableStroageSize(mContext);

        CommonPref.instance().putLong
                (PER_LAST_TIME_EXIT_SPACE, currentAvailableSpace);

        MLog.info(TAG, "LastTimeExitAvailableSpace:" + lastTimeExitAvailableSpace
                + " CurrentAvailableSpace:" + currentAvailableSpace);

		// Without searchDisk, a scan needs a space change of at least MIN_SIZE_MB. For example,
		// 100000 stored and 60000 now differ by 40000, which is at least 30720, so a scan is
		// chosen.
		mNeedScanSDcard = searchDisk ? searchDisk : (Math.abs(currentAvailableSpace - lastTimeExitAvailableSpace) >= MIN_SIZE_MB);

        // A scan finished less than 40 seconds ago, or forceInDB, overrides both reasons, and only
        // the database is read.
        if (System.currentTimeMillis() - lastUpdateTime < 40 * 1000 || forceInDB) {
            mNeedScanSDcard = false;
        }

        if (mNeedScanSDcard) {
            final Stack<String> stack = StorageUtil.getVolumePaths(mContext);
            ScheduledTask.getInstance().scheduledDelayed(new Runnable() {

                @Override
                public void run() {
					// Clearing mStartLoadData before the read is queued lets a new load request
					// start while this read is still pending.
					mNeedScanSDCardInBg = false;
					VideoFileScan.getInstance().loadVideoDataFromSreachDisk(stack);
		            CommonPref.instance().putLong(PER_LAST_TIME_UPDATE, System.currentTimeMillis());
					mStartLoadData = false;
					if (mLocalVideoDb != null) {
                    	mLocalVideoDb.getVideoInfoList();
                    }
		            MLog.info(TAG, "Need ReScan SDCard find video File..");
                }
            }, 0);
        } else {
            if (mLocalVideoDb != null) {
                mLocalVideoDb.getVideoInfoList();
            }
        }
    }

    @Override
    public void getVideoInfoInDB(List<VideoInfo> videoInfoList) {
        if (videoInfoList != null && videoInfoList.size() > 0) {
			filterHide(videoInfoList);
            mStartLoadData = false;
            // The background rescan runs at most once per armed flag, only after a load that did
            // not scan, and 5000 ms later. It skips itself if another load has started, and it
            // does not reload the list afterwards.
            if (mNeedScanSDCardInBg && !mNeedScanSDcard) {
                mNeedScanSDCardInBg = false;
                ScheduledTask.getInstance().scheduledDelayed(new Runnable() {

                    @Override
                    public void run() {
						if (!mStartLoadData) {
							 MLog.info(TAG, "ReScan SDCard find video File in background");

							Stack<String> stack = StorageUtil.getVolumePaths(mContext);
                            VideoFileScan.getInstance().loadVideoDataFromSreachDisk(stack);
                            CommonPref.instance().putLong(PER_LAST_TIME_UPDATE, System.currentTimeMillis());
						}
                    }
                }, 5000);
            }
        } else {
			// Empty or failed reads notify with the list as passed, which may be null, and end the
			// load so later calls are not dropped.
			mNeedScanSDCardInBg = false;
			mStartLoadData = false;
            notifyClients(ILocalVideoClient.class, "onGetVideoInfoList", videoInfoList);
        }
    }

	/**
	 * Checks the file of each non-custom item at path plus separator plus name; custom items are
	 * not checked. If any file is missing, those rows are deleted and a new read is sent, whose
	 * result re-enters getVideoInfoInDB, so clients are notified only once every listed file
	 * exists.
	 */
	private void filterHide(List<VideoInfo> videoInfoList) {
		boolean haveDrity = false;
		List<VideoInfo> missingList = new ArrayList<VideoInfo>();
		for (VideoInfo info : videoInfoList) {
			if (!info.custom) {
				File file = new File(info.path + File.separator + info.name);
				if (file != null && file.exists()) {
				} else {
					haveDrity = true;
					missingList.add(info);
				}
			}
		}
		if (haveDrity) {
			deleteVideoInfo(missingList);
			if (mLocalVideoDb != null) {
				mLocalVideoDb.getVideoInfoList();
			}
		} else {
			// The comparator comes from the current sort mode; with no comparator the list keeps
			// the database order of path, then name.
			Comparator <VideoInfo> comparator = Sorter.getVideoListSorter(mSortMode, mSortReverse);
			if (comparator != null && videoInfoList != null && videoInfoList.size() > 0) {
				Collections.sort(videoInfoList, comparator);
			}
			// Replaces the shared folder list, so getVideoInfoDirListCache returns this result
			// afterwards.
			mVideoDriInfoList = Utils.covertToDriInfo(videoInfoList);
			for (VideoDriInfo f : mVideoDriInfoList) {
				File skip = new File(f.path + File.separator + ".hide");
				// A folder is hidden only when a .hide entry inside it exists and is a directory;
				// each item in that folder gets isHide set to match.
				f.isShow= (skip == null || !skip.exists() || !skip.isDirectory());

				for (VideoInfo info : videoInfoList) {
					if (f.path.equals(info.path)) {
						info.isHide = !f.isShow;
					}
				}
			}
			notifyClients(ILocalVideoClient.class,"onGetVideoInfoList", videoInfoList);
			notifyClients(ILocalVideoClient.class, "onGetVideoInfoDirList", mVideoDriInfoList);
		}
	}
    @Override
    public void getVideoInfo(long videoId) {
        if (mLocalVideoDb != null) {
            mLocalVideoDb.getVideoInfo(videoId);
        }
    }

    @Override
    public void saveVideoInfo(VideoInfo videoInfo, int type) {
        if (videoInfo != null && mLocalVideoDb != null) {
            mLocalVideoDb.saveVideoInfo(videoInfo, type);
        }
    }

    @Override
    public void renameVideoInfo(VideoInfo videoInfo) {
        if (videoInfo != null && mLocalVideoDb != null) {
            mLocalVideoDb.renameVideoInfo(videoInfo);
        }
    }

    @Override
    public void updateLastPosition(VideoInfo videoInfo) {
        if (videoInfo != null && mLocalVideoDb != null) {
            mLocalVideoDb.updateLastPosition(videoInfo);
        }
    }

    @Override
    public void deleteVideoInfo(List<VideoInfo> videoInfoList) {
        if (videoInfoList != null && videoInfoList.size() > 0 && mLocalVideoDb != null) {
            mLocalVideoDb.deleteVideoInfo(videoInfoList);
        }
    }

    @Override
    public List<VideoInfo> getPlayListCache() {
        return mPlayList;
    }

    @Override
    public void setPlayListCache(List<VideoInfo> list) {
        // Copies into the shared list instead of replacing it, so a list already returned by
        // getPlayListCache sees the new items; list must not be null.
        if (mPlayList != null) {
			mPlayList.clear();
			mPlayList.addAll(list);
		}
	}

    @Override
    public List<VideoDriInfo> getVideoInfoDirListCache() {
        return mVideoDriInfoList;
    }

    @Override
    public void setSortMode(int sortMode, boolean sortReverse) {
        mSortMode = sortMode;
        mSortReverse = sortReverse;
    }
}
