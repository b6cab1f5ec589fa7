/*
 * Callbacks delivering the UserBean on login success, a failure message with code, or a service
 * error.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.UserBean;

public interface LoginView {
    void loginSuccess(UserBean bean);

    void loginFailed(String message, int code);

    void serviceError(String error);
}
