package com.selvatro.kaixing.widget;

import a.b.f.a.i_2;
import a.b.f.a.j_2;
import a.b.f.a.z;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.shared.core.common.event.ChatEvent;
import app.shared.core.common.event.EventBus;

import com.selvatro.kaixing.bean.ActionBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

public class GlobalDialogActivity extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);
        Intent intent = getIntent();
        ActionBean actionBean = intent.getParcelableExtra("actionBean");

        //内容是否为客服消息
        try {
            if (ChatActivity.active) {
                if (actionBean.getActionType().equals("customerMessage")) {
                    ChatEvent chatEvent = new ChatEvent();
                    EventBus.getInstance().bus.a(chatEvent);
                    finish();
                }
            } else {
                boolean showCheck = intent.getBooleanExtra("showCheck", false);
                String message = intent.getStringExtra("message");

                i_2.a_2 builder = new i_2.a_2(this);

                builder.a_5.f = "新消息";
                builder.a_5.h = message;


                builder.a_5.l = "取消";
                builder.a_5.n = (dialogInterface, i) -> {
                    finish();
                };

                if (showCheck) {
                    builder.a_5.i = "查看";
                    builder.a_5.k = (dialogInterface, i) -> {
                        z.a(GlobalDialogActivity.this, actionBean, true);
                        finish();
                    };

                }
                builder.a_5.r = false;
                builder.a().show();
            }
        }catch (Exception e){
            boolean showCheck = intent.getBooleanExtra("showCheck", false);
            String message = intent.getStringExtra("message");

            i_2.a_2 builder = new i_2.a_2(this);

            builder.a_5.f = "新消息";
            builder.a_5.h = message;


            builder.a_5.l = "取消";
            builder.a_5.n = (dialogInterface, i) -> {
                finish();
            };

            if (showCheck) {
                builder.a_5.i = "查看";
                builder.a_5.k = (dialogInterface, i) -> {
                    z.a(GlobalDialogActivity.this, actionBean, true);
                    finish();
                };

            }
            builder.a_5.r = false;
            builder.a().show();
        }
    }


    public static void start(Context context, String message, ActionBean actionBean, boolean showCheck) {
        Intent intent = new Intent(context, GlobalDialogActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("showCheck", showCheck);
        intent.putExtra("actionBean", actionBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
