package app.product.commit;

import a.b.e.a.h_2;
import a.b.f.a.z;

import a.b.e.b.a_2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.FinanceProductDetailBean;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceDetailFragment extends h_2 {
    public View rootView;
    public String productId;
    public TextView currencyBadge;
    public TextView dateView;
    public TextView currencyView;
    public TextView productTypeView;
    public TextView thresholdView;
    public b_2<ResponseData<FinanceProductDetailBean>> detailCall;




    public static FinanceDetailFragment newInstance(String productId2) {
        Bundle args = new Bundle();
        args.putString("productId", productId2);
        FinanceDetailFragment fragment = new FinanceDetailFragment();
        fragment.m(args);
        return fragment;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (i_3 != null) {
            this.productId = i_3.getString("productId");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_finance_detail, container, false);
        return this.rootView;
    }

    @Override
    public void L() {
        super.L();
        if (detailCall != null && !detailCall.S()) {
            detailCall.cancel();
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        if (!TextUtils.isEmpty(this.productId)) {
            this.currencyBadge = (TextView) this.rootView.findViewById(R.id.currency_badge_view);
            this.dateView = (TextView) this.rootView.findViewById(R.id.product_date);
            this.currencyView = (TextView) this.rootView.findViewById(R.id.currency_view);
            this.productTypeView = (TextView) this.rootView.findViewById(R.id.product_type_view);
            this.thresholdView = (TextView) this.rootView.findViewById(R.id.threshold_view);
            Map<String, Object> params = new HashMap<>();
            params.put("productId", productId);
            this.detailCall = NetWorkUtil.Instance.Instances.getApiServices().getFinanceDetail(params);
            this.detailCall.a(new FinanceDetailCallback(this));
        }
    }

    public static void bindDetail(FinanceDetailFragment financeDetailFragment, FinanceProductDetailBean data) {
        financeDetailFragment.currencyBadge.setText(data.getCurrency());
        financeDetailFragment.dateView.setText(data.getDate());
        financeDetailFragment.currencyView.setText(data.getCurrency());
        financeDetailFragment.productTypeView.setText(data.getProducttype());
        financeDetailFragment.thresholdView.setText(data.getThreshoid());
        ((GradientDrawable) financeDetailFragment.currencyBadge.getBackground()).setColor(a_2.a(financeDetailFragment.e(), R.color.colorYellowLight));
    }

    public static void addTermRows(FinanceDetailFragment financeDetailFragment, List<FinanceProductDetailBean.TermBean> termArray) {
        LinearLayout rowsLayout = (LinearLayout) financeDetailFragment.rootView.findViewById(R.id.term_list_layout);
        for (int i = 0; i < termArray.size(); i++) {
            LinearLayout rowLayout = new LinearLayout(financeDetailFragment.e());
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            rowLayoutParams.topMargin = z.a(financeDetailFragment.e(), 16);
            rowLayout.setOrientation(0);
            rowLayout.setLayoutParams(rowLayoutParams);
            TextView termView = new TextView(financeDetailFragment.e());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
            params.weight = 1.0f;
            termView.setGravity(Gravity.CENTER);
            termView.setTextColor(a_2.a(financeDetailFragment.e(), R.color.colorPrimary3));
            termView.setTextSize(2, 14.0f);
            termView.setText(termArray.get(i).getTerm());
            termView.setLayoutParams(params);
            TextView profitView = new TextView(financeDetailFragment.e());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, -2);
            params2.weight = 1.0f;
            params2.leftMargin = z.a(financeDetailFragment.e(), 40);
            profitView.setGravity(Gravity.CENTER);
            profitView.setTextColor(a_2.a(financeDetailFragment.e(), R.color.colorPrimary3));
            profitView.setTextSize(2, 14.0f);
            profitView.setText(termArray.get(i).getProfit());
            profitView.setLayoutParams(params2);
            View divider = new View(financeDetailFragment.e());
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-1, z.a(financeDetailFragment.e(), 1));
            params3.topMargin = z.a(financeDetailFragment.e(), 16);
            params3.leftMargin = z.a(financeDetailFragment.e(), 16);
            params3.rightMargin = z.a(financeDetailFragment.e(), 16);
            divider.setBackgroundColor(a_2.a(financeDetailFragment.e(), R.color.colorPrimary4));
            divider.setLayoutParams(params3);
            rowLayout.addView(termView);
            rowLayout.addView(profitView);
            rowsLayout.addView(rowLayout);
            rowsLayout.addView(divider);
        }
    }
}
