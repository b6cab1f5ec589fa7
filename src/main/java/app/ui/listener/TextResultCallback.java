/*
 * Writes the text confirmed in an input popup into the activity's bank text view, replacing what
 * it showed.
 */
package app.ui.listener;

import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class TextResultCallback implements OnInputConfirmListener {
    public final EditUserInfoActivity activity;

    public TextResultCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text) {
        EditUserInfoActivity.getBankText(activity).setText(text);
    }
}
