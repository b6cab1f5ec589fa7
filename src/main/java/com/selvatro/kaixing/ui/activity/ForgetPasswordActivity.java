/*
 * Resets a forgotten password in two steps. The code button checks the phone field, disables
 * itself, starts a CodeCountDownTimer and requests an SMS code. The submit button checks the
 * phone, code and new password fields, then posts them with the password digested. The reset call
 * and the timer are both kept in fields so that onDestroy can cancel them. getCodeButton is the
 * static way for outside classes to reach the button.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.text.StringHelper;
import app.base.BaseActivity;
import app.ui.listener.CodeCountDownTimer;
import app.ui.listener.ResetPasswordCallback;
import app.ui.listener.SendCodeCallback;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码界面
 */
public class ForgetPasswordActivity extends BaseActivity {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    //获取验证码按钮
    public TextView codeButton;
    /**
     * Holds only the most recent timer, which is the one onDestroy cancels.
     */
    public CodeCountDownTimer countDownTimer;
    public Call<ResponseData<Object>> resetCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("忘记密码");
        phoneInput = findViewById(R.id.et_forget_phone);
        codeInput = findViewById(R.id.et_forget_code);
        passwordInput = findViewById(R.id.et_forget_password);
        codeButton = findViewById(R.id.tv_forget_getCode);

        //获取验证码,按钮倒计时
        codeButton.setOnClickListener(view -> {
            if (StringHelper.isTextEmpty(phoneInput)) {
                Toast.makeText(this, "输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Nothing in this class makes the button clickable again.
            codeButton.setClickable(false);
            codeButton.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
            // The timer runs for 60000 ms with a tick every 1000 ms, which gives a one-minute
            // countdown in one-second steps.
            countDownTimer = new CodeCountDownTimer(this, 60000, 1000);
            countDownTimer.start();
            // Unlike resetCall, this send-code call is not stored, so onDestroy cannot cancel it;
            // SendCodeCallback receives its outcome.
            NetWorkUtil.Instance.Instances.getApiServices().sendVertifyCode(phoneInput.getText().toString())
                .enqueue(new SendCodeCallback(this));
        });

        //重置密码
        findViewById(R.id.btn_forget_submit).setOnClickListener(view -> {
            String tipMsg = "";
            // The fields are checked in screen order, and only the first empty one is reported.
            if (StringHelper.isTextEmpty(phoneInput)) {
                tipMsg = "输入手机号";
            } else if (StringHelper.isTextEmpty(codeInput)) {
                tipMsg = "输入验证码";
            } else if (StringHelper.isTextEmpty(passwordInput)) {
                tipMsg = "输入新密码";
            }
            if (!TextUtils.isEmpty(tipMsg)) {
                Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            showProgress("请稍后...");
            Map<String, Object> body = new HashMap<>();
            body.put("phoneNumber", phoneInput.getText().toString());
            body.put("code", codeInput.getText().toString());
            // The phone number and code go as typed; only the password is sent as a digest.
            body.put("passWord", AppUtils.passwordDigest(passwordInput.getText().toString()));
            resetCall = NetWorkUtil.Instance.Instances.getApiServices().forgetPassword(body);
            resetCall.enqueue(new ResetPasswordCallback(this));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when the code button was never used.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The reset call is cancelled only when it exists and has not already been cancelled.
        if (resetCall != null && !resetCall.isCanceled()) {
            resetCall.cancel();
        }
    }

    public static TextView getCodeButton(ForgetPasswordActivity activity) {
        return activity.codeButton;
    }
}
