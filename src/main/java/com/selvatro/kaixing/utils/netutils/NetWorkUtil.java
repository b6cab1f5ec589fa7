package com.selvatro.kaixing.utils.netutils;

import app.shared.core.common.ApiConstants;

import d.e.a.p;

import g.E;
import g.a.e_2;

import j.G;
import j.I;
import j.a.a.a_2;
import j.j_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetWorkUtil {

    public static G retrofit;
    public E okHttpClient;

    public ApiServices apiServices;

    private NetWorkUtil() {
        E.a_2 okHttpClientBuilder= new E.a_2();
        HttpInterceptor httpInterceptor =new HttpInterceptor();
        okHttpClientBuilder.e.add(httpInterceptor);
        okHttpClientBuilder.z =e_2.a("timeout", 10000, TimeUnit.SECONDS);
        okHttpClientBuilder.y = e_2.a("timeout", 10000, TimeUnit.SECONDS);
        okHttpClient = new E(okHttpClientBuilder);
        try {
            G.a_2 retrofitBuilder = new G.a_2();
            retrofitBuilder.a(ApiConstants.BASE_URL);
            p gson = new p();
            a_2 factory = new a_2(gson);
            List<j_2.a_2> factoryList = retrofitBuilder.d_4;
            I.a(factory, "factory == null");
            factoryList.add(factory);
            retrofitBuilder.a(okHttpClient);
            retrofit = retrofitBuilder.a();
            apiServices = retrofit.a(ApiServices.class);
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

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
        return retrofit.a(clazz);
    }

    public E getOkHttpClient() {
        return okHttpClient;
    }

}
