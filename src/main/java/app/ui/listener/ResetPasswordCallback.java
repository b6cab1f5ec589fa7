/*
 * Completes a password reset, always dismissing the progress dialog first. A body with true status
 * toasts success and closes the screen; any other outcome toasts an error and keeps the screen
 * open.
 */
package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.ForgetPasswordActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordCallback implements Callback<ResponseData<Object>> {

    public final ForgetPasswordActivity activity;

    public ResetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        activity.dismissProgress();
        if(response.body() != null && response.body().isStatus()){
            Toast.makeText(activity,"密码重置成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        }else{
            // When a body exists but its status is false, the server's message is shown; the
            // generic failure text is used only when the body is missing.
            Toast.makeText(activity,response.body() != null ? response.body().getMessage() : "密码重置失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        activity.dismissProgress();
        Toast.makeText(activity,"密码重置失败",Toast.LENGTH_SHORT).show();
    }
}
