/*
 * Finds writable storage mount points and sums their free or total space in kilobytes. StorageList
 * asks the platform StorageManager for its volume paths through reflection, and getVolumePaths
 * filters that list down to writable paths while making sure the primary external storage
 * directory is in the result. Each size method takes a fresh stack from getVolumePaths, pops every
 * path, reads its block figures with StatFs and adds them up. No state is kept between calls apart
 * from the log tag.
 */
package com.dorritro.framework.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.dorritro.framework.util.log.MLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

public class StorageUtil {
	private final static String TAG = "StorageUtil";

	/**
	 * @Description 获取存储路径集合(只获取可用的存储；不可用的存储将被忽略)
	 * */
	public static  Stack<String> getVolumePaths(Context context){

		// Read before the try block so the catch branch can still fall back to it; if Environment
		// itself throws, the exception reaches the caller.
		String rootpath = "";
		String pathStr = "";
		Stack<String> pathsList = new Stack<String>();

		boolean bFindPath = false;
		boolean bFindRootPath = false;
        
        rootpath = Environment.getExternalStorageDirectory().getPath();
        try {
        		String[] pathsStr = StorageList(context);
        		if (pathsStr != null && pathsStr.length > 0) {
        			for (int i = 0; i < pathsStr.length; i++) {
        				pathStr = pathsStr[i];
        				File pathFile = new File(pathStr);
        				// canWrite is false for paths that do not exist or cannot be written, so
        				// such volumes are left out of the stack.
        				if (pathFile != null && pathFile.canWrite()) {
        					// Exact string comparison: "/storage/emulated/0" does not equal
        					// "/storage/emulated/0/", and in that case the root is pushed a second
        					// time at the end.
        					if (bFindRootPath == false && rootpath.contentEquals(pathStr)) {
        						bFindRootPath = true;
        					} 
        					pathsList.push(pathStr);
        					bFindPath = true;
        					MLog.info(TAG, "pathsList[" + i + "]=" + pathStr);
        				} 
        			}
        			
        			// The root is pushed after the scanned paths, so it sits on top of the stack
        			// and is popped first.
        			if (bFindPath && bFindRootPath == false) {
        				pathsList.push(rootpath);
        			} 
        		} 
        		
        		// Covers a null or empty list from StorageList and a list with no writable entry;
        		// the root is pushed here without a canWrite check.
        		if (bFindPath == false) {
        			pathsList.push(rootpath);
        		} 
		}
		catch(Exception e){
			// Any failure during the scan throws away the partial list, so the caller gets the
			// root path alone.
			if (pathsList != null) {
    				pathsList.clear();
    				pathsList.push(rootpath);
    			} 
		} 
		
		return pathsList;
	} 

	/**
	 * @Description 获取所有挂载存储的路径
	 * */
	public static String[] StorageList(Context context) {
		String[] path = null; 
		// A null context returns null, which getVolumePaths treats as having found no volumes.
		if(context != null){
	        StorageManager sm = (StorageManager) context
	                .getSystemService(Context.STORAGE_SERVICE);
	            Method getPathsMethod = null;
	            try {
	                // getVolumePaths is looked up by name at run time; if this platform build
	                // lacks it, the error is logged and null is returned.
	                getPathsMethod = sm.getClass().getMethod("getVolumePaths");
	                try {
	                    path = (String[]) getPathsMethod.invoke(sm);
	                    return path;
	                } catch (IllegalArgumentException e) {
	                    // Each failure returns null instead of throwing, so callers fall back to
	                    // the external storage root.
	                    e.printStackTrace();
	                    return null;
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                    return null;
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                    return null;
	                }

	            } catch (NoSuchMethodException e) {
	               MLog.error(TAG, "getVolumePaths fail.." + e);
	               return null;
	            }
	        
		}
        
        return null;
    }
    /**
	 *@Description 获取存储路径集合可用存储的总大小(只统计可用的存储；不可用的存储将被忽略)
	 * */
	public static long getAvailableStroageSize(Context context){

		String pathStr = ""; 
        // Sum is kept in kilobytes, not bytes.
        long totalAvailableStroageSize = 0; 
        
        Stack <String> paths = getVolumePaths(context);
        if (paths != null) {
	        // Popping empties the stack, and the getVolumePaths result is not used afterwards.
	        while (paths.isEmpty() == false) {
	        		pathStr = paths.pop();
	        		File pathFile = new File(pathStr);
	        		if (pathFile != null) {
	            	try{
	            		// StatFs throws IllegalArgumentException for a path it cannot stat; the
	            		// catch below skips that volume and keeps the running total.
	            		StatFs statfs = new StatFs(pathFile.getPath());
	 
	            		long blockSize = statfs.getBlockSize(); 
	            		long availableBlocks = statfs.getAvailableBlocks();
	            		
	            		// Multiplied before dividing, in long arithmetic: 1,000,000 available
	            		// blocks × 4096 bytes = 4,096,000,000 bytes, / 1024 = 4,000,000 KB.
	            		totalAvailableStroageSize += availableBlocks * blockSize/1024;
	            		MLog.info(TAG, "path=" + pathFile.getAbsolutePath() + " size=" + availableBlocks * blockSize/1024 + "KB");
	            	} 
	            	catch(IllegalArgumentException e){
	            	} 
	        		}
	        } 
        } 
        MLog.info(TAG, "totalAvailableStroageSize=" + totalAvailableStroageSize);
       return totalAvailableStroageSize; 
	}
	
	/**
	 *@Description 获取存储路径集合可用存储的总容量(只统计可用的存储；不可用的存储将被忽略)
	 * */
	public static long getTotalSDCardSize(Context context){

		// Same walk as getAvailableStroageSize but using the total block count; a volume StatFs
		// cannot stat is skipped.
		String pathStr = ""; 
        long totalSDCardSize = 0; 
        
        Stack <String> pathsList = getVolumePaths(context);
        if (pathsList != null) {
	        while (pathsList.isEmpty() == false) {
	        		pathStr = pathsList.pop();
	        		File pathFile = new File(pathStr);
	        		if (pathFile != null) {
		            	try {
		            	StatFs statfs = new StatFs(pathFile.getPath());
		            	long blockSize = statfs.getBlockSize();
		            	long blockCount = statfs.getBlockCount();
		            	
		            	// For example, 4096-byte blocks × 2,000,000 blocks / 1024 adds 8,000,000
		            	// KB.
		            	totalSDCardSize += blockSize * blockCount / 1024;
		            	MLog.info(TAG, "path=" + pathFile.getAbsolutePath() + " size=" + blockSize * blockCount / 1024 + "KB");
		            	} catch (IllegalArgumentException e) {
		            	}
	            } 
	        } 
        } 
        MLog.info(TAG, "totalSDCardSize=" + totalSDCardSize);
        return totalSDCardSize; 
	}

}
