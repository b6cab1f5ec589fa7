/*
 * Callbacks delivering a BankFileBean on success, a failure message with code, or a service error
 * string.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.BankFileBean;

public interface GetBankFileAddressView {
    void getBankFileAddressSuccess(BankFileBean data);
    void getBankFileAddressFailed(String message, int code);
    void serviceError(String error);
}
