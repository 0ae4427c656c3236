package com.dorritro.framework.http;

/**
 * The controller for intercept the cache entry.
 *
 */
public interface CacheController {

	/**
	 * Returns the entry to cache for the request; implementations may modify and return the same
	 * entry.
	 */
	Cache.Entry onIntercept(Request request, Cache.Entry entry);
}
