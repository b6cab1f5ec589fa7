/*
 * Shows the detail of one submitted product of type 1, 2 or 3, identified by productId. onAttach
 * reads the type and productId from the arguments set by newInstance, and initView chooses the
 * presenter request by type. Results arrive in getProductDetailSuccess, which sets the header
 * label's text and colour for the type and fills the text views. The two failure callbacks only
 * show a toast.
 */
package app.product.commit;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.OtherProductBean;
import com.selvatro.kaixing.presenter.GetOtherProductDetailPresenter;
import com.selvatro.kaixing.view.GetOtherProductDetailView;

import app.base.BasePresenter;
import app.base.MvpFragment;

import java.util.HashMap;
import java.util.Map;

public class OtherProductDetailFragment extends MvpFragment implements GetOtherProductDetailView {

    /**
     * Product type from the arguments. Each of the values 1, 2 and 3 selects a request and a
     * label; any other value selects neither.
     */
    public int type = -1;
    public String productId;


    public TextView typeLabel;
    public TextView typeText;//分类
    public TextView dateText;//时间
    public TextView typeText2;
    public TextView descriptionText;
    public ConstraintLayout statusLayout;



    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_other_product_detail,container,false);
    }

    @Override
    public void initView(View view) {
        // With an empty productId, no views are bound and no request is sent.
        if (!TextUtils.isEmpty(productId)){
            typeLabel = view.findViewById(R.id.tv_pd_header_label);
            typeText = view.findViewById(R.id.tv_pd_type_1);
            dateText = view.findViewById(R.id.tv_pd_apply_time);
            typeText2 = view.findViewById(R.id.tv_pd_type_2);
            descriptionText = view.findViewById(R.id.tv_pd_description);
            statusLayout = view.findViewById(R.id.status_layout);
            Map<String,Object> params = new HashMap<>();
            params.put("productId",productId);
            // Each of the three types has its own presenter request; any other type sends none.
            if (type == 1){
                ((GetOtherProductDetailPresenter) presenter).getDebtDetail(params);
            } else if (type == 2){
                ((GetOtherProductDetailPresenter) presenter).getForeignDetail(params);
            } else if (type == 3){
                ((GetOtherProductDetailPresenter) presenter).getOtherDetail(params);
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new GetOtherProductDetailPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        type = args.getInt("type");
        productId = args.getString("productId");
    }

    public static OtherProductDetailFragment newInstance(String productId,int type){
        OtherProductDetailFragment fragment = new OtherProductDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putString("productId",productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void serviceError(String errorText) {
        Toast.makeText(getActivity(),errorText,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getProductDetailFailed(String error,int code) {
        Toast toast;
        // Code 999 shows a fixed message in place of the error text; every other code shows the
        // text as received.
        if (code == 999){
            toast = Toast.makeText(getActivity(),"没有提交过该类产品",Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void getProductDetailSuccess(OtherProductBean otherProductBean) {
        if (type == 1){
            typeLabel.setText("债权");
            // The cast requires the label's background to be a GradientDrawable. setColor changes
            // that drawable's fill, which gives each type its own label colour.
            GradientDrawable drawable = (GradientDrawable) typeLabel.getBackground();
            drawable.setColor(ContextCompat.getColor(getActivity(),R.color.product_type_debt));
        } else if (type == 2){
            typeLabel.setText("外汇");
            GradientDrawable drawable = (GradientDrawable) typeLabel.getBackground();
            drawable.setColor(ContextCompat.getColor(getActivity(),R.color.product_type_exchange));
        } else if (type == 3){
            // Type 3 also hides the status area; types 1 and 2 leave it as it is.
            statusLayout.setVisibility(View.GONE);
            typeLabel.setText("其他");
            GradientDrawable drawable = (GradientDrawable) typeLabel.getBackground();
            drawable.setColor(ContextCompat.getColor(getActivity(),R.color.product_type_other));
        }
        // Both type views show the same value from the bean.
        typeText.setText(otherProductBean.getType());
        descriptionText.setText(otherProductBean.getDescription());
        dateText.setText(otherProductBean.getDate());
        typeText2.setText(otherProductBean.getType());
        descriptionText.setText(otherProductBean.getDescription());
    }
}
