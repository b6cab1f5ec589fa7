/*
 * Callbacks for a message list, with success and failure methods for the initial load and for
 * loading more, plus a service-error method.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.MessageBean;

import java.util.List;

public interface MessageView {
    void getMessageSuccess(List<MessageBean> data);

    void getMessageFailed(String message, int code);

    void getMoreMessageSuccess(List<MessageBean> data);

    void getMoreMessageFailed(String message, int code);

    void serviceError(String error);
}
