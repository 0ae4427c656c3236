package com.dorritro.framework.http;

/**
 * Create cache entry which will cache the data forever. 
 *
 */
public class CacheForeverCacheController implements CacheController {

	@Override
	public Cache.Entry onIntercept(Request request, Cache.Entry entry) {
		// Both TTLs set to Long.MAX_VALUE so the entry never counts as expired or needing refresh.
		entry.ttl = Long.MAX_VALUE;
		entry.softTtl = Long.MAX_VALUE;
		return entry;
	}

}
