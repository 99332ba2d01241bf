/*
 * Signs a parameter map in place and returns the same map. It adds a timestamp and a nonce, then
 * takes a lowercase MD5 over those parameters plus appid and secretkey, and stores the result as
 * sign.
 */
package app.network.callback;

import app.config.ServerUrls;
import com.callalio.hzhomework.teachers.tools.Md5Utils;
import app.photosearch.upload.ScreenUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SignUtil {
    public static HashMap<String, String> sign(HashMap<String, String> params) {
        String time = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", time);
        String nonce = String.valueOf(ScreenUtils.randomDigits(8));
        params.put("nonce", nonce);

        HashMap<String, String> signMap = new HashMap<>(4);
        // appid and secretkey go only into this copy, so they feed the digest but are never added
        // to params. A params map that already holds sign from an earlier call has that old value
        // signed too.
        signMap.putAll(params);
        // 设置一个应用ID
        signMap.put("appid", ServerUrls.UserConfig.appId);
        signMap.put("secretkey", ServerUrls.UserConfig.appSecret);

        String signValue;
        int count = signMap.size();
        // 该数组保存所有参数名
        String[] keyArray = new String[count];
        StringBuilder sb = new StringBuilder();

        int i = 0;
        Iterator<Map.Entry<String, String>> iter = signMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            keyArray[i] = key;

            i++;
        }
        //忽略大小写的排序key值。
        Arrays.sort(keyArray, String.CASE_INSENSITIVE_ORDER);
        for (i = 0; i < count; i++) {
            String key = keyArray[i];
            String value = signMap.get(key);
            // Keys are lowercased after a case-insensitive sort. For example, {b=2, A=1} gives
            // a=1&appid=..&b=2&nonce=..&secretkey=..&timestamp=..& and a null value appends the
            // text null.
            sb.append(key.toLowerCase()).append("=").append(value).append("&");
        }

        //将换行符转义后去掉末尾的&，再取MD5
        String newSByday = sb.toString();
        newSByday = newSByday.replace("\n", "\\n");
        // signMap always holds at least the four added keys, so the string is never empty and
        // dropping its last character removes only the trailing ampersand.
        signValue = newSByday.substring(0, newSByday.length() - 1);
        signValue = Md5Utils.md5(signValue).toLowerCase();

        params.put("sign", signValue);
        return params;
    }
}
