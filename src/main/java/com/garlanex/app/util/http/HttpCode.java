/*
 * Status code constants held as strings rather than ints, so any check against them must compare
 * text with equals; 200 is the success value.
 */
package com.garlanex.app.util.http;

/**
 * HTTP状态码
 */
public class HttpCode {
	public static final String CODE_SUCCESS = "200";
	public static final String CODE_REGISTERED = "201";
	public static final String CODE_SMSKLIMIT = "202";
	public static final String CODE_INVAILDREQUEST = "400";
	public static final String CODE_FAILED = "401";
	public static final String CODE_PWD_IS_ERROR = "402";
	public static final String CODE_CODEISFAIL = "500";
}
