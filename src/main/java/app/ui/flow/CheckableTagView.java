/*
 * Wraps a tag view in a FrameLayout with a checked flag. setChecked stores the flag and refreshes
 * the drawable state. onCreateDrawableState then merges state_checked, so state-list drawables on
 * this frame show the checked look.
 */
package app.ui.flow;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableTagView extends FrameLayout implements Checkable {

    public static final int [] CHECKED_STATE = {android.R.attr.state_checked};

    public boolean checked;

    public CheckableTagView(Context context) {
        super(context);
    }

    /**
     * The wrapped tag is the first child; this returns null when the frame has no children.
     */
    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for mergeDrawableStates to add state_checked.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECKED_STATE);
        }

        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the drawable refresh when the value is unchanged.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
