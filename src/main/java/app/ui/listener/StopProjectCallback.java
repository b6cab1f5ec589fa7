package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.StopProjectActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.E;
import j.b_2;
import j.d_2;

/** 停止项目回调类 */
public class StopProjectCallback implements d_2<ResponseData<Object>> {

    public final StopProjectActivity activity;

    public StopProjectCallback(StopProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(b_2<ResponseData<Object>> call, E<ResponseData<Object>> response) {
        if (response.b != null && response.b.isStatus()) {
            Toast.makeText(activity, "终止成功", Toast.LENGTH_SHORT).show();
            i.a.a.d_2.a().b("stopProjectSuccess");
            activity.finish();
        } else {
            Toast.makeText(activity, "终止失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(b_2<ResponseData<Object>> call, Throwable t) {
        Toast.makeText(activity, "终止失败", Toast.LENGTH_SHORT).show();
    }
}
