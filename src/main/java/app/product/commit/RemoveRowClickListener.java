/*
 * Removes one rate row from ProductFormFragment when its delete icon is clicked, together with
 * that row's stored period.
 */
package app.product.commit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RemoveRowClickListener implements View.OnClickListener {

    public final ProductFormFragment fragment;

    public RemoveRowClickListener(ProductFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Scanning starts at child 1, so child 0 of the container is never checked or removed.
        for (int ci = 1; ci < ProductFormFragment.getRowContainer(fragment).getChildCount(); ci++) {
            LinearLayout row = (LinearLayout) ProductFormFragment.getRowContainer(fragment).getChildAt(ci);
            // Each row's first child is its remove icon, as built in the add-row handler; the cast
            // depends on that order.
            ImageView removeRow = (ImageView) row.getChildAt(0);
            // Row ids are unique within the container, so at most one row matches, and the loop
            // stops after removing it.
            if (removeRow.getId() == view.getId()) {//查到同一id的
                //删除数据
                ProductFormFragment.getPeriodValues(fragment).delete(removeRow.getId());
                //移除布局
                ProductFormFragment.getRowContainer(fragment).removeViewAt(ci);
                break;
            }
        }
    }
}
