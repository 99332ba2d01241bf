/*
 * A Volley request whose body is the values of the params map joined in iteration order, with no
 * keys or separators. It is sent as form-encoded when formEncoded is set.
 */
package com.callalio.hzhomework.teachers.network;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.tools.TextRequest;

import java.util.Iterator;
import java.util.Map;

public final class FormBodyRequest extends TextRequest {
    final Map params;
    final boolean formEncoded;
    public FormBodyRequest(int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, Map params, boolean formEncoded){
        super(method,url,listener,errorListener);
        this.params=params;
        this.formEncoded=formEncoded;
    }
    // 请求体为所有参数值依次拼接
    @Override
    public byte[] getBody() {
        String respBody="";
        // Keys are dropped: params {a=1, b=2} iterated in that order give the body "12". The order
        // depends on which Map implementation the caller passes.
        Iterator iterator =params.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> next = (Map.Entry<String, String>) iterator.next();
            String value = next.getValue();
            respBody+=value;
        }
        // getBytes uses the platform default charset.
        return respBody.getBytes();
    }

    @Override
    public String getBodyContentType() {
        if (formEncoded){
            return "application/x-www-form-urlencoded;";
        }
        // When formEncoded is false, the content type is whatever TextRequest reports.
        return super.getBodyContentType();
    }
}
