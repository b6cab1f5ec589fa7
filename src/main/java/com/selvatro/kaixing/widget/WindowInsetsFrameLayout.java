/*
 * A FrameLayout that hands the same incoming window insets to every child. Each constructor
 * installs an InsetsHierarchyListener on the layout, so child additions and removals reach that
 * listener.
 */
package com.selvatro.kaixing.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.ui.InsetsHierarchyListener;

public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context) {
        super(context, null, 0);
        setOnHierarchyChangeListener(new InsetsHierarchyListener(this));
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOnHierarchyChangeListener(new InsetsHierarchyListener(this));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnHierarchyChangeListener(new InsetsHierarchyListener(this));
    }

    /**
     * Each child receives the original insets, so a child that consumes them does not keep later
     * siblings from receiving them. The children's results are ignored, and the insets go back to
     * the parent unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }

        return insets;
    }
}
