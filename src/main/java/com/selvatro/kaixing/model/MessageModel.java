/*
 * Fetches a list of MessageBean records over Retrofit, choosing one of two endpoints by a type
 * string. getMessage stores the pending call in messageCall so that cancelRequest can later abort
 * it.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.MessageBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class MessageModel extends ResponseHandler {
    public Call<ResponseData<List<MessageBean>>> messageCall;

    /**
     * The literal "xiangmu" selects messageList and any other value selects systemMessageList. A
     * null type throws NullPointerException before any request is made.
     */
    public void getMessage(Map<String, Object> map, final CallBack<List<MessageBean>> callBack, String type) {
        if (type.equals("xiangmu")) {
            messageCall = NetWorkUtil.Instance.Instances.getApiServices().messageList(map);
        } else {
            messageCall = NetWorkUtil.Instance.Instances.getApiServices().systemMessageList(map);
        }

        messageCall.enqueue(new Callback<ResponseData<List<MessageBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<MessageBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<MessageBean>>> call, Response<ResponseData<List<MessageBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Only the most recent call is held, so a request replaced by a later getMessage can no longer
     * be cancelled here.
     */
    public void cancelRequest() {
        if (messageCall != null && !messageCall.isCanceled()) {
            messageCall.cancel();
        }
    }
}
