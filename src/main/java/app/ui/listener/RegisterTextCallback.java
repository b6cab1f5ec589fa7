/*
 * Confirm handler for a text input popup that copies the entered text into the bank name view on
 * the registration screen.
 */
package app.ui.listener;

import com.selvatro.kaixing.ui.activity.RegisterActivity;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** 注册文本回调 */
public class RegisterTextCallback implements OnInputConfirmListener {

    public final RegisterActivity activity;

    public RegisterTextCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text) {
        RegisterActivity.getBankNameView(activity).setText(text);
    }
}
