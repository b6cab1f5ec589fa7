/*
 * An OkHttp interceptor that adds versionCode, OSVersion and phoneType to the query of every
 * outgoing GET and the form of every POST whose path lacks upload. It also adds userToken when the
 * stored isLogin flag is true. The values are read from ApiConstants on each request, and the
 * login flag is read from shared preferences each time.
 */
package com.selvatro.kaixing.utils.netutils;

import com.selvatro.kaixing.MyApplication;

import app.util.ApiConstants;
import app.util.SharedPrefsHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求拦截器。用于将网络请求参数添加后，再发送给服务器
 *
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder;
        String path = request.url().encodedPath();
        // Upload paths skip all rewriting, since the multipart upload body is not a FormBody and
        // uploadPic already carries these values as parts.
        if (!path.contains("upload")) {
            builder = request.url().newBuilder();
            // The copied builder already holds this scheme and host, so setting them again leaves
            // the URL unchanged.
            builder.scheme(request.url().scheme());
            builder.host(request.url().host());
            switch (request.method()) {
                case "GET":
                    builder.addQueryParameter("versionCode", ApiConstants.versionCode);
                    builder.addQueryParameter("OSVersion", ApiConstants.osVersion);
                    builder.addQueryParameter("phoneType", ApiConstants.phoneType);
                    SharedPrefsHelper helper=SharedPrefsHelper.getInstance(MyApplication.appContext);
                    if (helper.getBoolean("isLogin")) {
                        builder.addQueryParameter("userToken", ApiConstants.userToken);
                    }
                    // The original body is kept; only the URL gains the query parameters.
                    request = request.newBuilder()
                            .method(request.method(), request.body())
                            .url(builder.build())
                            .build();
                    break;
                case "POST":
                    // The cast needs a form body, which every form-url-encoded endpoint in
                    // ApiServices produces.
                    FormBody formBody = (FormBody) request.body();
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    // Existing fields are copied first and the common ones are appended after
                    // them. A two-field login form therefore goes out with five fields, or six
                    // when logged in.
                    for (int i = 0; i < formBody.size(); i++) {
                        formBuilder.add(formBody.name(i), formBody.value(i));
                    }

                    formBuilder.add("versionCode",  ApiConstants.versionCode);
                    formBuilder.add("OSVersion", ApiConstants.osVersion);
                    formBuilder.add("phoneType", ApiConstants.phoneType);
                    boolean isLogin=SharedPrefsHelper.getInstance(MyApplication.appContext).getBoolean("isLogin");
                    if (isLogin) {
                        formBuilder.add("userToken", ApiConstants.userToken);
                    }
                    request = request.newBuilder()
                            .method(request.method(), formBuilder.build())
                            .url(builder.build())
                            .build();
                    break;
                default:
                    // Any other method, such as PUT, gets no rewrite, and intercept returns null
                    // instead of proceeding.
                    request = null;
                    break;
            }

            if (request==null){
                return null;
            }
        }



        // Upload paths reach this point with the untouched request, and GET and POST requests with
        // the rebuilt one.
        return chain.proceed(request);

    }

}
