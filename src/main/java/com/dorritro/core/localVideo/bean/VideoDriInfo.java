/*
 * Groups videos by directory: path names the folder and videoInfoList holds its entries. count is
 * set separately from the list, and Sorter orders directories by it for SORT_SIZE.
 */
package com.dorritro.core.localVideo.bean;

import com.dorritro.framework.mediaEngine.VideoInfo;

import java.util.ArrayList;

public class VideoDriInfo {

	public String path;
	public int count;
	public boolean isShow;
	public ArrayList<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();

	@Override
	public String toString() {
		return "path=" + path + " count=" + count + " isShow=" + isShow;
	}
}
