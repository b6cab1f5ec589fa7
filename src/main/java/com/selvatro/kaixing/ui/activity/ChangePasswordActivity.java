/*
 * Changes the password of the stored user. The submit handler checks that both fields are filled,
 * shows a progress dialog and posts the user id with digests of the old and new passwords.
 * ChangePasswordActivity keeps the Retrofit call in a field so that onDestroy can cancel it while
 * it is still pending. ChangePasswordCallback receives the response. hideLoading is public, so the
 * progress dialog can be dismissed from outside the activity.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.text.StringHelper;
import app.base.BaseActivity;
import app.ui.listener.ChangePasswordCallback;
import app.util.SharedPrefsHelper;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity {

    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public Call<ResponseData<Object>> changeCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        oldPasswordInput = findViewById(R.id.et_change_oldPassword);
        newPasswordInput = findViewById(R.id.et_change_newPassword);

        findViewById(R.id.btn_change_submit).setOnClickListener(view -> {
            String tipMsg = "";
            // The fields are checked in order, so only the first empty one is reported.
            if (StringHelper.isTextEmpty(oldPasswordInput)) {
                tipMsg = "输入原密码";
            } else if (StringHelper.isTextEmpty(newPasswordInput)) {
                tipMsg = "输入新密码";
            }
            if (!TextUtils.isEmpty(tipMsg)) {
                Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            showProgress("请稍后...");
            // The user id is taken from the JSON saved under "userBean" in shared preferences, not
            // from the screen.
            UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(this).getString("userBean"), UserBean.class);
            Map<String, Object> body = new HashMap<>();
            body.put("userId", userBean.getUserId());
            // Both passwords are sent as AppUtils.passwordDigest values, the same way
            // RegisterActivity and ForgetPasswordActivity send passwords.
            body.put("oldPassWord", AppUtils.passwordDigest(oldPasswordInput.getText().toString()));
            body.put("newPassWord", AppUtils.passwordDigest(newPasswordInput.getText().toString()));
            // Keeping the call in a field lets onDestroy reach it.
            changeCall = NetWorkUtil.Instance.Instances.getApiServices().changePassword(body);
            changeCall.enqueue(new ChangePasswordCallback(this));
        });
    }

    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed before submit was pressed.
        if (changeCall != null && !changeCall.isCanceled()) {
            changeCall.cancel();
        }
    }
}
