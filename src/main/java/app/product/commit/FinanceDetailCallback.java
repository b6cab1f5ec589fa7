/*
 * Receives the asynchronous product-detail reply that FinanceDetailFragment enqueues and writes
 * the data back into that fragment's views through its static helpers. It shows a short toast when
 * a successful reply carries no data or when the request fails.
 */
package app.product.commit;

import android.widget.Toast;

import com.selvatro.kaixing.bean.FinanceProductDetailBean;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class FinanceDetailCallback implements Callback<ResponseData<FinanceProductDetailBean>> {
    public final FinanceDetailFragment fragment;
    public FinanceDetailCallback(FinanceDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(Call<ResponseData<FinanceProductDetailBean>> call, Response<ResponseData<FinanceProductDetailBean>> response) {
        // A null body or a false status is dropped silently, so only a successful reply with data
        // changes the screen.
        if (response.body() != null && response.body().isStatus()) {
            if (response.body().getData() != null) {
                FinanceDetailFragment.bindDetail(fragment, response.body().getData());
                // The term list is optional: the header fields are bound even when no terms come
                // back, and rows are appended only when the list exists.
                if (response.body().getData().getTermArray() != null) {
                    FinanceDetailFragment.addTermRows(fragment, response.body().getData().getTermArray());
                }
            } else {
                Toast.makeText(fragment.getActivity(),
                        "获取数据失败",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Network or conversion failures show the same toast as a successful reply without data.
     */
    @Override
    public void onFailure(Call<ResponseData<FinanceProductDetailBean>> call, Throwable t) {
        Toast.makeText(fragment.getActivity(),
                "获取数据失败",
                Toast.LENGTH_SHORT)
                .show();
    }
}
