/*
 * Takes the names chosen in a tag selection and rejects more than five with a toast. Otherwise it
 * appends them to the activity's selectedProvince text and shows that text.
 */
package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;

import com.tagview.widget.listener.TagSelectCallback;

import java.util.ArrayList;

public class TagSelectListener implements TagSelectCallback {
    public final EditUserInfoActivity activity;

    public TagSelectListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ArrayList<Integer> positions, ArrayList<String> names) {
        if (names.size() > 5) {
            Toast.makeText(activity, "最多选择5个,请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            // Each name is added after a space onto whatever selectedProvince already holds, so
            // picks "A" and "B" added to "X" give "X A B".
            activity.selectedProvince = activity.selectedProvince + " " + name;
        }
        EditUserInfoActivity.getProvinceText(activity).setText(activity.selectedProvince);
    }
}
