/*
 * Shows the phone-and-password sign-in screen and passes a checked request to LoginPresenter,
 * which answers through loginSuccess, loginFailed or serviceError. A tap on the login button
 * checks both fields and the agreement box, opens a progress dialog and sends the phone number
 * with a digest of the password. On success the user record, its inside value and a logged-in flag
 * go into shared preferences, and the token goes into ApiConstants. An EventBus event is posted, a
 * push-token bind call is queued, and MainActivity replaces this screen. Each presenter callback
 * first closes the progress dialog that the button handler opened.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.text.StringHelper;
import app.base.BasePresenterActivity;
import app.ui.listener.BindTokenCallback;
import app.ui.listener.ToAgreementClickListener;
import app.ui.listener.ToMainClickListener;
import app.util.ApiConstants;
import app.util.SharedPrefsHelper;

import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.LoginPresenter;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;
import com.selvatro.kaixing.view.LoginView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */

public class LoginActivity extends BasePresenterActivity<LoginView, LoginPresenter> implements LoginView {

    //手机号输入框
    public EditText phoneEdit;

    //密码输入框
    public EditText passwordEdit;

    //登陆按钮
    public Button loginButton;

    //跳转注册界面
    public TextView registerText;

    //跳转找回密码界面
    public TextView forgetPasswordText;

    //用户协议说明文本
    public TextView agreementText;

    //同意用户协议多选按钮
    public CheckBox agreeCheckBox;

    //绑定友盟推送的异步任务
    public Call<ResponseData<Object>> pendingCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    //登陆成功
    @Override
    public void loginSuccess(UserBean userBean) {
        // Closes the dialog opened by showProgress in the login button handler, which must happen
        // before this activity finishes.
        dismissProgress();

        //保存用户信息到本地
        Gson gson = new Gson();
        // The user record is stored as JSON under "userBean". MyCollectActivity and
        // MyMessageActivity parse it back with Gson to get the user id, so the key and the
        // UserBean shape must stay in step with those readers.
        String userBeanString = gson.toJson(userBean);
        String inside = userBean.getInside();
        SharedPrefsHelper.getInstance(LoginActivity.this).putString("userBean", userBeanString);
        SharedPrefsHelper.getInstance(LoginActivity.this).putString("userneibu", inside);
        SharedPrefsHelper.getInstance(LoginActivity.this).putBoolean("isLogin", true);
        // The token is kept in the static ApiConstants.userToken field, which is shared across the
        // process, as well as in the preferences written above.
        ApiConstants.userToken = userBean.getUserToken();

        //发送登陆成功事件
        EventBus.getDefault().post("loginSuccess");

        //绑定友盟推送
        String userId = userBean.getUserId();
        // The bind body pairs this user's id with ApiConstants.umToken, which is set outside this
        // class. The Call is kept in pendingCall so that onDestroy can reach it.
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("umToken", ApiConstants.umToken);
        pendingCall = NetWorkUtil.Instance.Instances.getApiServices().bindUMToken(body);
        pendingCall.enqueue(new BindTokenCallback(LoginActivity.this));

        // MainActivity is started first and finish() follows, so pressing Back on the main screen
        // does not return to this screen.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    //登录失败
    @Override
    public void loginFailed(String errorMsg, int errorCode) {
        // Shows the server's message as given; the error code is not examined.
        dismissProgress();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginButton = findViewById(R.id.login);

        agreementText = findViewById(R.id.agreement);

        LinearLayout skipLayout = findViewById(R.id.skip);

        //协议复选框
        agreeCheckBox = findViewById(R.id.agree);

        phoneEdit = findViewById(R.id.phone_edit);

        passwordEdit = findViewById(R.id.password_edit);

        // The two input rows and the login button are tinted in code. The casts need
        // GradientDrawable backgrounds in the layout, and any other drawable type throws
        // ClassCastException.
        LinearLayout phoneLayout = findViewById(R.id.phoneLayout);
        LinearLayout passwordLayout = findViewById(R.id.passwordLayout);

        ((GradientDrawable) phoneLayout.getBackground()).setColor(ContextCompat.getColor(this, R.color.login_edit_background));
        ((GradientDrawable) passwordLayout.getBackground()).setColor(ContextCompat.getColor(this, R.color.login_edit_background));
        ((GradientDrawable) loginButton.getBackground()).setColor(ContextCompat.getColor(this, R.color.colorPrimary));

        loginButton = findViewById(R.id.login);
        registerText = findViewById(R.id.register);
        forgetPasswordText = findViewById(R.id.forget_password);
        //设置注册点击事件，跳转至注册界面
        registerText.setOnClickListener(view -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });

        //设置找回密码点击事件,跳转至找回密码界面
        forgetPasswordText.setOnClickListener(view -> {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        });

        //设置登陆按钮点击事件
        loginButton.setOnClickListener(view -> {

            //验证登陆是否填写信息是否完整
            boolean contentCompleted = true;
            // The phone number is checked before the password, so when both are empty only the
            // "输入手机号" tip is shown.
            String tipMsg = "";
            if (StringHelper.isTextEmpty(phoneEdit)) {
                tipMsg = "输入手机号";
                contentCompleted = false;
            } else if (StringHelper.isTextEmpty(passwordEdit)) {
                tipMsg = "输入密码";
                contentCompleted = false;
            }
            // The agreement box is checked only after both fields are filled. Returning early here
            // means no progress dialog is open that would need closing.
            if (contentCompleted) {
                //验证是否同意用户保密协议
                if (!agreeCheckBox.isChecked()) {
                    Toast.makeText(this, "请勾选用户保密协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                showProgress("请稍后...");
                Map<String, Object> body = new HashMap<>();
                StringHelper.putTextInMap(phoneEdit, body, "phoneNumber");
                // The phone text is copied into the body under "phoneNumber" by StringHelper. The
                // password goes through AppUtils.passwordDigest before it is sent under
                // "passWord".
                body.put("passWord", AppUtils.passwordDigest(passwordEdit.getText().toString()));
                presenter.login(body);
            } else {
                Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
            }
        });

        // The skip row and the agreement text pass their clicks to listener classes that are given
        // this activity.
        skipLayout.setOnClickListener(new ToMainClickListener(this));

        agreementText.setOnClickListener(new ToAgreementClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loginSuccess calls finish() right after it queues the bind call, so isFinishing() is
        // true by the time the activity is destroyed, and that call is not cancelled here.
        if (pendingCall != null && !pendingCall.isCanceled() && !isFinishing()) {
            pendingCall.cancel();
        }
    }

    @Override
    public void serviceError(String errorMsg) {
        // Handled like loginFailed: the dialog is closed and the message is shown as a toast.
        dismissProgress();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
