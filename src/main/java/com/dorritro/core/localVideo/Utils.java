/*
 * Helpers for the local video scan and list: grouping items into folders, and tests for whether a
 * file counts as a video and whether a folder may be entered.
 */
package com.dorritro.core.localVideo;

import android.annotation.SuppressLint;

import com.dorritro.core.localVideo.bean.VideoDriInfo;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.FileUtil;
import com.dorritro.framework.util.log.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Utils {
    private static final String TAG = "Utils";
	/**
	 * Minimum file length, in bytes, for a file to count as a video.
	 */
	public static final int MIN_VIDEO_SIZE = 100;
    /**
     * Groups items by path in the order each path first appears. A null or empty input returns
     * null, and items with a null or empty path are left out. For example, paths a, b, a give
     * folder a with count 2 and folder b with count 1.
     */
    public static List<VideoDriInfo> covertToDriInfo(
			List<VideoInfo> videoInfoList) {
		List<VideoDriInfo> videoDriInfoList = null;
		if(videoInfoList != null && videoInfoList.size() > 0){
			videoDriInfoList = new ArrayList<VideoDriInfo>();
			Map<String, Integer> mapToItems = new HashMap<String, Integer>();
			final int total_items = videoInfoList.size();
			for (int i = 0; i < total_items; ++i) {
				String key = videoInfoList.get(i).getPath();
				if(key != null && key.length() != 0){
					if (mapToItems.containsKey(key)) {
						// Item present, increase count
						mapToItems.put(key, mapToItems.get(key) + 1);
						// The map only tells whether a folder exists; its entry is found by a
						// linear search, so the work grows with items times folders.
						if (videoDriInfoList != null) {
							for (int j = 0; j < videoDriInfoList.size(); j++) {
								VideoDriInfo driInfo = videoDriInfoList.get(j);
								if (driInfo != null && driInfo.path != null && driInfo.path.equals(key)) {
									driInfo.videoInfoList.add(videoInfoList.get(i));
									driInfo.count++;
									break;
								}
							}
						}
					} else { 
						// New item, initialize cnt
						mapToItems.put(key, 1);
						VideoDriInfo driInfo = new VideoDriInfo();
						driInfo.count = 1;
						driInfo.path = key;
						driInfo.videoInfoList.add(videoInfoList.get(i));
						videoDriInfoList.add(driInfo);
					}
				}
			}
			MLog.info(TAG, "total video file: " + total_items + " total path:" + mapToItems.size());
		}
		return videoDriInfoList;
	}
	@SuppressLint("DefaultLocale")
	public static boolean isQualifiedFile(File file) {
		// A file counts when it is not hidden, the mime type derived from its name starts with
		// video/, and it is at least MIN_VIDEO_SIZE bytes long.
		if(null == file || (file != null && !file.isHidden())) {
			String mimeType = FileUtil.mimeType(file.getName());
	        if (mimeType.startsWith("video/")
	        		&& file.length() >= MIN_VIDEO_SIZE) {
	        	return true;
	        }
		}
		return false;
	}
	public static boolean isQualifiedDirectory(File file, HashSet<String> blackFolderList) {
		// The path is lowercased before the blacklist lookup, so entries must be lowercase; a
		// folder that contains a .nomedia file is skipped too.
		if(!file.getName().equals(".") && 
				!file.getName().equals("..")&&
				!file.isHidden() && 
				!blackFolderList.contains(file.getPath().toLowerCase()) && 
				!new File(file.getPath(), ".nomedia").exists()){
			return true;
		}
		return false;
	}
}
