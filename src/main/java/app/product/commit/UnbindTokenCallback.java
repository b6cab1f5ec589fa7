/*
 * Logs the outcome of the push-token unbind that MineFragment sends at logout. It writes one debug
 * line for success when the body's status is true, and a failure line for a false status, an empty
 * body or a network error.
 */
package app.product.commit;

import android.util.Log;

import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UnbindTokenCallback implements Callback<ResponseData<Object>>  {
    public UnbindTokenCallback(MineFragment fragment) {
    }
    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        if (response.body() != null && response.body().isStatus()) {
            Log.d("TAG", "onResponse: ....解绑成功");
        } else {
            Log.d("TAG", "onResponse: ....解绑失败");
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        Log.d("TAG", "onResponse: ....解绑失败");
    }
}
