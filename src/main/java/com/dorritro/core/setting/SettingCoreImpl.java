/*
 * Clears the HTTP cache, then the image cache, then tells ISettingClient listeners. Each step
 * starts only from the previous step's success callback, so the order is fixed. If either clean
 * fails, its error listener does nothing, so later steps are skipped and no client is notified.
 */
package com.dorritro.core.setting;

import com.dorritro.core.AbstractBaseCore;
import com.dorritro.framework.http.RequestError;
import com.dorritro.framework.http.RequestManager;
import com.dorritro.framework.http.ResponseErrorListener;
import com.dorritro.framework.http.ResponseListener;
import com.dorritro.framework.image.ImageManager;

public class SettingCoreImpl extends AbstractBaseCore implements ISettingCore {

	@Override
	public void cleanCache() {		
		// 清空Http缓存
		cleanHttp();
	}
	
	private void cleanHttp() {
		RequestManager.instance().submitCacheCleanRequest(new ResponseListener<Object>() {
			@Override
			public void onResponse(Object response) {
				cleanImages();
			}
		}, new ResponseErrorListener() {
			@Override
			public void onErrorResponse(RequestError error) {
				
			}
		});
	}
	
	private void cleanImages() {
		ImageManager.instance().submitCacheCleanRequest(new ResponseListener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The string names the ISettingClient callback, so renaming onCleanCacheSuccess
				// means this string must change too.
				notifyClients(ISettingClient.class, "onCleanCacheSuccess");
			}
		}, new ResponseErrorListener() {
			@Override
			public void onErrorResponse(RequestError error) {
				
			}
		});
	}

}
