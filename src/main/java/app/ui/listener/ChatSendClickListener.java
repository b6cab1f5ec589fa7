/*
 * Click handler for the send button that hands all sending work to ChatActivity.sendChatMessage
 * and holds only the activity reference.
 */
package app.ui.listener;

import android.view.View;

import com.selvatro.kaixing.ui.activity.ChatActivity;

/** 聊天发送点击监听器 */
public class ChatSendClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 发送消息
        ChatActivity.sendChatMessage(activity);
    }
}
