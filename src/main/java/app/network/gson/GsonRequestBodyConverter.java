/*
 * Serialises a request object into a UTF-8 JSON body with Gson.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        // The value is written through the TypeAdapter into an in-memory okio Buffer, by way of a
        // UTF-8 writer.
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain; without it, characters still held by the
        // OutputStreamWriter would be missing from the bytes read next.
        jsonWriter.close();
        // The buffer's bytes become the body, labelled application/json with charset UTF-8.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
