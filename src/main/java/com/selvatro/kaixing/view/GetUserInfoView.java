/*
 * Callbacks delivering a UserInfoBean on success, a failure message with code, or a service error.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.UserInfoBean;

public interface GetUserInfoView {
    void getUserInfoSuccess(UserInfoBean bean);

    void getUserInfoFailed(String message, int code);

    void serviceError(String error);
}
