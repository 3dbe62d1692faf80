/*
 * A Retrofit converter factory. Request bodies go through a plain GsonConverterFactory built on
 * the same Gson. Each response body is read once as text. If the declared type is BaseRespBean or
 * a subtype, that text is first parsed as a bare BaseRespBean and checked with isSuccess.
 * Otherwise, or once the check passes, the same text is parsed into the declared type.
 */
package com.mellebex.common.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellebex.common.entity.BaseRespBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter that turns a reply the server marks as failed into an ApiException carrying the
 * server's status and message, so it reaches the observer's onError instead of onNext.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory requestFactory;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Worked out once per declared type: the raw type of BaseRespBean<List<X>> is
        // BaseRespBean, so it is checked, while a plain String or List is not.
        final boolean checked = BaseRespBean.class.isAssignableFrom(TypeToken.get(type).getRawType());
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // string() consumes the body, so the text is kept and parsed twice instead of
                    // reading the stream again.
                    String json = value.string();
                    if (checked) {
                        BaseRespBean<?> resp = gson.fromJson(json, BaseRespBean.class);
                        if (!resp.isSuccess()) {
                            throw new ApiException(resp.getStatus(), resp.getMessage());
                        }
                    }
                    return gson.fromJson(json, type);
                } finally {
                    // Closes the body in every case, including when ApiException or a parse error
                    // is thrown.
                    value.close();
                }
            }
        };
    }
}
