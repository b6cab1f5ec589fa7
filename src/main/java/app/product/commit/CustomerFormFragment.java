/*
 * Fragment for the customer-style submission form, whose layout depends on the integer "type" read
 * from its arguments. For the debt and forex types it fills the category spinner from a string
 * array and hides the target-customer field. For the intro type it hides the spinner and shows the
 * target-customer field with its own title and hints. CategorySpinnerListener writes the user's
 * choice into category. CustomerCommitCallback closes progressDialog through the static helper
 * when a submission ends.
 */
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

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.ui.activity.CommitProductActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.adapter.HintSpinnerAdapter;

import retrofit2.Call;

public class CustomerFormFragment extends BaseFragment {

    public TextView titleView;
    public Spinner categorySpinner;
    public EditText descriptionEdit;
    public EditText targetCustomerEdit;

    /**
     * Name chosen in the category spinner; it stays null until a non-hint item is picked and is
     * never set for the intro type.
     */
    public String category;

    public View rootView;

    /**
     * -1 means no arguments were given; onActivityCreated then skips all view setup.
     */
    public int type = -1;

    public ProgressDialog progressDialog;
    public Call<ResponseData<Object>> submitCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when arguments exist but lack the key, so that case does not stay
            // -1.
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
        // Stops a submission still in flight when the fragment is destroyed; a null call means
        // nothing was submitted.
        if (submitCall != null && !submitCall.isCanceled()) {
            submitCall.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commit_other;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept so that onActivityCreated can look up the child views later.
        this.rootView = inflater.inflate(R.layout.fragment_commit_other, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a type the child views are never looked up, so the view fields stay null.
        if (type == -1) {
            return;
        }

        categorySpinner = rootView.findViewById(R.id.category_spinner);
        titleView = rootView.findViewById(R.id.form_title);
        descriptionEdit = rootView.findViewById(R.id.description_edit);
        targetCustomerEdit = rootView.findViewById(R.id.target_customer_edit);

        // Debt and forex share the spinner layout; they differ only in the category array and, for
        // forex, the description hint.
        if (type == CommitProductActivity.TYPE_DEBT || type == CommitProductActivity.TYPE_FOREX) {

            categorySpinner.setVisibility(View.VISIBLE);
            // INVISIBLE hides the field but keeps its space in the layout.
            targetCustomerEdit.setVisibility(View.INVISIBLE);

            if (type == CommitProductActivity.TYPE_DEBT) {
                String[] debtCategories = getResources().getStringArray(R.array.debt_categories);
                ArrayAdapter<String> debtCategoryAdapter = new ArrayAdapter<>(getActivity(),
                        R.layout.spinner_item1, debtCategories);
                debtCategoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                categorySpinner.setAdapter(new HintSpinnerAdapter(debtCategoryAdapter, R.layout.spinner_item1, "请选择分类", getActivity()));
                // The listener gets the same array as the adapter, so its position - 1 lookup
                // lands on the name shown.
                categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this, debtCategories));
            } else {
                descriptionEdit.setHint("请简要描述产品期限、利率范围、主要优势");
                String[] forexCategories = getResources().getStringArray(R.array.forex_categories);
                ArrayAdapter<String> forexCategoryAdapter = new ArrayAdapter<>(getActivity(),
                        R.layout.spinner_item1, forexCategories);
                forexCategoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                categorySpinner.setAdapter(new HintSpinnerAdapter(forexCategoryAdapter, R.layout.spinner_item1, "请选择分类", getActivity()));
                categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this, forexCategories));
            }
        } else if (type == CommitProductActivity.TYPE_INTRO) {

            // The intro type has no category, so category stays null.
            categorySpinner.setVisibility(View.INVISIBLE);

            titleView.setText("推荐客户");
            targetCustomerEdit.setVisibility(View.VISIBLE);
            targetCustomerEdit.setHint("可以留下您的目标客户名，或您需要转介绍的客户");
            descriptionEdit.setHint("针对需要转介绍的客户，请简要描述客户情况以及业务需求。\n" +
                    "针对目标客户，请简要描述选择客户的理由，能够提供的产品和服务；并重点告知相比于其他同业竞争者的优势，后台评估通过后，将会由平台为您定向联系客户并约见。");
        }
    }

    /**
     * Static setter used by CategorySpinnerListener; returns the value it stored.
     */
    public static String setCategory(CustomerFormFragment fragment, String category) {
        fragment.category = category;
        return category;
    }

    /**
     * Static counterpart of dismissProgress, used by CustomerCommitCallback; does nothing if the
     * dialog is null or already hidden.
     */
    public static void dismissProgressDialog(CustomerFormFragment fragment) {
        if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
