package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.OtherProductBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.Map;

public class GetOtherProductDetailModel extends ResponseHandler {
    public b_2<ResponseData<OtherProductBean>> productDetailCall;

    public void getDebtDetail(final Map<String, Object> data, final CallBack<OtherProductBean> callBack) {
        productDetailCall = NetWorkUtil.Instance.Instances.getApiServices().getDebtDetail(data);
        productDetailCall.a(new d_2<ResponseData<OtherProductBean>>() {
            @Override
            public void onFailure(b_2<ResponseData<OtherProductBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<OtherProductBean>> call, E<ResponseData<OtherProductBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getForeignDetail(final Map<String, Object> data, final CallBack<OtherProductBean> callBack) {
        productDetailCall = NetWorkUtil.Instance.Instances.getApiServices().getForeignDetail(data);
        productDetailCall.a(new d_2<ResponseData<OtherProductBean>>() {
            @Override
            public void onFailure(b_2<ResponseData<OtherProductBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<OtherProductBean>> call, E<ResponseData<OtherProductBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getOtherDetail(final Map<String, Object> data, final CallBack<OtherProductBean> callBack) {
        productDetailCall = NetWorkUtil.Instance.Instances.getApiServices().getOtherDetail(data);
        productDetailCall.a(new d_2<ResponseData<OtherProductBean>>() {
            @Override
            public void onFailure(b_2<ResponseData<OtherProductBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<OtherProductBean>> call, E<ResponseData<OtherProductBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (productDetailCall != null && !productDetailCall.S()) {
            productDetailCall.cancel();
        }
    }
}
