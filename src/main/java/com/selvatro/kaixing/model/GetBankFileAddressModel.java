/*
 * Requests a BankFileBean for a given version string asynchronously. getCitiFileAddress passes
 * dbVersion to the API service's getCityDB, keeps the returned call in getCityFileCall and
 * enqueues it. A response goes to handleSucceed and a failure to handleFailed, each with the
 * caller's CallBack.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.BankFileBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class GetBankFileAddressModel extends ResponseHandler {
    public Call<ResponseData<BankFileBean>> getCityFileCall;

    public void getCitiFileAddress(String dbVersion, final CallBack<BankFileBean> callBack) {
        // Unlike the map-based models, the only parameter sent is the dbVersion string, passed
        // through unchanged.
        getCityFileCall = NetWorkUtil.Instance.Instances.getApiServices().getCityDB(dbVersion);
        getCityFileCall.enqueue(new Callback<ResponseData<BankFileBean>>() {
            @Override
            public void onFailure(Call<ResponseData<BankFileBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<BankFileBean>> call, Response<ResponseData<BankFileBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (getCityFileCall != null && !getCityFileCall.isCanceled()) {
            getCityFileCall.cancel();
        }
    }
}
