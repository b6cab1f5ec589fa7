/*
 * Clears the bank search box by setting its text to empty, leaving any list update to whatever
 * watches that field.
 */
package app.ui.listener;

import android.view.View;

import com.selvatro.kaixing.ui.activity.SelectBankActivity;

/** 选择银行清理点击监听器的类 */
public class SelectBankClearClickListener implements View.OnClickListener {

    public final SelectBankActivity activity;

    public SelectBankClearClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.et_search.setText("");
    }
}
