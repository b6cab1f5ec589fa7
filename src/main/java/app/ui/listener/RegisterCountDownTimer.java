/*
 * Countdown for the send-verification-code view on the registration screen. Each tick writes the
 * remaining seconds into the view's text, and finishing restores the primary colour, the original
 * label and clickability.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.ui.activity.RegisterActivity;

import app.util.CountDownTimerBase;

/** 注册倒计时监听器 */
public class RegisterCountDownTimer extends CountDownTimerBase {

    public final RegisterActivity activity;

    public RegisterCountDownTimer(
            RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntileFinished) {
        RegisterActivity.getSendCodeView(activity)
                .setText(
                        activity.getString(
                                R.string.send_verification_code_second,
                                Math.round(millisUntileFinished / 1000.0)));
    }

    @Override
    public void onFinish() {
        RegisterActivity.getSendCodeView(activity)
                .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        RegisterActivity.getSendCodeView(activity).setText(activity.getString(R.string.send_verification_code));
        RegisterActivity.getSendCodeView(activity).setClickable(true);
    }
}
