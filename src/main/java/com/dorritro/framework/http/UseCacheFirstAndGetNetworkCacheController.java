/*
 * Gives each intercepted cache entry the largest ttl and a zero softTtl, changing it in place.
 */
package com.dorritro.framework.http;

/**
 * 缓存永不过期但立即需要刷新，即先使用cache中的数据，同时再从network加载
 * 
 */
public class UseCacheFirstAndGetNetworkCacheController implements CacheController {

	@Override
	public Cache.Entry onIntercept(Request request, Cache.Entry entry) {
		entry.ttl = Long.MAX_VALUE;
		entry.softTtl = 0;
		return entry;
	}

}
