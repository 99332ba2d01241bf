/*
 * Converts a hex string to bytes, two characters per byte.
 */
package com.callalio.hzhomework.teachers.tools;

/**
 * 十六进制工具类
 */

public class HexUtils {
    public static byte[] hexToBytes(String string) {
        if (string == null || string.trim().equals("")) {
            return new byte[0];
        }

        // An odd length drops the last character. For example, "0aff" gives {10, -1}, because 255
        // wraps to -1 in a byte. A non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[string.length() / 2];

        for (int i = 0; i < string.length() / 2; i++) {
            String subStr = string.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }

        return bytes;
    }
}
