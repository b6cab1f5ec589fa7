package app.ui.listener;

import com.selvatro.kaixing.ui.activity.ChatActivity;

import app.util.event.ChatEvent;

import k.c.b_2;

/** 聊天消息监听器类 */
public class ChatMessageListener implements b_2 {

    public final ChatActivity activity;

    public ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object event) {
        ChatEvent chatEvent = (ChatEvent) event;
        ChatActivity.reloadMessages(activity);
    }
}
