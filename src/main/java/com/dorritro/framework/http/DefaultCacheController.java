package com.dorritro.framework.http;

/**
 * Default cache controller will do nothing but return the entry.
 *
 */
public class DefaultCacheController implements CacheController {

	@Override
	public Cache.Entry onIntercept(Request request, Cache.Entry entry) {
		// Returns the entry unchanged, keeping server cache headers as parsed.
		return entry;
	}
}
