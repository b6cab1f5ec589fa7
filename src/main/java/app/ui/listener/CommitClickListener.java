/*
 * Validates and submits the product form shown in CommitProductActivity, with the activity's type
 * choosing the path. The deposit type reads the fragment tagged "finance", checks currency,
 * product type, threshold and at least one filled rate row, then posts a map through
 * commitFinance. The debt, forex and intro types read the fragment tagged "other", check category
 * and description, and post through the endpoint for that type. The Retrofit call is stored on the
 * fragment and its callback gets the fragment, so the fragment holds the pending request and the
 * progress dialog.
 */
package app.ui.listener;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvatro.kaixing.bean.RateBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.ui.activity.CommitProductActivity;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;

import app.text.StringHelper;
import app.product.commit.CustomerCommitCallback;
import app.product.commit.CustomerFormFragment;
import app.product.commit.CommitResponseCallback;
import app.product.commit.ProductFormFragment;

import com.google.gson.Gson;
import app.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class CommitClickListener implements View.OnClickListener {

    public final CommitProductActivity activity;

    public CommitClickListener(CommitProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommitProductActivity.getType(activity) == CommitProductActivity.TYPE_DEPOSIT) {
            // Relies on a ProductFormFragment being registered under the tag "finance" whenever
            // the type is deposit.
            ProductFormFragment fragment = (ProductFormFragment) CommitProductActivity.getFragmentManager(activity).findFragmentByTag("finance");
            boolean canCommit = true;
            // Fields are checked in order and only the first failure is reported; choosing the
            // "其他" option for currency or product type also requires its free-text field to be
            // filled.
            if (TextUtils.isEmpty(fragment.currency)) {
                Toast.makeText(fragment.getActivity(), "选择币种", Toast.LENGTH_SHORT).show();
                canCommit = false;
            } else if ("其他".equals(fragment.currency) && StringHelper.isTextEmpty(fragment.otherCurrencyEdit)) {
                canCommit = false;
                Toast.makeText(fragment.getActivity(), "输入币种", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(fragment.productType)) {
                canCommit = false;
                Toast.makeText(fragment.getActivity(), "选择产品类型", Toast.LENGTH_SHORT).show();
            } else if ("其他".equals(fragment.productType) && StringHelper.isTextEmpty(fragment.otherProductEdit)) {
                canCommit = false;
                Toast.makeText(fragment.getActivity(), "输入产品类型", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(fragment.threshold)) {
                canCommit = false;
                Toast.makeText(fragment.getActivity(), "选择门槛", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared first so that repeated taps rebuild the list from the current rows
                // instead of adding duplicates.
                fragment.rateList.clear();
                // Each row holds the rate input as its third child; only rows with a term and a rate are sent
                for (int i = 0; i < fragment.rowContainer.getChildCount(); i++) {
                    LinearLayout row = (LinearLayout) fragment.rowContainer.getChildAt(i);
                    EditText rateEdit = (EditText) row.getChildAt(2);
                    RateBean rate = new RateBean();
                    // periodValues is keyed by the rate EditText's view id. Example: a row whose
                    // term is set and whose rate field reads 4.5 becomes a RateBean with profit
                    // "4.5%", while a row with either part blank is skipped.
                    if (!TextUtils.isEmpty(fragment.periodValues.get(rateEdit.getId())) && !TextUtils.isEmpty(rateEdit.getText().toString().trim())) {
                        rate.setTerm(fragment.periodValues.get(rateEdit.getId()));
                        rate.setProfit(rateEdit.getText().toString() + "%");
                        fragment.rateList.add(rate);
                    }
                }
                // If every row is blank the list stays empty and submission is blocked.
                if (fragment.rateList.size() == 0) {
                    canCommit = false;
                    Toast.makeText(fragment.getActivity(), "添加期限&收益率信息", Toast.LENGTH_SHORT).show();
                }
            }
            if (canCommit) {
                // The dialog is created once per fragment and reused on later submissions.
                if (fragment.progressDialog == null) {
                    fragment.progressDialog = new ProgressDialog(fragment.getActivity());
                    fragment.progressDialog.setMessage("正在提交...");
                }
                fragment.progressDialog.show();

                HashMap<String, Object> map = new HashMap<>();
                // The typed free-text value replaces the "其他" choice, so the server receives the
                // actual currency or product type.
                map.put("currency", "其他".equals(fragment.currency) ? fragment.otherCurrencyEdit.getText().toString() : fragment.currency);
                map.put("productType", "其他".equals(fragment.productType) ? fragment.otherProductEdit.getText().toString() : fragment.productType);
                // The rates are sent as a single JSON string of the RateBean list rather than as
                // separate fields.
                map.put("termArray", new Gson().toJson(fragment.rateList));
                map.put("threshoid", fragment.threshold);
                // Assumes a logged-in user: the user id is parsed from the JSON saved under
                // "userBean" in shared preferences.
                UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(fragment.getActivity()).getString("userBean"), UserBean.class);
                map.put("userId", userBean.getUserId());
                Log.d("TAG", "commit: .... " + map);
                fragment.submitCall = NetWorkUtil.Instance.Instances.getApiServices().commitFinance(map);
                // Keeping the call on the fragment lets the fragment reach the in-flight request.
                fragment.submitCall.enqueue(new CommitResponseCallback(fragment));
            }
        } else if (CommitProductActivity.getType(activity) == CommitProductActivity.TYPE_DEBT || CommitProductActivity.getType(activity) == CommitProductActivity.TYPE_FOREX || CommitProductActivity.getType(activity) == CommitProductActivity.TYPE_INTRO) {
            CustomerFormFragment fragment = (CustomerFormFragment) CommitProductActivity.getFragmentManager(activity).findFragmentByTag("other");
            boolean canCommit = true;
            // For the intro type the category is free text, copied from the target-customer field
            // before validation; the other types keep the category their own selection already
            // stored.
            if (fragment.type == CommitProductActivity.TYPE_INTRO) {
                fragment.category = fragment.targetCustomerEdit.getText().toString();
            }
            if (TextUtils.isEmpty(fragment.category)) {
                canCommit = false;
                // The message depends on the type: intro asks for a category name to be typed, the
                // others ask for one to be picked.
                Toast.makeText(fragment.getActivity(), fragment.type == CommitProductActivity.TYPE_INTRO ? "输入分类名称" : "选择分类", Toast.LENGTH_SHORT).show();
            } else if (StringHelper.isTextEmpty(fragment.descriptionEdit)) {
                canCommit = false;
                Toast.makeText(fragment.getActivity(), "输入产品描述", Toast.LENGTH_SHORT).show();
            }
            if (canCommit) {
                if (fragment.progressDialog == null) {
                    fragment.progressDialog = new ProgressDialog(fragment.getActivity());
                    fragment.progressDialog.setMessage("正在提交...");
                }
                fragment.progressDialog.show();
                Map<String, Object> map = new HashMap<>();
                UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(fragment.getActivity()).getString("userBean"), UserBean.class);
                map.put("userId", userBean.getUserId());
                map.put("type", fragment.category);
                StringHelper.putTextInMap(fragment.descriptionEdit, map, "description");
                // The endpoint is chosen by the fragment's own type field, not the activity type
                // checked above.
                if (fragment.type == CommitProductActivity.TYPE_DEBT) {
                    fragment.submitCall = NetWorkUtil.Instance.Instances.getApiServices().commitDebt(map);
                } else if (fragment.type == CommitProductActivity.TYPE_FOREX) {
                    fragment.submitCall = NetWorkUtil.Instance.Instances.getApiServices().commitForeign(map);
                } else if (fragment.type == CommitProductActivity.TYPE_INTRO) {
                    fragment.submitCall = NetWorkUtil.Instance.Instances.getApiServices().commitOther(map);
                }
                // If no call was built, the dialog that was just shown is dismissed so the screen
                // does not stay blocked.
                if (fragment.submitCall != null) {
                    fragment.submitCall.enqueue(new CustomerCommitCallback(fragment));
                } else {
                    fragment.dismissProgress();
                }
            }
        }
    }
}
