/*
 * Rebuilds the chat list on the UI thread for the activity held by its ChatLoadCallback. It
 * creates a fresh adapter over the current message list and a vertical layout manager, attaches
 * both to the RecyclerView, and scrolls to the last message.
 */
package app.ui.listener;

import android.support.v7.widget.LinearLayoutManager;

import com.selvatro.kaixing.MyApplication;
import com.selvatro.kaixing.ui.activity.ChatActivity;

import app.adapter.ChatAdapter;

/** 聊天刷新运行类 */
public class ChatRefreshRunnable implements Runnable {

    public final ChatLoadCallback owner;

    public ChatRefreshRunnable(ChatLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // RecyclerView的适配器
        ChatActivity.setAdapter(
                owner.activity, new ChatAdapter(owner.activity, ChatActivity.getMessages(owner.activity)));
        ChatActivity.setLayoutManager(
                owner.activity,
                new LinearLayoutManager(MyApplication.appContext, LinearLayoutManager.VERTICAL, false));
        // Stacking from the end keeps a short conversation pinned to the bottom of the view
        // instead of the top.
        ChatActivity.getLayoutManager(owner.activity).setStackFromEnd(true);

        ChatActivity.getRecyclerView(owner.activity).setLayoutManager(ChatActivity.getLayoutManager(owner.activity));
        ChatActivity.getRecyclerView(owner.activity).setAdapter(ChatActivity.getAdapter(owner.activity));
        ChatActivity.getAdapter(owner.activity).notifyDataSetChanged();
        ChatActivity.getRecyclerView(owner.activity).scrollToPosition(ChatActivity.getAdapter(owner.activity).getItemCount() - 1); // 滚动到最后
    }
}
