// Stand-in for Baidu sign-in SDK's BaiduException (com.baidu.api): a refused Baidu API call.
package com.baidu.api;

public class BaiduException extends Exception {
	public BaiduException(String message) {
		super(message);
	}
}
