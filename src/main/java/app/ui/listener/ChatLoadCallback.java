/*
 * Loads a full chat history. The response list replaces the activity's messages, then
 * ChatRefreshRunnable rebuilds the RecyclerView on the UI thread. A null body or a failure leaves
 * the screen as it was, apart from a debug log.
 */
package app.ui.listener;

import android.util.Log;

import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/** 聊天加载回调 */
public class ChatLoadCallback implements Callback<ChatBean> {

    public final ChatActivity activity;

    public ChatLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ChatBean> call, Response<ChatBean> response) {
        ChatBean chatBean = response.body();
        if (chatBean == null) {
            return;
        }
        // Replaces the list rather than appending to it, unlike ChatHistoryCallback.
        ChatActivity.setMessages(activity, chatBean.getData());

        // 运行在主线程
        activity.runOnUiThread(new ChatRefreshRunnable(this));
    }

    @Override
    public void onFailure(Call<ChatBean> call, Throwable t) {
        Log.d("ChatActivity----", t.getMessage());
    }
}
