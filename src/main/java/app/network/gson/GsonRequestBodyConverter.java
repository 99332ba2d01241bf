package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import e.C;
import e.M;

import f.g_2;

import h.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements e_2<T, M> {
    /**
     * Every request body is sent as UTF-8 JSON.
     */
    private static final C MEDIA_TYPE = C.b("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public M convert(T value) throws IOException {
        g_2 buffer = new g_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.c(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        // The writer encodes as UTF-8 into the buffer; close() flushes it, so it must come before
        // the buffer is read.
        adapter.write(jsonWriter, value);
        jsonWriter.close();
        return M.create(MEDIA_TYPE, buffer.m());
    }
}
