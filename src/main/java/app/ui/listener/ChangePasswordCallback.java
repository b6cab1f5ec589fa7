package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.ChangePasswordActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.util.SharedPrefsHelper;

import j.E;
import j.b_2;
import j.d_2;

/** 修改密码回调类 */
public class ChangePasswordCallback implements d_2<ResponseData<Object>> {

    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(b_2<ResponseData<Object>> call, E<ResponseData<Object>> response) {
        activity.hideLoading();
        if (response.b != null && response.b.isStatus()) {
            Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
            SharedPrefsHelper.getInstance(activity).putBoolean("isLogin", false);
            i.a.a.d_2.a().b("logoutSuccess");
            activity.finish();
        } else {
            String message = response.b != null ? response.b.getMessage() : "修改密码失败";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(b_2<ResponseData<Object>> call, Throwable t) {
        activity.hideLoading();
        Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
    }
}
