package app.ui.listener;

import com.selvatro.kaixing.ui.activity.RegisterActivity;

import d.h.b.e.e_2;

/** 注册文本回调 */
public class RegisterTextCallback implements e_2 {

    public final RegisterActivity activity;

    public RegisterTextCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String text) {
        RegisterActivity.getBankNameView(activity).setText(text);
    }
}
