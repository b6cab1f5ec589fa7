/*
 * Sets up process-wide state at start: it stores the application context and fills ApiConstants
 * with the version code, OS release, device model, saved user token and push token. It then
 * installs onPushMessage as the push handler and starts the crash module. Each pushed message is
 * parsed into an ActionBean and then either shown in-app through GlobalDialogActivity or posted as
 * a notification that opens MainActivity with the action.
 */
package com.selvatro.kaixing;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import app.util.ApiConstants;
import app.util.SharedPrefsHelper;

import com.google.gson.Gson;
import com.selvatro.kaixing.bean.ActionBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.ui.activity.MainActivity;
import com.selvatro.kaixing.widget.GlobalDialogActivity;
import com.umeng.message.PushAgent;

public class MyApplication extends Application {

    public static Context appContext;

    /** While the main screen is open (false), pushed messages show in the app; else as notifications. */
    public boolean enabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        try {
            ApiConstants.versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Version code "1" is the fallback when the package info cannot be read.
            ApiConstants.versionCode = "1";
        }
        ApiConstants.osVersion = Build.VERSION.RELEASE;
        ApiConstants.phoneType = Build.MODEL;
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(this);
        if (prefs.getBoolean("isLogin")) {
            // Reads the token from the saved userBean JSON; this runs only when isLogin is set,
            // and it assumes that JSON was saved too.
            ApiConstants.userToken = new Gson().fromJson(prefs.getString("userBean"), UserBean.class).getUserToken();
        }
        PushAgent pushAgent = PushAgent.getInstance(this);
        ApiConstants.umToken = pushAgent.register();
        pushAgent.setMessageHandler(this::onPushMessage);
        new crash.upload.CrashBootstrap(crash.upload.CrashModule.init(this, false).context);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A pushed message: its text, and its action as JSON in the extra. */
    public void onPushMessage(Context context, String text, String extra) {
        ActionBean actionBean = new Gson().fromJson(extra, ActionBean.class);
        if (!enabled) {
            // The last argument is true only when the extra parsed into an action.
            GlobalDialogActivity.start(context, text, actionBean, actionBean != null);
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is required from Android O on; its id "push" must match the builder's
            // channel below.
            manager.createNotificationChannel(new NotificationChannel("push", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, MainActivity.class).putExtra("actionBean", actionBean);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent whose extras each push
        // overwrites, and notification id 1 replaces the previous one, so only the latest push
        // stays shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(1, new NotificationCompat.Builder(this, "push").setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("新消息").setContentText(text).setContentIntent(pendingIntent).setAutoCancel(true).build());
    }
}
