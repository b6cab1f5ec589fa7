/*
 * Rx action that reloads the activity's messages on each incoming event. The event is cast to
 * ChatEvent first, so any other type throws ClassCastException.
 */
package app.ui.listener;

import com.selvatro.kaixing.ui.activity.ChatActivity;

import app.cache.ChatEvent;

import rx.functions.Action1;

/** 聊天消息监听器类 */
public class ChatMessageListener implements Action1 {

    public final ChatActivity activity;

    public ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object event) {
        ChatEvent chatEvent = (ChatEvent) event;
        ChatActivity.reloadMessages(activity);
    }
}
