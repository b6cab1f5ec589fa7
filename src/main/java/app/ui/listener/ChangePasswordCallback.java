/*
 * Handles the result of a password-change request. The loading indicator is hidden first on every
 * outcome. A successful status clears the stored login flag, broadcasts a logout event and closes
 * the screen, while any other result only shows a toast.
 */
package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.ChangePasswordActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.util.SharedPrefsHelper;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/** 修改密码回调类 */
public class ChangePasswordCallback implements Callback<ResponseData<Object>> {

    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        activity.hideLoading();
        if (response.body() != null && response.body().isStatus()) {
            Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
            SharedPrefsHelper.getInstance(activity).putBoolean("isLogin", false);
            org.greenrobot.eventbus.EventBus.getDefault().post("logoutSuccess");
            activity.finish();
        } else {
            // A body with a false status shows the server's own message. A missing body, as
            // Retrofit returns for a non-2xx response, falls back to the fixed failure text.
            String message = response.body() != null ? response.body().getMessage() : "修改密码失败";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        activity.hideLoading();
        Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
    }
}
