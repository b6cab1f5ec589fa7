/*
 * Click handler that opens the bank picker for a result only after the activity's city database
 * flag is set, and otherwise shows a failure toast.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;
import com.selvatro.kaixing.ui.activity.SelectBankActivity;

public class BankSelectClickListener implements View.OnClickListener {
    public final EditUserInfoActivity activity;

    public BankSelectClickListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityDbReady) {
            Intent intent = new Intent(activity, SelectBankActivity.class);
            // The pick comes back to the activity's result handling under request code 170.
            activity.startActivityForResult(intent, 170);
        } else {
            Toast.makeText(activity, "银行数据更新失败", Toast.LENGTH_SHORT).show();
        }

    }
}
