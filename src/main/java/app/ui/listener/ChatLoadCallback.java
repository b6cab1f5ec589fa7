package app.ui.listener;

import android.util.Log;

import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

import j.E;
import j.b_2;
import j.d_2;

/** 聊天加载回调 */
public class ChatLoadCallback implements d_2<ChatBean> {

    public final ChatActivity activity;

    public ChatLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(b_2<ChatBean> call, E<ChatBean> response) {
        ChatBean chatBean = response.b;
        ChatActivity.setMessages(activity, chatBean.getData());

        // 运行在主线程
        activity.runOnUiThread(new ChatRefreshRunnable(this));
    }

    @Override
    public void onFailure(b_2<ChatBean> call, Throwable t) {
        Log.d("ChatActivity----", t.getMessage());
    }
}
