/*
 * Loads four project lists (applied, completed, ordered and reference) as lists of ProjectBean,
 * each through its own ApiServices endpoint and enqueued asynchronously. Every method follows one
 * pattern: store the call in its own field, enqueue it, then route a transport failure to
 * handleFailed and any response to handleSucceed, both inherited from ResponseHandler along with
 * the caller's CallBack. Because each list has its own field, the four requests can be pending at
 * once without overwriting each other. cancelRequest aborts whichever of them are still held.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class MyProjectListModel extends ResponseHandler {
    /**
     * There is one field per endpoint. Calling the same getter again overwrites its field, which
     * leaves the earlier call running but out of reach for cancellation.
     */
    public Call<ResponseData<List<ProjectBean>>> appliedCall;
    public Call<ResponseData<List<ProjectBean>>> referenceCall;
    public Call<ResponseData<List<ProjectBean>>> completedCall;
    public Call<ResponseData<List<ProjectBean>>> orderedCall;

    /**
     * The map is forwarded unchanged as the request parameters, so its keys are whatever
     * appliedProjectList expects.
     */
    public void getAppliedList(Map<String, Object> map, final CallBack<List<ProjectBean>> callBack) {
        appliedCall = NetWorkUtil.Instance.Instances.getApiServices().appliedProjectList(map);
        // enqueue returns at once and the callback fires later, so callBack is invoked after
        // getAppliedList has already returned.
        appliedCall.enqueue(new Callback<ResponseData<List<ProjectBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProjectBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProjectBean>>> call, Response<ResponseData<List<ProjectBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Same flow as getAppliedList, but against completedProjectList and tracked in completedCall.
     */
    public void getCompletedList(Map<String, Object> map, final CallBack<List<ProjectBean>> callBack) {
        completedCall = NetWorkUtil.Instance.Instances.getApiServices().completedProjectList(map);
        completedCall.enqueue(new Callback<ResponseData<List<ProjectBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProjectBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProjectBean>>> call, Response<ResponseData<List<ProjectBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Same flow again, against orderedProjectList and tracked in orderedCall.
     */
    public void getOrderedList(Map<String, Object> map, final CallBack<List<ProjectBean>> callBack) {
        orderedCall = NetWorkUtil.Instance.Instances.getApiServices().orderedProjectList(map);
        orderedCall.enqueue(new Callback<ResponseData<List<ProjectBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProjectBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProjectBean>>> call, Response<ResponseData<List<ProjectBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getReferenceList(Map<String, Object> map, final CallBack<List<ProjectBean>> callBack) {
        referenceCall = NetWorkUtil.Instance.Instances.getApiServices().referenceProjectList(map);
        referenceCall.enqueue(new Callback<ResponseData<List<ProjectBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProjectBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProjectBean>>> call, Response<ResponseData<List<ProjectBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Each field is checked separately because any subset of the four lists may be pending. A null
     * field means that list was never requested on this instance, and already cancelled calls are
     * skipped.
     */
    public void cancelRequest() {
        if (appliedCall != null && !appliedCall.isCanceled()) {
            appliedCall.cancel();
        }
        if (orderedCall != null && !orderedCall.isCanceled()) {
            orderedCall.cancel();
        }
        if (completedCall != null && !completedCall.isCanceled()) {
            completedCall.cancel();
        }
        if (referenceCall != null && !referenceCall.isCanceled()) {
            referenceCall.cancel();
        }
    }
}
