/*
 * Presenter that sends a login request through LoginModel and reports the outcome to a LoginView.
 * login builds a CallBack that turns a null UserBean into loginFailed with code 999 and forwards
 * failures and server errors unchanged. Each branch is skipped when view is null.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.model.LoginModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.LoginView;

import app.base.BasePresenter;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginModel loginModel;

    public LoginPresenter() {
        loginModel = new LoginModel();
    }


    /**
     * 取消请求，此处无需处理
     */
    @Override
    public void cancelRequest() {

    }

    /**
     * 登录
     *
     * @param params 参数
     */
    public void login(Map<String, Object> params) {
        CallBack<UserBean> callBack = new CallBack<UserBean>() {
            @Override
            public void Succeed(UserBean userBean, int code) {
                if (view != null) {
                    // loginSuccess is reached only with a non-null user. Every failure path,
                    // including this null case, goes through loginFailed.
                    if (userBean != null) {
                        view.loginSuccess(userBean);
                    } else {
                        view.loginFailed("登录失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.loginFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        // The result is delivered later through the callback, not returned from this call.
        loginModel.login(params, callBack);
    }

}
