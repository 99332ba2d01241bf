/*
 * Volley request that builds a multipart/form-data body in memory: the text fields first, then
 * each file as its own part, closed by the end boundary.
 */
package com.callalio.homework.bbsmodule.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.callalio.hzhomework.teachers.tools.TextRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Uploads files with form fields as one multipart/form-data POST; the answer is read as text.
 */
public class MultipartRequest extends TextRequest {

    /**
     * Declared in getBodyContentType and written before every part, so both must use this one
     * constant.
     */
    private static final String BOUNDARY = "----BbsUploadBoundary";
    private final List<File> files;
    private final Map<String, String> params;

    /**
     * Neither files nor params may be null, because getBody iterates both.
     */
    public MultipartRequest(String url, List<File> files, Map<String, String> params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.files = files;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Each field becomes one part carrying its name and value. Every line ends in CRLF, as
            // multipart requires.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // Every file goes as image/jpeg under the same part name, file, in list order. Each
            // one is copied whole into the in-memory body.
            for (File file : files) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary carries two trailing dashes to mark the end of the body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // Volley's getBody may only throw AuthFailureError, so a file read failure is wrapped
            // in one.
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }
}
