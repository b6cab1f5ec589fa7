/*
 * Click listener that starts MainActivity and then finishes the login screen. Pressing back from
 * the main screen therefore does not return to login.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.ui.activity.MainActivity;

public class ToMainClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public ToMainClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
