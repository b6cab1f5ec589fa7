/*
 * On each animation frame, invalidates the BadgeView so it redraws. If the view has been collected
 * or is not shown, it cancels the animator instead, ending the ripple early.
 */
package app.ui.anim;

import android.animation.ValueAnimator;
import app.widget.badge.BadgeView;

public class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RippleAnimator animator;

    public RippleUpdateListener(RippleAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        BadgeView view = (BadgeView) RippleAnimator.getViewRef(this.animator).get();
        if (view != null && view.isShown()) {
            view.invalidate();
        } else {
            this.animator.cancel();
        }
    }
}
