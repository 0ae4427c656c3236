package com.dorritro.framework.http;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 该接口定义了一个请求处理器所需要做的，处理器可以有多个实现，比如带缓存的，不带缓存的，或者同步的
 * 
 */
public interface RequestProcessor {

	/** 开启处理器 */
	public void start();

	/** 停止处理器 */
	public void stop();

	/** 添加一个请求到队列 */
	public Request add(Request request);

	/**
	 * Freezes the current cache queue
	 */
	public void pause();

	/**
	 * Resumes the current cache queue
	 */
	public void resume();

	/**
	 * Gets the pause state of the cache queue
	 */
	public AtomicBoolean getPause();

	/**
	 * Request finished, used to clean up work, such as remove from the current queue
	 */
	public void finish(Request request);

	public Handler getHandler();

	public void setHandler(Handler handler);

	public ByteArrayPool getByteArrayPool();

	public void setDebug(boolean debug);

	public boolean isDebug();

	/**
	 * 
	 * 增加一个请求拦截器
	 * 
	 * @param requestIntercepter
	 */
	public void addRequestIntercepter(RequestIntercepter requestIntercepter);

	/**
	 * A predicate given to cancelAll to choose which requests the call applies to.
	 */
	public static interface RequestFilter {
		public boolean apply(Request<?> request);
	}

	public void cancelAll(RequestFilter filter);

	/**
	 * Marking an interface parameter final does not bind implementations.
	 */
	public void cancelAll(final Object tag);

	public void cancelAll();
}
