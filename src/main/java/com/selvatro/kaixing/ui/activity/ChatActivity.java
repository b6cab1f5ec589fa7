/*
 * Runs the online chat screen. On create it reads the stored user, sending the user to login if
 * none is stored. It then wires the message list, the send button and the input handler, and
 * requests the full message history. While the screen is started it sets the static active flag
 * and subscribes ChatMessageListener to the app-wide bus; onStop clears both. The listeners and
 * the handler are separate classes and reach this activity's state only through the static helpers
 * at the end, which take the activity as an explicit argument.
 */
package com.selvatro.kaixing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.adapter.ChatAdapter;
import app.base.BaseActivity;
import app.cache.CacheManager;
import app.ui.listener.ChatCloseClickListener;
import app.ui.listener.ChatHistoryCallback;
import app.ui.listener.ChatInputHandler;
import app.ui.listener.ChatLoadCallback;
import app.ui.listener.ChatMessageListener;
import app.ui.listener.ChatSendClickListener;
import app.util.SharedPrefsHelper;

import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线沟通界面
 */
public class ChatActivity extends BaseActivity {

    //界面打开时为true，客服消息推送据此刷新聊天而不弹窗
    public static boolean active;

    /**
     * Set once from the stored user in onCreate; both the history request and the send request use
     * it.
     */
    public String userId;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ChatAdapter adapter;
    /**
     * Starts empty and is handed to the adapter at creation; setMessages only replaces this field.
     */
    public List<ChatBean.DataBean> messages = new ArrayList<>();
    public EditText messageInput;

    public InputMethodManager inputMethodManager;
    /**
     * Created in onCreate; onDestroy clears its queue so no pending input message runs after the
     * screen is gone.
     */
    public Handler handler;
    //唤起输入法已等待的毫秒数
    public int imeWaitMillis;
    //输入框是否已获得焦点
    public boolean inputFocused;

    /**
     * Only valid between onStart and onStop.
     */
    public Subscription chatSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线沟通");
        // Replaces the toolbar navigation handler with ChatCloseClickListener.
        toolbar.setNavigationOnClickListener(new ChatCloseClickListener(this));

        UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(this).getString("userBean"), UserBean.class);
        // Without a stored user there is no id to chat with, so the screen opens login and returns
        // before any view is set up.
        if (userBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        userId = userBean.getUserId();

        recyclerView = findViewById(R.id.chat_list);
        messageInput = findViewById(R.id.chat_input);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(this, messages);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.chat_send).setOnClickListener(new ChatSendClickListener(this));

        //打开时唤起输入法，触摸消息列表时收起
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new ChatInputHandler(this);
        // The input view travels as the message object; ChatInputHandler decides what message code
        // 0 does with it.
        handler.obtainMessage(0, messageInput).sendToTarget();
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handler.obtainMessage(1, messageInput).sendToTarget();
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls normally.
            return false;
        });

        // The history is loaded through the same static entry point that other classes use.
        reloadMessages(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is static, so with two chat instances open the first one to stop clears it for
        // both.
        active = true;
        chatSubscription = CacheManager.getInstance().bus.subscribe(new ChatMessageListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
        // Pairs with the subscription in onStart, so a stopped screen receives no bus events.
        chatSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is still null when onCreate returned early because no user was stored.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    //加载全部聊天记录
    public static void reloadMessages(ChatActivity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", activity.userId);
        // Requests every message for this user; ChatLoadCallback handles the reply.
        NetWorkUtil.Instance.Instances.getApiServices().getMessageList(params).enqueue(new ChatLoadCallback(activity));
    }

    //发送输入框的内容，空内容不发送
    public static void sendChatMessage(ChatActivity activity) {
        String message = activity.messageInput.getText().toString();
        // Whitespace-only text counts as empty, but non-empty text is sent untrimmed; for example,
        // "  hi " goes exactly as typed.
        if (TextUtils.isEmpty(message.trim())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", activity.userId);
        params.put("message", message);
        // The input field is not cleared in this method; ChatHistoryCallback receives the reply.
        NetWorkUtil.Instance.Instances.getApiServices().getAddMessage(params).enqueue(new ChatHistoryCallback(activity));
    }

    /**
     * The static accessors from here on let the listener and handler classes read and change this
     * activity's fields. Each accessor takes the activity as an argument.
     */
    public static InputMethodManager getInputMethodManager(ChatActivity activity) {
        return activity.inputMethodManager;
    }

    public static Handler getHandler(ChatActivity activity) {
        return activity.handler;
    }

    /**
     * imeWaitMillis and inputFocused are touched in this class only through these helpers.
     */
    public static int getImeWaitMillis(ChatActivity activity) {
        return activity.imeWaitMillis;
    }

    public static void setImeWaitMillis(ChatActivity activity, int imeWaitMillis) {
        activity.imeWaitMillis = imeWaitMillis;
    }

    public static boolean isInputFocused(ChatActivity activity) {
        return activity.inputFocused;
    }

    public static void setInputFocused(ChatActivity activity, boolean inputFocused) {
        activity.inputFocused = inputFocused;
    }

    public static List<ChatBean.DataBean> getMessages(ChatActivity activity) {
        return activity.messages;
    }

    public static void setMessages(ChatActivity activity, List<ChatBean.DataBean> messages) {
        activity.messages = messages;
    }

    public static ChatAdapter getAdapter(ChatActivity activity) {
        return activity.adapter;
    }

    public static void setAdapter(ChatActivity activity, ChatAdapter adapter) {
        activity.adapter = adapter;
    }

    public static LinearLayoutManager getLayoutManager(ChatActivity activity) {
        return activity.layoutManager;
    }

    public static void setLayoutManager(ChatActivity activity, LinearLayoutManager layoutManager) {
        activity.layoutManager = layoutManager;
    }

    public static RecyclerView getRecyclerView(ChatActivity activity) {
        return activity.recyclerView;
    }

    public static EditText getMessageInput(ChatActivity activity) {
        return activity.messageInput;
    }
}
