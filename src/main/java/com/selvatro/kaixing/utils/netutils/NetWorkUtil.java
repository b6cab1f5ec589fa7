/*
 * Builds one shared OkHttp client and Retrofit instance the first time getNetWorkUtil is called,
 * through the nested holder class. It exposes the generated ApiServices proxy and the client. The
 * constructor adds HttpInterceptor, sets read and connect timeouts, and configures Retrofit with
 * Gson conversion against ApiConstants.BASE_URL. createService reads the static retrofit field,
 * which is null until the constructor has run, so getNetWorkUtil must be called first.
 */
package com.selvatro.kaixing.utils.netutils;

import app.util.ApiConstants;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class NetWorkUtil {

    public static Retrofit retrofit;
    public OkHttpClient okHttpClient;

    public ApiServices apiServices;

    private NetWorkUtil() {
        OkHttpClient.Builder okHttpClientBuilder= new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(new HttpInterceptor());
        okHttpClientBuilder.readTimeout(10000, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(10000, TimeUnit.SECONDS);
        okHttpClient = okHttpClientBuilder.build();
        // Retrofit's baseUrl throws IllegalArgumentException for a URL it cannot parse; in that
        // case the error is only printed, and retrofit and apiServices stay null.
        try {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(ApiConstants.BASE_URL);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            retrofitBuilder.client(okHttpClient);
            retrofit = retrofitBuilder.build();
            apiServices = retrofit.create(ApiServices.class);
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JVM initializes this holder only when Instances is first read, so the constructor runs
     * lazily and just once.
     */
    public static class Instance {
        public static NetWorkUtil Instances = new NetWorkUtil();
    }

    public static NetWorkUtil getNetWorkUtil() {
        return NetWorkUtil.Instance.Instances;
    }

    public ApiServices getApiServices() {
        return apiServices;
    }

    public static <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
