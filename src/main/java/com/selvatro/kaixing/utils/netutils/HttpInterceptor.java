package com.selvatro.kaixing.utils.netutils;

import com.selvatro.kaixing.MyApplication;

import app.core.shared.util.ApiConstants;
import app.core.shared.util.SharedPrefsHelper;

import g.A;
import g.H;
import g.M;
import g.a.c.g_2;
import g.w;
import g.z;

/**
 * 网络请求拦截器。用于将网络请求参数添加后，再发送给服务器
 *
 */
public class HttpInterceptor implements A {

    @Override
    public M intercept(A.a_2 chain) {
        g_2 realChain = (g_2) chain;
        H request = realChain.e;
        z.a_2 builder;
        String path = request.a_5.b();
        if (!path.contains("upload")) {
            builder = request.a_5.f();
            builder.c(request.a_5.b);
            builder.b(request.a_5.e);
            switch (request.b) {
                case "GET":
                    builder.b("versionCode", ApiConstants.versionCode);
                    builder.b("OSVersion", ApiConstants.osVersion);
                    builder.b("phoneType", ApiConstants.phoneType);
                    SharedPrefsHelper helper=SharedPrefsHelper.getInstance(MyApplication.appContext);
                    if (helper.getBoolean("isLogin")) {
                        builder.b("userToken", ApiConstants.userToken);
                    }
                    request = new H.a_2(request)
                            .a(request.b, request.d_4)
                            .a(builder.a())
                            .a();
                    break;
                case "POST":
                    w formBody = (w) request.d_4;
                    w.a_2 formBuilder = new w.a_2();
                    for (int i = 0; i < formBody.b.size(); i++) {
                        formBuilder.a(z.a(formBody.b.get(i), true), z.a(formBody.c.get(i), true));
                    }

                    formBuilder.a("versionCode",  ApiConstants.versionCode);
                    formBuilder.a("OSVersion", ApiConstants.osVersion);
                    formBuilder.a("phoneType", ApiConstants.phoneType);
                    boolean isLogin=SharedPrefsHelper.getInstance(MyApplication.appContext).getBoolean("isLogin");
                    if (isLogin) {
                        formBuilder.a("userToken", ApiConstants.userToken);
                    }
                    request = new H.a_2(request)
                            .a(request.b, formBuilder.a())
                            .a(builder.a())
                            .a();
                    break;
                default:
                    request = null;
                    break;
            }

            if (request==null){
                return null;
            }
        }



        return realChain.a(request, realChain.b, realChain.c);

    }

}
