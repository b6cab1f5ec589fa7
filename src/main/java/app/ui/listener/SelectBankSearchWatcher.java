/*
 * Filters the bank list as the search text changes, acting only in onTextChanged. Empty text
 * resets to the full list and any other text runs a search; the delete icon and the searching flag
 * follow that choice.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvatro.kaixing.ui.activity.SelectBankActivity;

/** 选择银行搜索监听器的类 */
public class SelectBankSearchWatcher implements TextWatcher {

    public final SelectBankActivity activity;

    public SelectBankSearchWatcher(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s.toString())) {
            SelectBankActivity.setSearching(activity, false);
            activity.iv_delete.setVisibility(View.INVISIBLE);
            // A new adapter over the full bank list is built and attached, rather than reusing the
            // filtered adapter.
            activity.adapter = activity.new BankAdapter(SelectBankActivity.getBanks(activity));
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            SelectBankActivity.setSearching(activity, true);
            activity.iv_delete.setVisibility(View.VISIBLE);
            SelectBankActivity.searchBanks(activity, s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
