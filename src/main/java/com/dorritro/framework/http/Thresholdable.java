/*
 * Lets monitored thread-pool tasks report a threshold type and threshold value.
 */
package com.dorritro.framework.http;

/**
 * 可请求请求阀值性能监控接口，这个线程池执行的任务必须都实现这个接口才可监控
 * 
 */
public interface Thresholdable {
	public static final String DEFAULT_THRESHOLD_TYPE = "DEFAULT";
	public String getThresholdType();
	public int getThreshold();
}
