/*
 * Helpers for MD5 hex digests, mainland phone number checks and two ways of turning the digits of
 * a number string into letters.
 */
package galsalia.tv.cdtv2.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Utils {

	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns each signed byte into 0–255, so every byte gives two
				// lowercase hex digits, 32 characters in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// 大陆手机号：1开头的11位数字
	public static boolean checkPhoneNum(String num) {
		// matches requires the whole string to fit, so a 10-digit number or one starting with 2
		// fails.
		return num != null && num.matches("1\\d{10}");
	}

	/**
	 * 首位为偏移量(1-9)，其后每位数字d写作'a'+(d+偏移量)%10，其他字符不变
	 */
	public static String numberEncryptOffen(String num) {
		int offset = new Random().nextInt(9) + 1;
		StringBuilder sb = new StringBuilder().append(offset);
		for (char c : num.toCharArray()) {
			// Example: offset 3 and input 12a give 3, then 'a'+4='e', then 'a'+5='f', then 'a'
			// unchanged, so the result is 3efa.
			sb.append(Character.isDigit(c) ? (char) ('a' + (c - '0' + offset) % 10) : c);
		}
		return sb.toString();
	}

	/**
	 * 前补0到length位，第i位数字d写作'A'+(d+i)%10
	 */
	public static String numberEncrypt(String num, int length) {
		StringBuilder sb = new StringBuilder(num);
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		for (int i = 0; i < sb.length(); i++) {
			// Example: num 42 with length 4 is padded to 0042. Position i then turns digit d into
			// 'A'+(d+i)%10, giving A, B, G, F, so ABGF. A num longer than length is not shortened.
			sb.setCharAt(i, (char) ('A' + (sb.charAt(i) - '0' + i) % 10));
		}
		return sb.toString();
	}
}
