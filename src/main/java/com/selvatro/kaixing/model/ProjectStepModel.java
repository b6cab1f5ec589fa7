/*
 * Handles a project's step data on three tracks (debt, finance and cross-border) plus order
 * actions, all over Retrofit. Three methods fetch a ProjectInfoStepData per track, and three
 * update methods post changes and receive an untyped Object payload. Three more add a progress
 * remark, stop an order or restart it. Each method stores its call in a dedicated field before
 * enqueuing, routes failures to handleFailed and responses to handleSucceed from ResponseHandler,
 * and all nine fields are aborted together by cancelRequest.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProjectInfoStepData;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class ProjectStepModel extends ResponseHandler {
    /**
     * These are the fetch calls for the three tracks. Each is replaced on the next request for the
     * same track.
     */
    public Call<ResponseData<ProjectInfoStepData>> crossBorderStepCall;
    public Call<ResponseData<ProjectInfoStepData>> debtStepCall;
    public Call<ResponseData<ProjectInfoStepData>> financeStepCall;
    /**
     * Update calls are typed ResponseData<Object>, so their callbacks receive no typed step data.
     */
    public  Call<ResponseData<Object>>updateDebtCall;
    public  Call<ResponseData<Object>>updateFinanceCall;
    public  Call<ResponseData<Object>>updateCroossBorderCall;
    /**
     * Remark, stop and restart share the step data type. Unlike the fetchers, their callbacks are
     * typed with the whole ResponseData wrapper rather than the bare payload.
     */
    public  Call<ResponseData<ProjectInfoStepData>>remarkCall;
    public  Call<ResponseData<ProjectInfoStepData>>stopOrderCall;
    public  Call<ResponseData<ProjectInfoStepData>>restartOrderCall;
    /**
     * Sends params to getRestartOrder and keeps the pending call in restartOrderCall so that
     * cancelRequest can abort it.
     */
    public void RestartOrderCall(Map<String, Object> params, final CallBack<ResponseData<ProjectInfoStepData>> callBack){
        restartOrderCall=NetWorkUtil.Instance.Instances.getApiServices().getRestartOrder(params);
        restartOrderCall.enqueue(new Callback<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void onFailure(Call<ResponseData<ProjectInfoStepData>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<ProjectInfoStepData>> call, Response<ResponseData<ProjectInfoStepData>> response) {
                handleSucceed(response,callBack);
            }
        });
    }
    /**
     * Mirrors RestartOrderCall against getStopOrder. The two use separate fields, so a stop and a
     * restart can be in flight together and both stay cancellable.
     */
    public void StopOrderCall(Map<String, Object> params, final CallBack<ResponseData<ProjectInfoStepData>> callBack){
        stopOrderCall=NetWorkUtil.Instance.Instances.getApiServices().getStopOrder(params);
        stopOrderCall.enqueue(new Callback<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void onFailure(Call<ResponseData<ProjectInfoStepData>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<ProjectInfoStepData>> call, Response<ResponseData<ProjectInfoStepData>> response) {
                handleSucceed(response,callBack);
            }
        });
    }

    /**
     * Sends a progress remark via getUpdateProgessRemark. Despite the get prefix, it only enqueues
     * and returns nothing; the result arrives through callBack.
     */
    public void getRemarkCall(Map<String, Object> params, final CallBack<ResponseData<ProjectInfoStepData>> callBack) {
        remarkCall=NetWorkUtil.Instance.Instances.getApiServices().getUpdateProgessRemark(params);
        remarkCall.enqueue(new Callback<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void onFailure(Call<ResponseData<ProjectInfoStepData>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<ProjectInfoStepData>> call, Response<ResponseData<ProjectInfoStepData>> response) {
                handleSucceed(response,callBack);
            }
        });
    }

    /**
     * Fetches cross-border step info, passing the map unchanged as the request parameters.
     */
    public void getCrossBorderStepInfo(Map<String, Object> map, final CallBack<ProjectInfoStepData> callback) {
        crossBorderStepCall = NetWorkUtil.Instance.Instances.getApiServices().getCrossBorderStepInfo(map);
        crossBorderStepCall.enqueue(new Callback<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void onFailure(Call<ResponseData<ProjectInfoStepData>> call, Throwable t) {
                handleFailed(t,callback);
            }

            @Override
            public void onResponse(Call<ResponseData<ProjectInfoStepData>> call, Response<ResponseData<ProjectInfoStepData>> response) {
                handleSucceed(response,callback);
            }
        });
    }

    /**
     * Same flow as the cross-border fetch, but against getdebtStepInfo, storing the call in
     * debtStepCall.
     */
    public void getDebtStepInfo(Map<String, Object> map, final CallBack<ProjectInfoStepData> callBack) {
        debtStepCall = NetWorkUtil.Instance.Instances.getApiServices().getdebtStepInfo(map);
        debtStepCall.enqueue(new Callback<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void onFailure(Call<ResponseData<ProjectInfoStepData>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<ProjectInfoStepData>> call, Response<ResponseData<ProjectInfoStepData>> response) {
                handleSucceed(response,callBack);
            }
        });
    }

    /**
     * Fetches the finance track via getFinaanceStepInfo. A second call before the first completes
     * leaves the first running but untracked.
     */
    public void getFinanceStepInfo(Map<String, Object> map, final CallBack<ProjectInfoStepData> callBack) {
        financeStepCall = NetWorkUtil.Instance.Instances.getApiServices().getFinaanceStepInfo(map);
        financeStepCall.enqueue(new Callback<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void onFailure(Call<ResponseData<ProjectInfoStepData>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<ProjectInfoStepData>> call, Response<ResponseData<ProjectInfoStepData>> response) {
                handleSucceed(response,callBack);
            }
        });
    }

    /**
     * Posts debt step changes. The callback is typed Object because updates carry no typed payload
     * here.
     */
    public void updateDebtStep(Map<String, Object> map, final CallBack<Object> callBack){
        updateDebtCall=NetWorkUtil.Instance.Instances.getApiServices().updateDebtStep(map);
        updateDebtCall.enqueue(new Callback<ResponseData<Object>>() {
            @Override
            public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
                handleSucceed(response,callBack);
            }
        });
    }

    /**
     * Finance update. Like the other updates, it passes the map straight to the API and keeps the
     * call for cancelRequest.
     */
    public void updateFinanceStep(Map<String, Object> map, final CallBack<Object> callBack){
        updateFinanceCall=NetWorkUtil.Instance.Instances.getApiServices().updateFinanceStep(map);
        updateFinanceCall.enqueue(new Callback<ResponseData<Object>>() {
            @Override
            public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
                handleSucceed(response,callBack);
            }
        });
    }

    /**
     * The cross-border update is served by the updateForeignStep endpoint, and its call is held in
     * updateCroossBorderCall.
     */
    public void updateCrossBorderStep(Map<String, Object> map, final CallBack<Object> callBack){
        updateCroossBorderCall=NetWorkUtil.Instance.Instances.getApiServices().updateForeignStep(map);
        updateCroossBorderCall.enqueue(new Callback<ResponseData<Object>>() {
            @Override
            public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
                handleFailed(t,callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
                handleSucceed(response,callBack);
            }
        });
    }

    /**
     * Checks each of the nine fields independently. A null field means that request was never made
     * on this instance, and already cancelled calls are skipped. In Retrofit, cancelling an
     * enqueued call that has not yet completed makes it report through onFailure, so handleFailed
     * still runs for it.
     */
    public void cancelRequest() {
        if (debtStepCall != null && !debtStepCall.isCanceled()) {
            debtStepCall.cancel();
        }
        if (financeStepCall != null && !financeStepCall.isCanceled()) {
            financeStepCall.cancel();
        }
        if (crossBorderStepCall != null && !crossBorderStepCall.isCanceled()) {
            crossBorderStepCall.cancel();
        }
        if (updateDebtCall != null && !updateDebtCall.isCanceled()) {
            updateDebtCall.cancel();
        }
        if (updateFinanceCall != null && !updateFinanceCall.isCanceled()) {
            updateFinanceCall.cancel();
        }
        if (updateCroossBorderCall != null && !updateCroossBorderCall.isCanceled()) {
            updateCroossBorderCall.cancel();
        }
        if (remarkCall != null && !remarkCall.isCanceled()) {
            remarkCall.cancel();
        }
        if (stopOrderCall != null && !stopOrderCall.isCanceled()) {
            stopOrderCall.cancel();
        }
        if (restartOrderCall != null && !restartOrderCall.isCanceled()) {
            restartOrderCall.cancel();
        }
    }
}
