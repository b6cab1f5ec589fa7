/*
 * Retrofit callback whose response and failure handlers take no action, so a call given this
 * callback ends with no visible effect; the constructor keeps nothing from the view holder.
 */
package app.ui.listener;

import com.selvatro.kaixing.ui.activity.MyMessageActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMessageEmptyCallback implements Callback<ResponseData<Object>> {
    public MyMessageEmptyCallback(MyMessageActivity.MessageAdapter.MessageViewHolder holder) {
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
    }
}
