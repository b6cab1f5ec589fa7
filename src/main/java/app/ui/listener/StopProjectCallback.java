/*
 * Handles the response to a stop-project request. A successful status shows a toast, posts the
 * "stopProjectSuccess" string on the default EventBus and closes the screen. A false status, a
 * missing body or a network failure only shows the failure toast and leaves the screen open.
 */
package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.StopProjectActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/** 停止项目回调类 */
public class StopProjectCallback implements Callback<ResponseData<Object>> {

    public final StopProjectActivity activity;

    public StopProjectCallback(StopProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        if (response.body() != null && response.body().isStatus()) {
            Toast.makeText(activity, "终止成功", Toast.LENGTH_SHORT).show();
            org.greenrobot.eventbus.EventBus.getDefault().post("stopProjectSuccess");
            activity.finish();
        } else {
            Toast.makeText(activity, "终止失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        Toast.makeText(activity, "终止失败", Toast.LENGTH_SHORT).show();
    }
}
