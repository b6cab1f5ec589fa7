/*
 * Appends messages from a chat response to the activity's existing message list, then refreshes
 * the view, scrolls to the newest item and clears the input box. A response without a body changes
 * nothing.
 */
package app.ui.listener;

import android.util.Log;

import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

/** 聊天历史回调类 */
public class ChatHistoryCallback implements Callback<ChatBean> {

    public final ChatActivity activity;

    public ChatHistoryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ChatBean> call, Response<ChatBean> response) {
        if (response.body() == null) {
            return;
        }
        List<ChatBean.DataBean> messages = response.body().getData();
        // Messages are added to the current list in place rather than replacing it. The adapter
        // must already exist, and in these files it is created by ChatRefreshRunnable.
        ChatActivity.getMessages(activity).addAll(messages);
        ChatActivity.getAdapter(activity).notifyDataSetChanged();
        ChatActivity.getRecyclerView(activity).scrollToPosition(ChatActivity.getAdapter(activity).getItemCount() - 1); // recyclerView滚动到最后
        ChatActivity.getMessageInput(activity).setText("");
    }

    @Override
    public void onFailure(Call<ChatBean> call, Throwable t) {
        Log.d("ChatActivity----", t.getMessage());
    }
}
