/*
 * Click listener that starts XieYiActivity on top of the login screen. The login screen stays in
 * the back stack, so pressing back returns to it.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.ui.activity.XieYiActivity;

public class ToAgreementClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public ToAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,XieYiActivity.class);
        activity.startActivity(intent);
    }
}
