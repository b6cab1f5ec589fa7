/*
 * Applies the organisation type picked in a spinner to the activity, then shows the fields for
 * that type, filled from the given user info.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;

public class RegionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EditUserInfoActivity activity;
    public final String[] items;
    public final UserInfoBean userInfo;

    public RegionSelectedListener(EditUserInfoActivity activity, String[] items, UserInfoBean userInfo) {
        this.activity = activity;
        this.items = items;
        this.userInfo = userInfo;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder entry, so items are offset by one
        if (position == 0) {
            return;
        }
        // Example: position 3 stores items[2], so items holds one entry fewer than the spinner.
        EditUserInfoActivity.setOrgType(activity, items[position - 1]);
        EditUserInfoActivity.showOrgFields(activity, userInfo, EditUserInfoActivity.getOrgType(activity));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
