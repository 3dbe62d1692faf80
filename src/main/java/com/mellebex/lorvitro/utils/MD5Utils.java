/*
 * Produces a salted MD5 string through EncryptUtils, used by ParamsSortUtil as the request
 * signature.
 */
package com.mellebex.lorvitro.utils;

import com.blankj.utilcode.util.EncryptUtils;

public class MD5Utils {
	/**
	 * The salt passed to EncryptUtils with every hash, so signer and verifier must use the same
	 * value.
	 */
	private static final String SALT = "YOUR_SIGN_SALT";

	public static String encodeMd5(String hashStr) {
		return EncryptUtils.encryptMD5ToString(hashStr, SALT);
	}


}
