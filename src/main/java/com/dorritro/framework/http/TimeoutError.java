package com.dorritro.framework.http;

/**
 * 请求超时
 * 
 */
@SuppressWarnings("serial")
public class TimeoutError extends RequestError {

}
