/*
 * Converts a gateway response into the requested type after checking its top-level code: only code
 * 1200 is parsed fully with Gson, and any other code returns a bare result bean holding just that
 * code and message.
 */
package com.callalio.hzhomewok.basemodule.gson;

import com.google.gson.Gson;
import com.callalio.hzhomewok.basemodule.bean.GateWayResultBaseBean;
import com.callalio.hzhomewok.basemodule.prefs.LogUtil;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.lang.reflect.Type;

import org.json.JSONObject;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;

    private Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }


    @Override
    public T convert(ResponseBody value) {
        T result;
        GateWayResultBaseBean re = new GateWayResultBaseBean();
        try {
            // The body can be read only once, so the string is reused for both the code check and
            // the Gson parse.
            String responseStr = value.string();
            LogUtil.logError("response", responseStr);
            JSONObject json = new JSONObject(responseStr);
            int code = json.getInt("code");
            String message = json.getString("message");
            if (code != 1200) {
                re.setCode(code);
                re.setMessage(message);
                return (T) re;
            } else {
                result = gson.fromJson(responseStr, type);
            }

        } catch (Exception e) {
            // A missing code or message field also ends up here.
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }
        return result;
    }
}
