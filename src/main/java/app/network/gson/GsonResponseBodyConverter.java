/*
 * Reads a response body as JSON and lets its Code field decide how much to parse. Code 1200
 * deserialises the whole body into the requested type. Any other code returns a bare
 * ResponseBaseBean, cast to T, holding only Code, BussCode and Message, which BaseCallback then
 * reads.
 */
package app.network.gson;

import app.photosearch.upload.LogUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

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
    public T convert(ResponseBody body) {
        ResponseBaseBean bean = new ResponseBaseBean();

        try {
            String json = body.string();

            LogUtils.printTagged("retrofit", json);

            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("Code");
            // A body that is not a JSON object, or that lacks Code, BussCode or Message, throws
            // here. The catch rethrows it as a RuntimeException carrying only the message, and
            // Retrofit delivers that to onFailure.
            int busscode = jsonObject.getInt("BussCode");
            String message = jsonObject.getString("Message");
            if (code == 1200) {
                return gson.fromJson(json, type);
            }

            bean.setCode(code);
            bean.setBussCode(busscode);
            bean.setMessage(message);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            // Runs on every path, including the early return for 1200, so the body is always
            // closed.
            body.close();
        }

        return (T) bean;
    }
}
