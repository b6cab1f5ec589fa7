/*
 * Loads a list of BannerBean items asynchronously. getBanner turns the caller's parameter map into
 * a Retrofit call through the shared API service, saves it in bannerCall and enqueues it. Both
 * outcomes go through the inherited ResponseHandler methods to the supplied CallBack.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;
import java.util.Map;

public class GetBannerModel extends ResponseHandler {
    public Call<ResponseData<List<BannerBean>>> bannerCall;

    public void getBanner(Map<String, Object> data, final CallBack<List<BannerBean>> callBack) {
        bannerCall = NetWorkUtil.Instance.Instances.getApiServices().getBannerData(data);
        bannerCall.enqueue(new Callback<ResponseData<List<BannerBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<BannerBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<BannerBean>>> call, Response<ResponseData<List<BannerBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * The null check makes a call before getBanner a no-op. Cancelling an in-flight Retrofit call
     * reports back through onFailure, which forwards to handleFailed.
     */
    public void cancelRequest() {
        if (bannerCall != null && !bannerCall.isCanceled()) {
            bannerCall.cancel();
        }
    }
}
