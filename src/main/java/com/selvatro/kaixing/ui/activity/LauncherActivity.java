package com.selvatro.kaixing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvatro.kaixing.R;

import app.util.SharedPrefsHelper;

/**
 * 启动界面: shows activity_launcher, then the main screen for a logged-in user, else the login screen.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        boolean isLogin = SharedPrefsHelper.getInstance(this).getBoolean("isLogin");
        startActivity(new Intent(this, isLogin ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
