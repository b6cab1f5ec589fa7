/*
 * Handles the reply to sending a verification code. Success only toasts and leaves the button
 * countdown running. A missing body, false status or network failure toasts failure, cancels the
 * activity's countdown timer and restores the code button so the user can ask for a code again at
 * once.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.ui.activity.ForgetPasswordActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendCodeCallback implements Callback<ResponseData<Object>> {

    public final ForgetPasswordActivity activity;

    public SendCodeCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        if(response.body() != null && response.body().isStatus()){
            Toast.makeText(activity,"验证码发送成功", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity,"验证码发送失败",Toast.LENGTH_SHORT).show();
            // Precondition: the activity's countdownTimer must already be set when this callback
            // runs, or this call throws.
            activity.countDownTimer.cancel();
            // The same three steps as CodeCountDownTimer.onFinish, so the two resets should be
            // kept in step.
            ForgetPasswordActivity.getCodeButton(activity).setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary));
            ForgetPasswordActivity.getCodeButton(activity).setText(activity.getString(R.string.forget_password_get_code));
            ForgetPasswordActivity.getCodeButton(activity).setClickable(true);
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        Toast.makeText(activity,"验证码发送失败",Toast.LENGTH_SHORT).show();
        activity.countDownTimer.cancel();
        // Same button reset as in the failed-status branch of onResponse.
        ForgetPasswordActivity.getCodeButton(activity).setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary));
        ForgetPasswordActivity.getCodeButton(activity).setText(activity.getString(R.string.forget_password_get_code));
        ForgetPasswordActivity.getCodeButton(activity).setClickable(true);
    }
}
