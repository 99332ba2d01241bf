/*
 * Parses a reply envelope with Code, BussCode and Message fields. Only Code 1200 is parsed into
 * the requested type; any other code returns a plain ResponseBaseBean with the three envelope
 * values, which onResponse branches on.
 */
package com.callalio.hzhomework.teachers.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.lang.reflect.Type;

import org.json.JSONObject;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private TypeAdapter<T> adapter;
    private Type type;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) {
        ResponseBaseBean base = new ResponseBaseBean();
        try {
            // The body text is read once and parsed up to twice: by JSONObject, and by Gson on
            // success.
            String response = value.string();
            JSONObject jsonObject = new JSONObject(response);
            // All three fields are required even on success. A missing field throws JSONException,
            // which is rethrown as a RuntimeException carrying only its message.
            int statusCode = jsonObject.getInt("Code");
            int bussCode = jsonObject.getInt("BussCode");
            String message = jsonObject.getString("Message");
            if (statusCode == 1200) {
                //gson转bean
                return gson.fromJson(response, type);
            }else{
                base.setCode(statusCode);
                base.setBussCode(bussCode);
                base.setMessage(message);
            }
        }catch (Exception e){
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }

        // Unchecked cast: for a subclass T this is still a plain ResponseBaseBean. For example,
        // Code 1503 yields a bean with only code, bussCode and message set.
        return (T) base;
    }
}
