package com.dorritro.framework.http;

/**
 * 请求返回的最终处理结果{@link Response}.
 * @param <T> 解析后的结果类型
 */
public class Response<T> {

	/** 请求返回的解析后的数据，如果有error则返回空 */
	public final T result;

	/** 请求返回的缓存项 */
	public final Cache.Entry cacheEntry;

	/** 请求返回的失败信息 */
	public final RequestError error;

	/** 服务器返回数据未修改时为true */
	public boolean notModified = false;

	/** 是否为中间结果 */
	public boolean intermediate = false;

	/** Returns a successful response containing the parsed result. */
	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		// Each factory fills exactly one of result or error.
		return new Response<T>(result, cacheEntry);
	}

	/**
	 * Returns a failed response containing the given error.
	 */
	public static <T> Response<T> error(RequestError error) {
		return new Response<T>(error);
	}

	/**
	 * Creates a new successful response.
	 * @param result Response contents
	 * @param cacheEntry Cache metadata
	 */
	private Response(T result, Cache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	/**
	 * Creates a new error response.
	 * @param error Error details
	 */
	private Response(RequestError error) {
		// An error response never carries a cached entry.
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}

	/**
	 * Returns whether this response carries no error.
	 */
	public boolean isSuccess() {
		// Success depends only on error, so a success response built with a null result still
		// counts as successful.
		return error == null;
	}

}
