package com.dorritro.framework.http;

/**
 * The interface for control the cache of Request.
 *
 */
public interface CacheControlable {

	/**
	 * Controller applied when a response's cache entry is built.
	 */
	CacheController getCacheController();
	
	void setCacheController(CacheController cacheController);
}
