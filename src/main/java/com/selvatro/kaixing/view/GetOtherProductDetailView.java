/*
 * Callbacks delivering an OtherProductBean on success, a failure message with code, or a service
 * error string.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.OtherProductBean;

public interface GetOtherProductDetailView {
    void getProductDetailSuccess(OtherProductBean bean);

    void getProductDetailFailed(String message, int code);

    void serviceError(String error);
}
