/*
 * Base64-encodes a string's bytes in the platform default charset.
 */
package com.callalio.hzhomework.teachers.tools;

import org.apache.commons.codec.binary.Base64;

/** Base64 转换 */
public class Base64Utils {
    // 根据字符串生成Base64编码字符串
    public static String encodeBase64(String str) {
        // Null is treated as empty, so it encodes to an empty string.
        if (str == null) {
            str = "";
        }
        byte[] bstr = Base64.encodeBase64(str.getBytes());
        return new String(bstr);
    }
}
