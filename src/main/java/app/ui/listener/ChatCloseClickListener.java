/*
 * Click handler that closes the chat screen by finishing the activity passed in at construction,
 * keeping no other state.
 */
package app.ui.listener;

import android.view.View;

import com.selvatro.kaixing.ui.activity.ChatActivity;

/** 聊天关闭点击监听器 */
public class ChatCloseClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public ChatCloseClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
