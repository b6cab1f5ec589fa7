/*
 * A Retrofit callback that takes no action on either a response or a failure.
 */
package app.util;

import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class EmptyResponseCallback implements Callback<ResponseData<Object>> {
    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
    }
}
