/*
 * Holds one public, non-final static flag that starts false and any code may reassign.
 */
package com.dorritro.core;

public class UriProvider {
	/**
	 * 是否是生产环境？
	 */
	public static boolean IS_PRODUCT_EVN = false;

}
