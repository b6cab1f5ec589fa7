package app.product.commit;

import android.widget.Toast;

import com.selvatro.kaixing.bean.FinanceProductDetailBean;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.E;
import j.b_2;
import j.d_2;

public class FinanceDetailCallback implements d_2<ResponseData<FinanceProductDetailBean>> {
    public final FinanceDetailFragment fragment;
    public FinanceDetailCallback(FinanceDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(b_2<ResponseData<FinanceProductDetailBean>> call, E<ResponseData<FinanceProductDetailBean>> response) {
        if (response.b != null && response.b.isStatus()) {
            if (response.b.getData() != null) {
                FinanceDetailFragment.bindDetail(fragment, response.b.getData());
                if (response.b.getData().getTermArray() != null) {
                    FinanceDetailFragment.addTermRows(fragment, response.b.getData().getTermArray());
                }
            } else {
                Toast.makeText(fragment.e(),
                        "获取数据失败",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onFailure(b_2<ResponseData<FinanceProductDetailBean>> call, Throwable t) {
        Toast.makeText(fragment.e(),
                "获取数据失败",
                Toast.LENGTH_SHORT)
                .show();
    }
}
