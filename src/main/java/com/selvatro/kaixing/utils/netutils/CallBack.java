/*
 * Callback contract that splits network results into success, server-reported failure and request
 * failure.
 */
package com.selvatro.kaixing.utils.netutils;

import retrofit2.Response;

/**
 * 网络请求回调类简化用户使用
 */
public interface CallBack<T> {


    void Succeed(T result, int code);

    /**
     * 接口请求成功但服务器返回失败时回调
     *
     * @param msg
     * @param code
     */
    void Failed(String msg, int code);


    /**
     * 接口请求失败时回调
     *
     * @param msg
     */

    void ServiceError(String msg);


    /**
     * Turns a raw Retrofit response or throwable into calls on a CallBack.
     */
    interface ResponseResult {
        <T> void handleSucceed(Response<ResponseData<T>> response, CallBack callBack);

        void handleFailed(Throwable t, CallBack callBack);
    }
}
