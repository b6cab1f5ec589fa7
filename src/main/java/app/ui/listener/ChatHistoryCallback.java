package app.ui.listener;

import android.util.Log;

import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

import j.E;
import j.b_2;
import j.d_2;

import java.util.List;

/** 聊天历史回调类 */
public class ChatHistoryCallback implements d_2<ChatBean> {

    public final ChatActivity activity;

    public ChatHistoryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(b_2<ChatBean> call, E<ChatBean> response) {
        List<ChatBean.DataBean> messages = response.b.getData();
        ChatActivity.getMessages(activity).addAll(messages);
        ChatActivity.getAdapter(activity).a_5.a();
        ChatActivity.getRecyclerView(activity).h(ChatActivity.getAdapter(activity).a() - 1); // recyclerView滚动到最后
        ChatActivity.getMessageInput(activity).setText("");
    }

    @Override
    public void onFailure(b_2<ChatBean> call, Throwable t) {
        Log.d("ChatActivity----", t.getMessage());
    }
}
