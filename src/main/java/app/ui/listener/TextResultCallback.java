package app.ui.listener;

import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;

import com.picker.dialog.listener.TextCallback;

public class TextResultCallback implements TextCallback {
    public final EditUserInfoActivity activity;

    public TextResultCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String text) {
        EditUserInfoActivity.getBankText(activity).setText(text);
    }
}
