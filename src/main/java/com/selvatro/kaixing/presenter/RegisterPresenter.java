/*
 * Connects the registration view to three request models: one sends a verification code, one
 * fetches the bank database address, and one submits the registration. Each public method builds a
 * callback that turns the model's three outcomes (success, failure, service error) into calls on
 * the view. Every callback does nothing when the view reference is null. Outcomes without a server
 * code, such as an empty success body or a service error, reach the view with code 999.
 * cancelRequest cancels all three models together.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.BankFileBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.model.GetBankFileAddressModel;
import com.selvatro.kaixing.model.RegistModel;
import com.selvatro.kaixing.model.SendVertifyCodeModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.RegisterView;

import app.base.BasePresenter;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    public RegistModel registModel;
    public SendVertifyCodeModel sendVertifyCodeModel;
    public GetBankFileAddressModel getBankFileAddressModel;

    /**
     * The models are created in the constructor, so cancelRequest can call all three without null
     * checks.
     */
    public RegisterPresenter() {
        registModel = new RegistModel();
        sendVertifyCodeModel = new SendVertifyCodeModel();
        getBankFileAddressModel = new GetBankFileAddressModel();
    }

    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        registModel.cancelRequest();
        sendVertifyCodeModel.cancelRequest();
        getBankFileAddressModel.cancelRequest();
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    public void sendVertifyCode(String phone) {
        CallBack<Object> callBack = new CallBack<Object>() {
            @Override
            public void Succeed(Object result, int code) {
                if (view != null) {
                    view.sendVertifyCodeSuccess();
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.sendVertifyCodeFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                // Service errors arrive without a code, so they go through the ordinary failure
                // method with code 999.
                if (view != null) {
                    view.sendVertifyCodeFailed(errorMsg, 999);
                }
            }
        };
        sendVertifyCodeModel.sendVertifyCode(phone, callBack);
    }

    /**
     * 获取银行数据库地址
     *
     * @param dbVersion 本地数据库版本
     */
    public void getBankFileAddress(String dbVersion) {
        CallBack<BankFileBean> callBack = new CallBack<BankFileBean>() {
            @Override
            public void Succeed(BankFileBean bankFileBean, int code) {
                if (view != null) {
                    // A success with no body is reported as a failure with code 999, so the view
                    // never receives a null BankFileBean.
                    if (bankFileBean != null) {
                        view.getBankFileAddressSuccess(bankFileBean);
                    } else {
                        view.getBankFileAddressFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getBankFileAddressFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.getBankFileAddressFailed(errorMsg, 999);
                }
            }
        };
        // dbVersion is forwarded unchanged; RegisterActivity passes the "cityVersion" value it has
        // stored in preferences.
        getBankFileAddressModel.getCitiFileAddress(dbVersion, callBack);
    }

    /**
     * 注册
     *
     * @param params 参数
     */
    public void regist(Map<String, Object> params) {
        CallBack<UserBean> callBack = new CallBack<UserBean>() {
            @Override
            public void Succeed(UserBean userBean, int code) {
                if (view != null) {
                    // A null UserBean on success becomes a registration failure with code 999.
                    if (userBean != null) {
                        view.registerSuccess(userBean);
                    } else {
                        view.registerFailed("注册失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.registerFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                // Unlike the other two requests, a service error here goes to the view's separate
                // serviceError method, not to registerFailed.
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        registModel.regist(params, callBack);
    }

}
