/*
 * Retrofit callback for binding the device push token that only logs the outcome. Success needs a
 * body with true status; a missing body, false status or network failure all log the same failure
 * line. The constructor keeps no reference to the activity.
 */
package app.ui.listener;

import android.util.Log;

import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindTokenCallback implements Callback<ResponseData<Object>> {

    public BindTokenCallback(LoginActivity activity) {
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        if(response.body() != null && response.body().isStatus()){
            Log.d("TAG","bind device token success");
        }else{
            Log.d("TAG","bind device token failed");
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        Log.d("TAG","bind device token failed");
    }
}
