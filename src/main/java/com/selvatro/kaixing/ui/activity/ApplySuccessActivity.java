/*
 * Shows a titled confirmation screen whose in-layout button closes it, with the same result as the
 * toolbar back button.
 */
package com.selvatro.kaixing.ui.activity;

import android.os.Bundle;

import app.base.BaseActivity;

import com.selvatro.kaixing.R;

/**
 * 申请接单成功界面
 */
public class ApplySuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_success;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请接单");
        // The button only calls finish; no result is set for the caller.
        findViewById(R.id.chat_apply_back).setOnClickListener(view -> finish());
    }
}
