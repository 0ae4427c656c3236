package com.dorritro.framework.storage;

/**
 * 
 * 所有可以公用的表名
 */
public interface Tables {
	
	/**
	 * 本地视频表
	 */
	public static final String LOCAL_VIDEO = "localvideo";
}
