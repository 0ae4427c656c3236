/*
 * Callback that SettingCoreImpl raises on clients once both cache cleans succeed.
 */
package com.dorritro.core.setting;

import com.dorritro.core.ICoreClient;

public interface ISettingClient extends ICoreClient {
	public void onCleanCacheSuccess();
}
