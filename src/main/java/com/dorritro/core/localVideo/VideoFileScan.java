/*
 * Finds video files under a caller-given set of start directories by splitting the work over three
 * stacks searched at once. Each start directory's direct children (files, plus directories that
 * Utils.isQualifiedDirectory accepts against the blacklist) are dealt round-robin into three
 * stacks. Two new threads and the calling thread each drain one stack depth-first in
 * findVideoFile, and every accepted file goes to setVideoFileInfo under mDiskCacheLock. The caller
 * waits on two volatile flags, then builds the returned list from four shared parallel lists.
 */
package com.dorritro.core.localVideo;

import android.os.Environment;

import com.dorritro.core.CoreManager;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.log.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

public class VideoFileScan {

	private final static String TAG = "VideoFileScan";

	/**
	 * Created lazily in getInstance, which holds the class lock so only one instance is made.
	 */
	private static VideoFileScan INSTANCE = null;
	/**
	 * Filled again at every scan; a HashSet keeps the repeated adds from piling up duplicates.
	 */
	private final HashSet<String> mBlackFolderList = new HashSet<String>();
	/**
	 * Set before the workers start and cleared by each worker when its stack is empty; volatile so
	 * the polling loop in the calling thread sees the change.
	 */
	private volatile boolean mThread1Running = false;
	private volatile boolean mThread2Running = false;

	public synchronized static VideoFileScan getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new VideoFileScan();
		}

		return INSTANCE;
	}

	/**
	 * Guards the four lists below and the save call, since three threads append at the same time.
	 */
	private final Object mDiskCacheLock = new Object();

	/**
	 * Parallel lists: index i of all four describes one file, which holds only because each group
	 * of four adds runs under mDiskCacheLock.
	 */
	private final ArrayList<String> lName = new ArrayList<String>();
	private final ArrayList<String> lPath = new ArrayList<String>();
	private final ArrayList<Long> lSize = new ArrayList<Long>();
	private final ArrayList<Long> lTime = new ArrayList<Long>();

	/**
	 * Synchronized so a second scan waits instead of clearing the lists while the first is
	 * running; the given stack is emptied.
	 */
	public synchronized List<VideoInfo> loadVideoDataFromSreachDisk(
			Stack<String> stack) {
		String rootPath = Environment.getExternalStorageDirectory().getPath();
		initBlackFolderList(rootPath);

		if (lName != null) {
			lName.clear();
		}
		if (lPath != null) {
			lPath.clear();
		}
		if (lSize != null) {
			lSize.clear();
		}
		if (lTime != null) {
			lTime.clear();
		}

		final long startTime = System.currentTimeMillis();
		final Stack<String> stack1 = new Stack<String>();
		final Stack<String> stack2 = new Stack<String>();
		final Stack<String> stack3 = new Stack<String>();

		// Goes only one level deep; deeper levels are left to findVideoFile.
		while (!stack.isEmpty()) {

			String parent = stack.pop();
			MLog.info(this, "stack parent:" + parent);

			File path = new File(parent);

			File[] files = path.listFiles();
			if (files != null) {
				int count = 0;
				for (File f : files) {
					// Files and qualified directories are spread over the three stacks
					if (!f.isDirectory() || Utils.isQualifiedDirectory(f, mBlackFolderList)) {
						// Round-robin deal: children a, b, c, d land in stack1, stack2, stack3,
						// stack1.
						if (count == 0) {
							stack1.push(f.getPath());
							count = 1;
						} else if (count == 1) {
							stack2.push(f.getPath());
							count = 2;
						} else {
							stack3.push(f.getPath());
							count = 0;
						}
					}
				}
			}
		}

		MLog.info(TAG, "dive stack/use time=" + (System.currentTimeMillis() - startTime));

		// Set before the threads start so the wait loop below cannot see false before a worker has
		// begun.
		mThread1Running = true;
		mThread2Running = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				long stack1Time = System.currentTimeMillis();
				findVideoFile(stack1);
				mThread1Running = false;
				MLog.info(TAG, "find stack1/use time="
						+ (System.currentTimeMillis() - stack1Time));
			}
		}).start();

		new Thread(new Runnable() {
			@Override
			public void run() {
				long stack2Time = System.currentTimeMillis();
				findVideoFile(stack2);
				mThread2Running = false;
				MLog.info(TAG, "find stack2/use time="
						+ (System.currentTimeMillis() - stack2Time));
			}
		}).start();

		// The calling thread searches the third stack itself.
		long stack3Time = System.currentTimeMillis();
		findVideoFile(stack3);
		MLog.info(TAG, "find stack3/use time="
				+ (System.currentTimeMillis() - stack3Time));

		// Polls every 20 ms until both workers finish; an interrupt is swallowed and the loop goes
		// on.
		while (mThread1Running || mThread2Running) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}

		List<VideoInfo> videoDataList = new ArrayList<VideoInfo>();

		int length = lName.size();
		VideoInfo videoInfo;
		MLog.info(TAG, "total video file =" + length + " total use time="
				+ (System.currentTimeMillis() - startTime));
		for (int i = 0; i < length; i++) {
			videoInfo = new VideoInfo();

			// Same id formula as setVideoFileInfo, so these ids match the saved ones; the int sum
			// wraps on overflow.
			videoInfo.videoId = (lName.get(i).hashCode() + lPath.get(i).hashCode());
			videoInfo.setPath(lPath.get(i));
			videoInfo.setName(lName.get(i));
			videoInfo.setSize(lSize.get(i));
			videoInfo.setLastModifyTime(lTime.get(i));
			videoDataList.add(videoInfo);
		}
		return videoDataList;
	}

	public void initBlackFolderList(String rootPath) {
		MLog.info(TAG, "BlackFolderList=" + rootPath);
		mBlackFolderList.add(rootPath + "/lost.dir");
		mBlackFolderList.add(rootPath + "/android");
		mBlackFolderList.add(rootPath + "/brut.googlemaps");
		mBlackFolderList.add(rootPath + "/navione");
		mBlackFolderList.add(rootPath + "/picstore");
	}

	/**
	 * Depth-first over one stack; entries may be plain files dealt in from the first level, which
	 * are checked directly.
	 */
	private void findVideoFile(Stack<String> videoPath) {
		if (videoPath != null) {

			while (!videoPath.isEmpty()) {

				String parent = videoPath.pop();

				File path = new File(parent);

				if (path.isFile()) {
					if (Utils.isQualifiedFile(path)) {
						synchronized (mDiskCacheLock) {
							setVideoFileInfo(path);
						}
					}
					continue;
				}

				File[] files = path.listFiles();
				if (files != null) {
					for (File f : files) {
						if (f.isDirectory()) {
							if (Utils.isQualifiedDirectory(f, mBlackFolderList)) {
								// New directories go back onto this same stack, so each thread
								// finishes its own share with no work moved between threads.
								videoPath.push(f.getPath());
							}
						} else if (Utils.isQualifiedFile(f)) {
							synchronized (mDiskCacheLock) {
								setVideoFileInfo(f);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Must run under mDiskCacheLock; it records the file in the lists and saves a VideoInfo with
	 * custom set to false.
	 */
	private void setVideoFileInfo(File f) {
		lName.add(f.getName());
		lPath.add(f.getParent());
		lTime.add(f.lastModified());
		lSize.add(f.length());

		VideoInfo videoInfo = new VideoInfo();

		videoInfo.videoId = f.getName().hashCode() + f.getParent().hashCode();
		// The stored path is the parent directory, not the file's full path.
		videoInfo.setPath(f.getParent());
		videoInfo.setName(f.getName());
		videoInfo.setSize(f.length());
		videoInfo.setLastModifyTime(f.lastModified());
		videoInfo.custom = false;

		CoreManager.getCore(ILocalVideoCore.class).saveVideoInfo(videoInfo, 0);
	}
}
