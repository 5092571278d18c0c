/*
 * Groups integer result codes as interface constants, each named after its own value, so an
 * implementing class can use them unqualified.
 */
package com.lanrator.teacherstudio.request;

public interface ResultCode {

	/**
	 * CODE_MINUS_ONE equals the -1 status that FailureTask passes to onFailure and the code
	 * APIResult starts with.
	 */
	public static final int CODE_ONE = 1;
	public static final int CODE_MINUS_ONE = -1;
	public static final int CODE_MINUS_TWO = -2;
	public static final int CODE_MINUS_THREE = -3;

	public static final int ERROR_400101 = 400101;
	public static final int ERROR_400102 = 400102;
	public static final int ERROR_400103 = 400103;
	public static final int ERROR_400104 = 400104;
	public static final int ERROR_400105 = 400105;
	public static final int ERROR_400106 = 400106;
	public static final int ERROR_400107 = 400107;
	public static final int ERROR_400108 = 400108;
	public static final int ERROR_400109 = 400109;
	public static final int ERROR_400110 = 400110;
	public static final int ERROR_400111 = 400111;
	public static final int ERROR_400112 = 400112;
	public static final int ERROR_400113 = 400113;
	public static final int ERROR_400114 = 400114;

	public static final int ERROR_500101 = 500101;
	public static final int ERROR_500102 = 500102;
	public static final int ERROR_500103 = 500103;

}
