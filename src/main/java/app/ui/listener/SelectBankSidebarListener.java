/*
 * Links the alphabet sidebar to the bank list, showing the touched section's title in the floating
 * label and scrolling the list to it.
 */
package app.ui.listener;

import com.selvatro.kaixing.bean.SectionBean;
import com.selvatro.kaixing.ui.activity.SelectBankActivity;
import com.selvatro.kaixing.widget.Sidebar;

/** 选择银行侧边栏监听器的类 */
public class SelectBankSidebarListener implements Sidebar.OnTouchSectionListener {

    public final SelectBankActivity activity;

    public SelectBankSidebarListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    /** Scrolls the list to the first bank of the touched letter. */
    @Override
    public void onSectionTouched(SectionBean section, int sectionIndex) {
        activity.tv_float.setText(section.getTitle());
        // The target position comes from the section bean. Offset 0 places that item at the top
        // edge of the list.
        activity.layoutManager.scrollToPositionWithOffset(section.getSectionIndex(), 0);
    }
}
