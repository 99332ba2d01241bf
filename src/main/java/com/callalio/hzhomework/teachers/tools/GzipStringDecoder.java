/*
 * Turns a response body into a string, gunzipping it first when its first two bytes are the gzip
 * magic number.
 */
package com.callalio.hzhomework.teachers.tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * 把响应数据读成字符串
 *
 */
public class GzipStringDecoder {

    /**
     * 把响应数据读成字符串，gzip数据先解压
     */
    public static String decompressToString(byte[] content) {
        // A content shorter than two bytes is read as plain text, not gzip.
        int head = content.length < 2 ? 0 : readUnsignedShort(new byte[]{content[0], content[1]});

        // Detection looks at the bytes alone, not at any Content-Encoding header.
        boolean isGzip = false;
        // gzip数据的头两个字节为 1f 8b
        if (head == 0x1f8b) {
            isGzip = true;
        }

        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream backStream = new ByteArrayInputStream(content);
            if (isGzip) {
                backStream = new GZIPInputStream(backStream);
            }
            // Characters are decoded with the platform default charset, in 1000-character buffers.
            BufferedReader reader = new BufferedReader(new InputStreamReader(backStream), 1000);

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator:
                // "a\nb" becomes "ab".
                stringBuilder.append(line);
            }

            backStream.close();
        } catch (Exception e) {
            // If reading fails, the text read up to that point is still returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private static int readUnsignedShort(byte[] arr) {
        // Here 0x1f,0x8b gives 0x1f00 | 0x8b = 0x1f8b. Only the low byte needs masking, because
        // 0x1f is positive.
        return (arr[0] << 8) | (arr[1] & 0xff);
    }
}
