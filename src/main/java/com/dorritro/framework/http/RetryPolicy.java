package com.dorritro.framework.http;

/** 
 * 请求错误时重试接口
 * */
public interface RetryPolicy {

	/** 当前请求超时时间 */
	public int getCurrentTimeout();

	/** 当前请求重试了几次 */
	public int getCurrentRetryCount();

	/** 如果请求执行错误，需要重试需要重新设置时间以及判断超过设置的次数就直接抛出异常 */
	public void retry(RequestError error) throws RequestError;
}
