/*
 * Registration callbacks; it extends both the bank-file and verify-code views, so one implementer
 * handles all three request kinds.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.UserBean;

public interface RegisterView extends GetBankFileAddressView, SendVertifyCodeView {
    void registerSuccess(UserBean bean);

    void registerFailed(String message, int code);
}
