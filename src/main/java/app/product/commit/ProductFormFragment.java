/*
 * Fragment for the finance product form. It has three hint-topped spinners for currency, product
 * type and threshold, plus rate rows added at runtime, each with a period spinner, a rate input
 * and a remove icon. Selection listeners write choices back through the static getters and
 * setters. periodValues maps each row's id to its chosen period. A row's remove icon and rate
 * input share one id from nextRowId, which is how PeriodSelectListener and RemoveRowClickListener
 * address the same entry.
 */
package app.product.commit;

import app.base.BaseFragment;
import app.util.AppUtils;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.RateBean;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.adapter.HintSpinnerAdapter;
import android.support.v4.content.ContextCompat;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class ProductFormFragment extends BaseFragment {

    /**
     * Holds the rate rows in order; its child count caps how many rows can be added.
     */
    public LinearLayout rowContainer;
    public TextView addRowButton;
    public Spinner currencySpinner;
    /**
     * Shown only while the chosen currency is "其他"; CurrencySelectListener toggles it.
     */
    public EditText otherCurrencyEdit;

    public String currency;
    /**
     * Entries as loaded from resources, without the hint; listeners index it with the spinner
     * position - 1.
     */
    public String[] currencyNames;

    /**
     * Maps a row id to its selected period name; a row gets an entry only after a non-hint period
     * is chosen, and loses it when removed.
     */
    public SparseArray<String> periodValues = new SparseArray<>();

    public Spinner productTypeSpinner;
    public String productType;
    /**
     * Toggled by ProductTypeSelectListener in the same way as the other-currency field.
     */
    public EditText otherProductEdit;
    public String[] productTypeNames;

    public Spinner thresholdSpinner;
    public String threshold;
    public String[] thresholdNames;


    public View rootView;

    /**
     * Id for the next rate row; it only increases, so ids of removed rows are never reused and
     * every row in the container has a distinct id.
     */
    public int nextRowId = 1;

    public ProgressDialog progressDialog;
    public Call<ResponseData<Object>> submitCall;

    public List<RateBean> rateList = new ArrayList<>();

    /**
     * Static helper for the submission callback; it does nothing when the dialog is null or
     * already hidden.
     */
    public static void dismissProgressDialog(ProductFormFragment fragment) {
        if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a submission still in flight when the fragment is destroyed.
        if (submitCall != null && !submitCall.isCanceled()) {
            submitCall.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commit_finance_manage;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept so that onActivityCreated can find the child views later.
        this.rootView = inflater.inflate(R.layout.fragment_commit_finance_manage, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rowContainer = rootView.findViewById(R.id.rate_row_container);
        currencySpinner = rootView.findViewById(R.id.currency_spinner);
        productTypeSpinner = rootView.findViewById(R.id.product_type_spinner);
        thresholdSpinner = rootView.findViewById(R.id.threshold_spinner);
        otherCurrencyEdit = rootView.findViewById(R.id.other_currency_edit);
        otherProductEdit = rootView.findViewById(R.id.other_product_edit);
        addRowButton = rootView.findViewById(R.id.add_rate_row);

        // The cast requires the button's background to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        GradientDrawable background = (GradientDrawable) addRowButton.getBackground();
        background.setColor(Color.parseColor("#ffe7e8"));

        // Each spinner wraps its array in HintSpinnerAdapter with a prompt, and its listener reads
        // the same array field, so array and adapter must stay in step.
        currencyNames = getResources().getStringArray(R.array.currencies);
        ArrayAdapter<String> currAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item1, currencyNames);
        currAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        currencySpinner.setAdapter(new HintSpinnerAdapter(currAdapter, R.layout.spinner_item1, "请选币种", getActivity()));

        productTypeNames = getResources().getStringArray(R.array.finance_product_types);
        ArrayAdapter<String> productAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item1, productTypeNames);
        productAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        productTypeSpinner.setAdapter(new HintSpinnerAdapter(productAdapter, R.layout.spinner_item1, "请选产品类型", getActivity()));

        thresholdNames = getResources().getStringArray(R.array.thresholds);
        ArrayAdapter<String> thresholdAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item1, thresholdNames);
        thresholdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        thresholdSpinner.setAdapter(new HintSpinnerAdapter(thresholdAdapter, R.layout.spinner_item1, "请选门槛", getActivity()));

        currencySpinner.setOnItemSelectedListener(new CurrencySelectListener(this));
        productTypeSpinner.setOnItemSelectedListener(new ProductTypeSelectListener(this));
        thresholdSpinner.setOnItemSelectedListener(new ThresholdSelectListener(this));

        addRowButton.setOnClickListener(view -> {
            // The limit counts all children of the container, so no row is added once it holds
            // eight; further clicks do nothing.
            if (rowContainer.getChildCount() >= 8) {
                return;
            }

            // Captured once so that every view of this row uses the same id; e.g. a third
            // successful click uses 3 and leaves nextRowId at 4.
            int currentRowId = nextRowId;

            LinearLayout pairRow = new LinearLayout(getActivity());
            LinearLayout.LayoutParams pairRowLayoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pairRowLayoutParam.topMargin = AppUtils.dpToPx(getActivity(), 12);
            pairRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
            pairRow.setLayoutParams(pairRowLayoutParam);

            ImageView removeRow = new ImageView(getActivity());
            LinearLayout.LayoutParams removeRowParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getActivity(), 20),
                    AppUtils.dpToPx(getActivity(), 20));
            removeRow.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.delete));
            removeRow.setLayoutParams(removeRowParams);
            // Same id as the rate input below; RemoveRowClickListener matches on it and deletes
            // the periodValues entry with this key.
            removeRow.setId(currentRowId);//id和期限设置的id保持一致
            // The icon of row 1 is hidden but keeps its space, so that row offers no remove action
            // and its period box lines up with the rows below.
            if (currentRowId == 1) {
                removeRow.setVisibility(View.INVISIBLE);
            }

            LinearLayout periodBox = new LinearLayout(getActivity());
            LinearLayout.LayoutParams periodBoxParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Zero width with weight 1, matched by the rate input, splits the free width equally
            // between the period box and the input.
            periodBoxParams.weight = 1;
            periodBox.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.input_bg));
            periodBoxParams.leftMargin = AppUtils.dpToPx(getActivity(), 16);
            periodBox.setLayoutParams(periodBoxParams);

            Spinner periodSpinner = new Spinner(getActivity());
            LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getActivity(), 36));
            spinnerParam.leftMargin = AppUtils.dpToPx(getActivity(), 6);
            spinnerParam.rightMargin = AppUtils.dpToPx(getActivity(), 6);
            periodSpinner.setLayoutParams(spinnerParam);

            periodBox.addView(periodSpinner);
            EditText rowInput = new EditText(getActivity());
            // Rate text is capped at 20 characters.
            rowInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            rowInput.setId(currentRowId);//id和期限设置的id保持一致
            LinearLayout.LayoutParams pairInputParam = new LinearLayout.LayoutParams(0, AppUtils.dpToPx(getActivity(), 36));
            pairInputParam.weight = 1;
            pairInputParam.leftMargin = AppUtils.dpToPx(getActivity(), 6);
            rowInput.setPadding(AppUtils.dpToPx(getActivity(), 12), AppUtils.dpToPx(getActivity(), 8),
                    AppUtils.dpToPx(getActivity(), 12), AppUtils.dpToPx(getActivity(), 8));
            rowInput.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.rate_hint));
            rowInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            rowInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // DigitsKeyListener(false, true) accepts digits and a decimal point but no sign.
            rowInput.setKeyListener(new DigitsKeyListener(false, true));
            rowInput.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.input_bg));
            rowInput.setLayoutParams(pairInputParam);

            TextView percentText = new TextView(getActivity());
            LinearLayout.LayoutParams percentParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            percentText.setText("%");
            percentParam.leftMargin = AppUtils.dpToPx(getActivity(), 2);
            percentText.setLayoutParams(percentParam);

            pairRow.addView(removeRow);
            pairRow.addView(periodBox);
            pairRow.addView(rowInput);
            pairRow.addView(percentText);
            rowContainer.addView(pairRow);

            // Period names are loaded again for each row; PeriodSelectListener receives this same
            // array so its position - 1 lookup matches the adapter.
            String[] periodNames = getResources().getStringArray(R.array.rate_periods);
            ArrayAdapter<String> periodAdapter = new ArrayAdapter<>(getActivity(),
                    R.layout.spinner_item1, periodNames);
            periodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            periodSpinner.setAdapter(new HintSpinnerAdapter(periodAdapter, R.layout.spinner_item1, "请选期限", getActivity()));
            // The listener keys periodValues by rowInput's id, which equals currentRowId.
            periodSpinner.setOnItemSelectedListener(new PeriodSelectListener(this, rowInput, periodNames));

            // Each row gets its own listener instance; it finds the row by comparing the clicked
            // icon's id.
            removeRow.setOnClickListener(new RemoveRowClickListener(this));

            // Reached only when a row was actually added, because the early return skips it.
            nextRowId++;
        });
    }

    public static String getCurrency(ProductFormFragment fragment) {
        return fragment.currency;
    }

    /**
     * These setters store the value on the fragment and return it unchanged.
     */
    public static String setCurrency(ProductFormFragment fragment, String currency) {
        fragment.currency = currency;
        return currency;
    }

    public static String setProductType(ProductFormFragment fragment, String productType) {
        fragment.productType = productType;
        return productType;
    }

    public static String[] getCurrencyNames(ProductFormFragment fragment) {
        return fragment.currencyNames;
    }

    public static String setThreshold(ProductFormFragment fragment, String threshold) {
        fragment.threshold = threshold;
        return threshold;
    }

    public static EditText getOtherCurrencyEdit(ProductFormFragment fragment) {
        return fragment.otherCurrencyEdit;
    }

    public static String getProductType(ProductFormFragment fragment) {
        return fragment.productType;
    }

    public static String[] getProductTypeNames(ProductFormFragment fragment) {
        return fragment.productTypeNames;
    }

    public static EditText getOtherProductEdit(ProductFormFragment fragment) {
        return fragment.otherProductEdit;
    }

    public static String[] getThresholdNames(ProductFormFragment fragment) {
        return fragment.thresholdNames;
    }

    /**
     * Returns the fragment's live map, so PeriodSelectListener's put and RemoveRowClickListener's
     * delete change the form's state directly.
     */
    public static SparseArray getPeriodValues(ProductFormFragment fragment) {
        return fragment.periodValues;
    }

    /**
     * RemoveRowClickListener uses this to find and remove rows.
     */
    public static LinearLayout getRowContainer(ProductFormFragment fragment) {
        return fragment.rowContainer;
    }
}
