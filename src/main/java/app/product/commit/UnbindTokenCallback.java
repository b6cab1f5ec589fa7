package app.product.commit;

import android.util.Log;

import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.E;
import j.b_2;
import j.d_2;

public class UnbindTokenCallback implements d_2<ResponseData<Object>>  {
    public UnbindTokenCallback(MineFragment fragment) {
    }
    @Override
    public void onResponse(b_2<ResponseData<Object>> call, E<ResponseData<Object>> response) {
        if (response.b != null && response.b.isStatus()) {
            Log.d("TAG", "onResponse: ....解绑成功");
        } else {
            Log.d("TAG", "onResponse: ....解绑失败");
        }
    }

    @Override
    public void onFailure(b_2<ResponseData<Object>> call, Throwable t) {
        Log.d("TAG", "onResponse: ....解绑失败");
    }
}
