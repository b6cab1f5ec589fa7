/*
 * Completes the profile edit request, always dismissing the progress dialog first. A body with
 * true status toasts success and closes the edit screen. A missing body, false status or network
 * error toasts failure and keeps the screen open for another try.
 */
package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserInfoCallback implements Callback<ResponseData<Object>> {

    public final EditUserInfoActivity activity;

    public EditUserInfoCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        activity.dismissProgress();
        if(response.body() != null && response.body().isStatus()){
            Toast.makeText(activity,"修改个人资料成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        }else{
            Toast.makeText(activity,"修改个人资料失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        activity.dismissProgress();
        Toast.makeText(activity,"修改个人资料失败",Toast.LENGTH_SHORT).show();
    }

}
