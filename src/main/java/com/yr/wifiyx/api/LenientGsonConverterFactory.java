/*
 * Retrofit converter factory that turns response bodies into objects and request objects into JSON
 * bodies, using one shared Gson. For each type, Retrofit asks once, the Gson TypeAdapter is looked
 * up once, and the returned lambda reuses it on every call. Responses are read through a
 * JsonReader set to lenient mode, so loosely formed JSON such as unquoted names is still accepted.
 * Requests are written as UTF-8 JSON into an in-memory buffer.
 */
package com.yr.wifiyx.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换器，解析时使用宽松模式
 */
public final class LenientGsonConverterFactory extends Converter.Factory {
    /**
     * Content type attached to every request body built below.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    /**
     * Private, so create is the only way to build the factory.
     */
    private LenientGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The finally block closes the body whether reading succeeds or throws.
        return (Converter<ResponseBody, Object>) value -> {
            try {
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                jsonReader.setLenient(true);
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            // Characters are encoded as UTF-8 into an okio Buffer, which matches the charset
            // declared in MEDIA_TYPE.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter's buffered characters into the Buffer;
            // without it the body could come out short or empty.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
