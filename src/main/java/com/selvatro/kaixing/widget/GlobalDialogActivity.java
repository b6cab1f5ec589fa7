/*
 * Shows an incoming message as a non-cancelable dialog. start() packs the message, showCheck and
 * actionBean into intent extras and adds FLAG_ACTIVITY_NEW_TASK, which lets it launch from a
 * non-activity context. If ChatActivity is active and the action type is "customerMessage",
 * onCreate posts a ChatEvent on the cache bus and finishes without a dialog. Otherwise, or when
 * that check throws, onCreate shows the same dialog. It has a cancel button that finishes, and,
 * only when showCheck is true, a view button that opens the action through AppUtils.openAction
 * before finishing.
 */
package com.selvatro.kaixing.widget;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.cache.ChatEvent;
import app.cache.CacheManager;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ActionBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

public class GlobalDialogActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);
        Intent intent = getIntent();
        ActionBean actionBean = intent.getParcelableExtra("actionBean");

        //内容是否为客服消息
        try {
            // The && short-circuits, so actionBean is dereferenced only while ChatActivity is
            // active; a null actionBean or action type then throws and lands in the catch below.
            if (ChatActivity.active && actionBean.getActionType().equals("customerMessage")) {
                if (actionBean.getActionType().equals("customerMessage")) {
                    // Lets whatever listens on the cache bus react to the customer message in the
                    // open chat, instead of interrupting it with a dialog.
                    CacheManager.getInstance().bus.onNext(new ChatEvent());
                    finish();
                }
            } else {
                boolean showCheck = intent.getBooleanExtra("showCheck", false);
                String message = intent.getStringExtra("message");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("新消息");
                builder.setMessage(message);


                builder.setNegativeButton("取消", (dialogInterface, which) -> {
                    finish();
                });

                if (showCheck) {
                    builder.setPositiveButton("查看", (dialogInterface, which) -> {
                        AppUtils.openAction(GlobalDialogActivity.this, actionBean, true);
                        finish();
                    });

                }
                // With cancelable false, back presses and outside touches do not dismiss the
                // dialog; the activity ends only through a button's finish().
                builder.setCancelable(false);
                builder.create().show();
            }
        }catch (Exception e){
            boolean showCheck = intent.getBooleanExtra("showCheck", false);
            String message = intent.getStringExtra("message");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("新消息");
            builder.setMessage(message);


            builder.setNegativeButton("取消", (dialogInterface, which) -> {
                finish();
            });

            if (showCheck) {
                builder.setPositiveButton("查看", (dialogInterface, which) -> {
                    AppUtils.openAction(GlobalDialogActivity.this, actionBean, true);
                    finish();
                });

            }
            builder.setCancelable(false);
            builder.create().show();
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
