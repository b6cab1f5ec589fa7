/*
 * Callbacks reporting whether sending a verification code succeeded, or failed with a message and
 * code.
 */
package com.selvatro.kaixing.view;

public interface SendVertifyCodeView {
    void sendVertifyCodeSuccess();

    void sendVertifyCodeFailed(String message, int code);
}
