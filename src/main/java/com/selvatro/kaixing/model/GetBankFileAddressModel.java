package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.BankFileBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

public class GetBankFileAddressModel extends ResponseHandler {
    public b_2<ResponseData<BankFileBean>> getCityFileCall;

    public void getCitiFileAddress(String url, final CallBack<BankFileBean> callBack) {
        getCityFileCall = NetWorkUtil.Instance.Instances.getApiServices().getCityDB(url);
        getCityFileCall.a(new d_2<ResponseData<BankFileBean>>() {
            @Override
            public void onFailure(b_2<ResponseData<BankFileBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<BankFileBean>> call, E<ResponseData<BankFileBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (getCityFileCall != null && !getCityFileCall.S()) {
            getCityFileCall.cancel();
        }
    }
}
