/*
 * Core service contract with a single cache-clearing operation, implemented by SettingCoreImpl.
 */
package com.dorritro.core.setting;

import com.dorritro.core.IBaseCore;

public interface ISettingCore extends IBaseCore {
	
	/**
	 * 清空http和图片缓存
	 */
	public void cleanCache();

}
