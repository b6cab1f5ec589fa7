/*
 * Presenter that loads message lists through MessageModel and reports them to a MessageView, with
 * separate view callbacks for a fresh load and for loading more. getData chooses the callback by
 * type and passes params and messageType on to the model unchanged. Each callback checks view for
 * null before calling it, and cancelRequest stops the model's pending request.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.MessageBean;
import com.selvatro.kaixing.model.MessageModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.MessageView;

import app.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageView> {
    public MessageModel messageModel;

    /**
     * The single model is created here and shared by every getData call and by cancelRequest.
     */
    public MessagePresenter() {
        messageModel = new MessageModel();
    }

    /**
     * 获取消息列表
     *
     * @param params 参数
     * @param type   type 代表回调内容 type为1是获取最新消息，type为2是获取更多消息
     */
    public void getData(Map<String, Object> params, int type, String messageType) {
        // Type 1 is a fresh load, and its results go to getMessageSuccess or getMessageFailed.
        // Type 2 loads more and uses the getMoreMessage methods. Any other type, for example 0,
        // sends no request and calls no view method.
        if (type == 1) {
            CallBack<List<MessageBean>> callBack = new CallBack<List<MessageBean>>() {
                @Override
                public void Succeed(List<MessageBean> messageBeans, int code) {
                    if (view != null) {
                        // On a fresh load, a null list is reported as a failure with code 999, so
                        // getMessageSuccess never receives null.
                        if (messageBeans != null) {
                            view.getMessageSuccess(messageBeans);
                        } else {
                            view.getMessageFailed("获取数据失败", 999);
                        }
                    }
                }

                @Override
                public void Failed(String errorMsg, int errorCode) {
                    if (view != null) {
                        view.getMessageFailed(errorMsg, errorCode);
                    }
                }

                // Server errors go to the shared serviceError method for both load types, not to
                // the type-specific failure methods.
                @Override
                public void ServiceError(String errorMsg) {
                    if (view != null) {
                        view.serviceError(errorMsg);
                    }
                }
            };
            // messageType is passed to the model as its own argument, apart from params. The
            // presenter neither reads nor checks it.
            messageModel.getMessage(params, callBack, messageType);
        } else if (type == 2) {
            CallBack<List<MessageBean>> callBack = new CallBack<List<MessageBean>>() {
                @Override
                public void Succeed(List<MessageBean> messageBeans, int code) {
                    if (view != null) {
                        // On load-more, a null list is reported with the distinct code 1101 rather
                        // than 999, so the view can tell it apart from the fresh-load failure
                        // code.
                        if (messageBeans != null) {
                            view.getMoreMessageSuccess(messageBeans);
                        } else {
                            view.getMoreMessageFailed("没有更多了", 1101);
                        }
                    }
                }

                @Override
                public void Failed(String errorMsg, int errorCode) {
                    // Network or request failures on load-more keep the model's own message and
                    // code.
                    if (view != null) {
                        view.getMoreMessageFailed(errorMsg, errorCode);
                    }
                }

                @Override
                public void ServiceError(String errorMsg) {
                    if (view != null) {
                        view.serviceError(errorMsg);
                    }
                }
            };
            // Both branches call the same model method with the same arguments; only the callback
            // decides which view methods receive the result.
            messageModel.getMessage(params, callBack, messageType);
        }

    }

    /**
     * 获取更多消息列表
     *
     * @param params 参数
     */
    private void loadMoreMessage(Map<String, Object> params, String messageType) {
        CallBack<List<MessageBean>> callBack = new CallBack<List<MessageBean>>() {
            @Override
            public void Succeed(List<MessageBean> messageBeans, int code) {
                if (view != null) {
                    if (messageBeans != null) {
                        view.getMoreMessageSuccess(messageBeans);
                    } else {
                        view.getMoreMessageFailed("没有更多了", 1101);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getMoreMessageFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        messageModel.getMessage(params, callBack, messageType);
    }

    /**
     * 获取最近消息列表
     *
     * @param params 参数
     */
    private void refreshMessage(Map<String, Object> params, String messageType) {
        CallBack<List<MessageBean>> callBack = new CallBack<List<MessageBean>>() {
            @Override
            public void Succeed(List<MessageBean> messageBeans, int code) {
                if (view != null) {
                    if (messageBeans != null) {
                        view.getMessageSuccess(messageBeans);
                    } else {
                        view.getMessageFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getMessageFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        messageModel.getMessage(params, callBack, messageType);
    }

    /***
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        // Cancellation is handed to the single model that every getData call uses.
        messageModel.cancelRequest();
    }
}
