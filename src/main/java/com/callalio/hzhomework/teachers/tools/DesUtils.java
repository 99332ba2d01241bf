/*
 * Encrypts a UTF-8 string with triple DES in ECB mode with PKCS5 padding, and returns the
 * ciphertext as single-line Base64.
 */
package com.callalio.hzhomework.teachers.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesUtils {
    public static String encryptDes(String info) {
        String key = "YOUR_24_BYTE_DESEDE_KEY_";
        try {
            // DESedeKeySpec uses the first 24 bytes of the key and rejects a shorter one.
            DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes("UTF-8"));
            SecretKey securekey = SecretKeyFactory.getInstance("DESede")
                    .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            byte[] byteData = cipher.doFinal(info.getBytes("UTF-8"));

            // Base64.DEFAULT wraps lines, so the line breaks are stripped to keep the output on
            // one line.
            return Base64.encodeToString(byteData, Base64.DEFAULT)
                    .replaceAll("\r", "")
                    .replaceAll("\n", "");

        } catch (Exception e) {
            // Any failure, including null input, is printed and ends in an empty string.
            e.printStackTrace();
        }
        return "";
    }
}
