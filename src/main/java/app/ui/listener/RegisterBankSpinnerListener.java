/*
 * Reacts to the organisation-type spinner on the registration screen. It stores the chosen type,
 * then shows either the bank layout or the free-text organisation-name label and field, hiding the
 * other group.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selvatro.kaixing.ui.activity.RegisterActivity;

/** 注册银行选择监听器 */
public class RegisterBankSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final RegisterActivity activity;
    public final String[] bankNames;

    public RegisterBankSpinnerListener(RegisterActivity activity, String[] bankNames) {
        this.activity = activity;
        this.bankNames = bankNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is treated as a placeholder with no entry in bankNames, so it is ignored and
        // later positions shift down by one. For example, position 3 stores bankNames[2].
        if (position == 0) {
            return;
        }
        RegisterActivity.setOrgType(activity, bankNames[position - 1]);
        // Only an exact match with "银行" shows the bank layout; every other type shows the name
        // fields.
        if ("银行".equals(RegisterActivity.getOrgType(activity))) {
            RegisterActivity.getOrgNameLabel(activity).setVisibility(View.GONE);
            RegisterActivity.getOrgNameEdit(activity).setVisibility(View.GONE);
            RegisterActivity.getBankLayout(activity).setVisibility(View.VISIBLE);
        } else {
            RegisterActivity.getOrgNameLabel(activity).setVisibility(View.VISIBLE);
            RegisterActivity.getOrgNameEdit(activity).setVisibility(View.VISIBLE);
            RegisterActivity.getBankLayout(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
