/*
 * Asks the wrapped layout to dispatch window insets again each time a child view is added, so the
 * new child gets them; removing a child triggers nothing.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.selvatro.kaixing.widget.WindowInsetsFrameLayout;

public class InsetsHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final WindowInsetsFrameLayout layout;

    public InsetsHierarchyListener(WindowInsetsFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        layout.requestApplyInsets();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
