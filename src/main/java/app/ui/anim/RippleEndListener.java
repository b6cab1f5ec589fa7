/*
 * When the animation ends, calls onRippleFinished on the BadgeView if the weak reference still
 * holds it. The end callback also runs after cancel, which RippleUpdateListener triggers.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import app.widget.badge.BadgeView;

public class RippleEndListener extends AnimatorListenerAdapter {

    public final RippleAnimator animator;

    public RippleEndListener(RippleAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BadgeView view = (BadgeView) RippleAnimator.getViewRef(this.animator).get();
        if (view != null) {
            view.onRippleFinished();
        }
    }
}
