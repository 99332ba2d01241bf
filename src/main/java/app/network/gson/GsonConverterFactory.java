package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import e.M;
import e.P;

import h.e_2;
import h.x;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A converter factory which uses Gson to convert request and response bodies.
 */
public final class GsonConverterFactory extends e_2.a_2 {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory createDefault() {
        // A plain Gson with default settings; pass a configured one to create() to change field
        // naming or adapters.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Fails fast here rather than at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public e_2<?, M> requestBodyConverter(Type type,
                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, x retrofit) {
        // The adapter is resolved once per endpoint type and reused for every request body of that
        // type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public e_2<P, ?> responseBodyConverter(Type type,
                                           Annotation[] annotations, x retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The type is passed along because the response converter parses through
        // gson.fromJson(json, type), not through the adapter.
        return new GsonResponseBodyConverter<>(gson, adapter, type);
    }
}
