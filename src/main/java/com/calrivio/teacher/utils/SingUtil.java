package com.calrivio.teacher.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The token in every request's head: the MD5 of timestamp, userId and sessionId, in hex.
 */
public class SingUtil {

	/** One id for this run of the app, sent in every head. */
	public static String sessionId = UUID.randomUUID().toString().replace("-", "");

	public static String create_timestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	public static String jiamiUtil(String timestamp, String userId, String sessionId) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((timestamp + userId + sessionId).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
