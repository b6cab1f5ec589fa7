/*
 * Handles the area tag picker on the registration screen. More than five choices are rejected with
 * a toast; otherwise the chosen names are appended to the activity's selectedArea text.
 */
package app.ui.listener;

import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.RegisterActivity;

import com.tagview.widget.listener.TagSelectCallback;

import java.util.ArrayList;

/** 注册标签选择监听器 */
public class RegisterTagSelectListener implements TagSelectCallback {

    public final RegisterActivity activity;

    public RegisterTagSelectListener(RegisterActivity activity) {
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
            // Each name is appended with a leading space to whatever selectedArea already holds.
            // If it held "X", choosing A and B gives "X A B".
            activity.selectedArea = activity.selectedArea + " " + name;
        }
        RegisterActivity.getAreaView(activity).setText(activity.selectedArea);
    }
}
