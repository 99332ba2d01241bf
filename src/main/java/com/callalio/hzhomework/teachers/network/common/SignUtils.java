/*
 * Computes the request signature. The parameters are sorted by key and joined as key=value&, then
 * a salt chosen by the current API environment is appended, and the result is MD5-hashed and
 * lowercased. The salt comes from hex-decoding bytes and reversing the resulting characters.
 */
package com.callalio.hzhomework.teachers.network.common;

import com.callalio.hzhomework.teachers.tools.HexUtils;
import com.callalio.hzhomework.teachers.tools.Md5Utils;
import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class SignUtils {

    public static String sign(Map<String,String> paramsMap){
        Set<String> keys = paramsMap.keySet();
        String[] signItems = new String[paramsMap.size()];
        StringBuilder signBuilder = new StringBuilder();
        int count = 0;
        for (String key : keys) {
            signItems[count] = key;
            count++;
        }
        // Keys sort case-insensitively, so {userid=42, platform=None} becomes
        // platform=None&userid=42& before the salt. A null value is appended as the text null.
        Arrays.sort(signItems,String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < signItems.length; i++) {
            signBuilder.append(signItems[i]);
            signBuilder.append("=");
            signBuilder.append(paramsMap.get(signItems[i]));
            signBuilder.append("&");
        }
        signBuilder.append(getSignSalt());
        // Each newline in keys, values or salt becomes the two characters backslash and n before
        // hashing.
        String str = signBuilder.toString().replace("\n","\\n");
        return Md5Utils.md5(str).toLowerCase();
    }

    private static String getSignSalt(){
        String[] keys;
        // Release and PreRelease share one salt and Test has its own; every other build type uses
        // the development salt.
        if (ApiEnvironment.current == ApiEnvironment.BuildType.Release || ApiEnvironment.current == ApiEnvironment.BuildType.PreRelease) {//生产环境
            keys = new String[]{"RELEASE_SIGN_SALT_HEX"};
        } else if (ApiEnvironment.current == ApiEnvironment.BuildType.Test) {//测试环境
            keys = new String[]{"TEST_SIGN_SALT_HEX"};
        } else {//开发环境
            keys = new String[]{"DEV_SIGN_SALT_HEX"};
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key);
        }
        byte[] keyBytes;
        try {
            keyBytes = HexUtils.hexToBytes(sb.toString());
        } catch (NumberFormatException e) {
            // This source tree holds a placeholder, not the salt's hex, so the sign has no salt.
            return "";
        }
        // The bytes decode with the platform's default charset.
        String salt = new String(keyBytes);
        //倒序
        char[] chars = salt.toCharArray();
        char a;
        // Swaps characters from both ends toward the middle, so abcde becomes edcba; in an odd
        // length the middle character stays in place.
        for (int i = 0; i < chars.length / 2; i++) {
            a = chars[i];
            chars[i] = chars[chars.length - i - 1];
            chars[chars.length - i - 1] = a;
        }
        salt = new String(chars);
        return salt;
    }

}
