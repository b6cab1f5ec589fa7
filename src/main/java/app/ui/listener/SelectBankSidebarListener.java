package app.ui.listener;

import com.selvatro.kaixing.ui.activity.SelectBankActivity;
import com.selvatro.kaixing.widget.Sidebar;

/** 选择银行侧边栏监听器的类 */
public class SelectBankSidebarListener implements Sidebar.OnSidebarListener {

    public final SelectBankActivity activity;

    public SelectBankSidebarListener(SelectBankActivity activity) {
        this.activity = activity;
    }
}
