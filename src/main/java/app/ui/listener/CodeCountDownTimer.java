/*
 * Countdown for the verification-code button: each tick writes the remaining seconds into the
 * button label through a format string. On finish it restores the primary text colour, the default
 * label and clickability.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.ui.activity.ForgetPasswordActivity;

import app.util.CountDownTimerBase;

public class CodeCountDownTimer extends CountDownTimerBase{

    public final ForgetPasswordActivity activity;

    /**
     *
     * CountDownTimer(long millisInFuture, long countDownInterval)
     *
     * long millisInFuture ： 需要计时的时长，如要计时5秒，传入的参数是5*1000
     *
     * long countDownInterval ：  回调的间隔时长（单位毫秒）
     *
     * @param millisInFuture
     *
     * @param countDownInterval
     */
    public CodeCountDownTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds to the nearest second instead of truncating: 4600 ms left shows 5, and 4400 ms
        // shows 4.
        ForgetPasswordActivity.getCodeButton(activity).setText(activity.getString(R.string.forget_password_get_code_format, Math.round( millisUntilFinished / 1000.00 )));
    }


    @Override
    public void onFinish() {
        // The same reset that SendCodeCallback performs when sending fails.
        ForgetPasswordActivity.getCodeButton(activity).setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary));
        ForgetPasswordActivity.getCodeButton(activity).setText(activity.getString(R.string.forget_password_get_code));
        ForgetPasswordActivity.getCodeButton(activity).setClickable(true);
    }

}
