/*
 * Sets each intercepted entry's ttl to Long.MAX_VALUE in place and leaves softTtl as it was.
 */
package com.dorritro.framework.http;

/**
 * 该类的作用是添加cache-controller的判断规则，直接把cache的过期时间设置为一直有效的，这样就达到不管数据有效不有效，永远都用cache中的
 * 
 */
public class UseCacheFirstCacheController implements CacheController {

	@Override
	public Cache.Entry onIntercept(Request request, Cache.Entry entry) {
		entry.ttl = Long.MAX_VALUE;
		return entry;
	}

}
