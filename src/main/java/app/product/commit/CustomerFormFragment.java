package app.product.commit;

import app.base.BaseFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvatro.kaixing.ui.activity.CommitProductActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.adapter.HintSpinnerAdapter;

import retrofit2.Call;

public class CustomerFormFragment extends BaseFragment {

    public TextView titleView;
    public Spinner categorySpinner;
    public EditText descriptionEdit;
    public EditText targetCustomerEdit;

    public String category;

    public View rootView;

    public int type = -1;

    public ProgressDialog progressDialog;
    public Call<ResponseData<Object>> submitCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    public final void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (submitCall != null && !submitCall.isCanceled()) {
            submitCall.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492945;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131492945, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (type == -1) {
            return;
        }

        categorySpinner = rootView.findViewById(2131296724);
        titleView = rootView.findViewById(2131296918);
        descriptionEdit = rootView.findViewById(2131296416);
        targetCustomerEdit = rootView.findViewById(2131296432);

        if (type == CommitProductActivity.TYPE_DEBT || type == CommitProductActivity.TYPE_FOREX) {

            categorySpinner.setVisibility(View.VISIBLE);
            targetCustomerEdit.setVisibility(View.INVISIBLE);

            if (type == CommitProductActivity.TYPE_DEBT) {
                String[] stringArray = getResources().getStringArray(2130903040);
                ArrayAdapter<String> currAdapter = new ArrayAdapter<>(getActivity(),
                        2131493049, stringArray);
                currAdapter.setDropDownViewResource(2131493047);
                categorySpinner.setAdapter(new HintSpinnerAdapter(currAdapter, 2131493049, "请选择分类", getActivity()));
                categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this, stringArray));
            } else {
                descriptionEdit.setHint("请简要描述产品期限、利率范围、主要优势");
                String[] subArray = getResources().getStringArray(2130903046);
                ArrayAdapter<String> subAdapter = new ArrayAdapter<>(getActivity(),
                        2131493049, subArray);
                subAdapter.setDropDownViewResource(2131493047);
                categorySpinner.setAdapter(new HintSpinnerAdapter(subAdapter, 2131493049, "请选择分类", getActivity()));
                categorySpinner.setOnItemSelectedListener(new SubCategorySpinnerListener(this, subArray));
            }
        } else if (type == CommitProductActivity.TYPE_INTRO) {

            categorySpinner.setVisibility(View.INVISIBLE);

            titleView.setText("推荐客户");
            targetCustomerEdit.setVisibility(View.VISIBLE);
            targetCustomerEdit.setHint("可以留下您的目标客户名，或您需要转介绍的客户");
            descriptionEdit.setHint("针对需要转介绍的客户，请简要描述客户情况以及业务需求。\n" +
                    "针对目标客户，请简要描述选择客户的理由，能够提供的产品和服务；并重点告知相比于其他同业竞争者的优势，后台评估通过后，将会由平台为您定向联系客户并约见。");
        }
    }

    public static String setCategory(CustomerFormFragment fragment, String category) {
        fragment.category = category;
        return category;
    }

    public static void dismissProgressDialog(CustomerFormFragment fragment) {
        if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
