/*
 * Shows or hides the soft keyboard for the View carried in msg.obj: what 0 shows it and retries
 * until it appears, and what 1 hides it. The retry counter and the focus flag live on ChatActivity
 * and are shared with it.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvatro.kaixing.ui.activity.ChatActivity;

/** 聊天输入处理类 */
public class ChatInputHandler extends Handler {

    public final ChatActivity activity;

    public ChatInputHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        View view = (View) msg.obj;
        switch (msg.what) {
            case 0:
                boolean isSuccess = ChatActivity.getInputMethodManager(activity).showSoftInput(view, 0);
                if (!isSuccess) { // 输入法未弹出
                    // Retries every 50 ms while the accumulated wait is under 3000. Starting from
                    // 0, that allows at most 60 retries before it stops trying and moves on to
                    // focusing.
                    if (ChatActivity.getImeWaitMillis(activity) < 3000) { // 重复尝试唤起输入法
                        ChatActivity.setImeWaitMillis(activity, ChatActivity.getImeWaitMillis(activity) + 50);
                        // A copy is sent because the looper recycles the original message once
                        // handleMessage returns.
                        Message message = Message.obtain(msg);
                        ChatActivity.getHandler(activity).sendMessageDelayed(message, 50);
                        return;
                    }
                }
                if (!ChatActivity.isInputFocused(activity)) {
                    ChatActivity.setImeWaitMillis(activity, 0);
                    view.requestFocus();
                    ChatActivity.setInputFocused(activity, true);
                }
                break;
            case 1:
                ChatActivity.getInputMethodManager(activity)
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }
}
