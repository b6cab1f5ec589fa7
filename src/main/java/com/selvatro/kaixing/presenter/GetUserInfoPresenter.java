/*
 * Presenter that fetches user information through GetUserInfoModel and reports the result to a
 * GetUserInfoView. getUserInfo wraps the view in a CallBack whose three branches each check view
 * for null before calling it. cancelRequest stops the model's pending request.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.model.GetUserInfoModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.GetUserInfoView;

import app.base.BasePresenter;

import java.util.Map;

public class GetUserInfoPresenter extends BasePresenter<GetUserInfoView> {
    public GetUserInfoModel getUserInfoModel;

    public GetUserInfoPresenter() {
        getUserInfoModel = new GetUserInfoModel();
    }

    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        getUserInfoModel.cancelRequest();
    }

    /**
     * 获取用户信息
     *
     * @param params 参数
     */
    public void getUserInfo(Map<String, Object> params) {
        CallBack<UserInfoBean> callBack = new CallBack<UserInfoBean>() {
            @Override
            public void Succeed(UserInfoBean userInfoBean, int code) {
                if (view != null) {
                    // A null bean on success becomes getUserInfoFailed with code 999, so
                    // getUserInfoSuccess only ever receives a non-null bean.
                    if (userInfoBean != null) {
                        view.getUserInfoSuccess(userInfoBean);
                    } else {
                        view.getUserInfoFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getUserInfoFailed(errorMsg, errorCode);
                }
            }

            // Server errors skip getUserInfoFailed and go to the shared serviceError method
            // instead.
            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        // The call returns at once; the result arrives later through the callback and may find
        // view already null.
        getUserInfoModel.getUserInfo(params, callBack);
    }

}
