package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.List;
import java.util.Map;

public class GetBannerModel extends ResponseHandler {
    public b_2<ResponseData<List<BannerBean>>> bannerCall;

    public void getBanner(Map<String, Object> data, final CallBack<List<BannerBean>> callBack) {
        bannerCall = NetWorkUtil.Instance.Instances.getApiServices().getBannerData(data);
        bannerCall.a(new d_2<ResponseData<List<BannerBean>>>() {
            @Override
            public void onFailure(b_2<ResponseData<List<BannerBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<List<BannerBean>>> call, E<ResponseData<List<BannerBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (bannerCall != null && !bannerCall.S()) {
            bannerCall.cancel();
        }
    }
}
