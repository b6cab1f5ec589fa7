/*
 * Shows the detail of one finance product. The product id travels in the fragment arguments, is
 * read in onAttach, and drives a Retrofit request that onActivityCreated starts.
 * FinanceDetailCallback receives the reply and calls bindDetail to fill the header fields, then
 * addTermRows to build one row per term under term_list_layout. The header TextView fields are
 * looked up only when an id is present, so both static helpers rely on onActivityCreated having
 * run with a non-empty id. onDestroy cancels the request if it is still live.
 */
package app.product.commit;

import android.support.v4.app.Fragment;
import app.util.AppUtils;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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

import retrofit2.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceDetailFragment extends Fragment {
    public View rootView;
    /**
     * Filled from the "productId" argument in onAttach; it stays null when the fragment has no
     * arguments.
     */
    public String productId;
    public TextView currencyBadge;
    public TextView dateView;
    public TextView currencyView;
    public TextView productTypeView;
    public TextView thresholdView;
    /**
     * Held so that onDestroy can cancel it. It stays null when no request was started.
     */
    public Call<ResponseData<FinanceProductDetailBean>> detailCall;




    /**
     * Factory that stores the id under the "productId" key. onAttach reads the same key, so the
     * two must stay in step.
     */
    public static FinanceDetailFragment newInstance(String productId) {
        Bundle args = new Bundle();
        args.putString("productId", productId);
        FinanceDetailFragment fragment = new FinanceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            this.productId = getArguments().getString("productId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because onActivityCreated and addTermRows look up children through this
        // field.
        this.rootView = inflater.inflate(R.layout.fragment_finance_detail, container, false);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only a call that was started and is still live. A null call means
        // onActivityCreated skipped the request because the id was empty.
        if (detailCall != null && !detailCall.isCanceled()) {
            detailCall.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a null or empty id everything below is skipped: the header view fields stay null
        // and no request is sent.
        if (!TextUtils.isEmpty(this.productId)) {
            this.currencyBadge = this.rootView.findViewById(R.id.currency_badge_view);
            this.dateView = this.rootView.findViewById(R.id.product_date);
            this.currencyView = this.rootView.findViewById(R.id.currency_view);
            this.productTypeView = this.rootView.findViewById(R.id.product_type_view);
            this.thresholdView = this.rootView.findViewById(R.id.threshold_view);
            Map<String, Object> params = new HashMap<>();
            params.put("productId", productId);
            // The callback holds this fragment so that it can reach the header views and rootView
            // when the reply arrives.
            this.detailCall = NetWorkUtil.Instance.Instances.getApiServices().getFinanceDetail(params);
            this.detailCall.enqueue(new FinanceDetailCallback(this));
        }
    }

    /**
     * Copies the reply into the five header views; the currency appears twice, once in the badge
     * and once in the currency row. The badge's background must be a GradientDrawable in the
     * layout, or the cast on the last line throws.
     */
    public static void bindDetail(FinanceDetailFragment financeDetailFragment, FinanceProductDetailBean data) {
        financeDetailFragment.currencyBadge.setText(data.getCurrency());
        financeDetailFragment.dateView.setText(data.getDate());
        financeDetailFragment.currencyView.setText(data.getCurrency());
        financeDetailFragment.productTypeView.setText(data.getProducttype());
        financeDetailFragment.thresholdView.setText(data.getThreshoid());
        ((GradientDrawable) financeDetailFragment.currencyBadge.getBackground()).setColor(ContextCompat.getColor(financeDetailFragment.getActivity(), R.color.colorYellowLight));
    }

    /**
     * Appends, in list order, one horizontal row per term holding the term and its profit, each
     * row followed by a divider, so n terms add 2n children to term_list_layout. Nothing is
     * removed first, so a second call adds a second set of rows below the first.
     */
    public static void addTermRows(FinanceDetailFragment financeDetailFragment, List<FinanceProductDetailBean.TermBean> termArray) {
        LinearLayout rowsLayout = financeDetailFragment.rootView.findViewById(R.id.term_list_layout);
        for (int i = 0; i < termArray.size(); i++) {
            LinearLayout rowLayout = new LinearLayout(financeDetailFragment.getActivity());
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every size in this method goes through AppUtils.dpToPx with the activity as context.
            // Each row gets a top margin of 16 through it.
            rowLayoutParams.topMargin = AppUtils.dpToPx(financeDetailFragment.getActivity(), 16);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowLayoutParams);
            TextView termView = new TextView(financeDetailFragment.getActivity());
            // Both text views have width 0 and weight 1, so they split the space left after the
            // profit view's 40 left margin. For example, a 400px row with a 120px margin gives
            // each view 140px.
            LinearLayout.LayoutParams termParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            termParams.weight = 1.0f;
            termView.setGravity(Gravity.CENTER);
            termView.setTextColor(ContextCompat.getColor(financeDetailFragment.getActivity(), R.color.colorPrimary3));
            termView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            termView.setText(termArray.get(i).getTerm());
            termView.setLayoutParams(termParams);
            TextView profitView = new TextView(financeDetailFragment.getActivity());
            LinearLayout.LayoutParams profitParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            profitParams.weight = 1.0f;
            profitParams.leftMargin = AppUtils.dpToPx(financeDetailFragment.getActivity(), 40);
            profitView.setGravity(Gravity.CENTER);
            profitView.setTextColor(ContextCompat.getColor(financeDetailFragment.getActivity(), R.color.colorPrimary3));
            profitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            profitView.setText(termArray.get(i).getProfit());
            profitView.setLayoutParams(profitParams);
            View divider = new View(financeDetailFragment.getActivity());
            // The divider is 1 tall and spans the row width minus 16 on each side, with a gap of
            // 16 above it.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(financeDetailFragment.getActivity(), 1));
            dividerParams.topMargin = AppUtils.dpToPx(financeDetailFragment.getActivity(), 16);
            dividerParams.leftMargin = AppUtils.dpToPx(financeDetailFragment.getActivity(), 16);
            dividerParams.rightMargin = AppUtils.dpToPx(financeDetailFragment.getActivity(), 16);
            divider.setBackgroundColor(ContextCompat.getColor(financeDetailFragment.getActivity(), R.color.colorPrimary4));
            divider.setLayoutParams(dividerParams);
            rowLayout.addView(termView);
            rowLayout.addView(profitView);
            // Each row is added before its divider, so a divider also follows the last term.
            rowsLayout.addView(rowLayout);
            rowsLayout.addView(divider);
        }
    }
}
