// Stand-in for Umeng's push agent (no registry serves it): a device token and hand-over of pushed messages.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    /** What the app does with a pushed message: its text and its extra (JSON) payload. */
    public interface MessageHandler {
        void handleMessage(Context context, String text, String extra);
    }

    private static PushAgent instance;
    private final Context context;
    private MessageHandler handler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent per application (a test host starts a new application for each test). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** The push service's statistics of app starts: nothing to count here. */
    public void onAppStart() {
    }

    /** Registers this device and gives its token, the same one on every start. */
    public String register() {
        SharedPreferences prefs = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
        String token = prefs.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceToken", token).apply();
        }
        return token;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    /** A message arrives from the push service. */
    public void deliver(String text, String extra) {
        if (handler != null) {
            handler.handleMessage(context, text, extra);
        }
    }
}
