/*
 * Exercises BadgeView's drag-to-dismiss through touch events dispatched at the spot where the
 * badge sits. showBadge lays the badge out as a 400 by 300 content view and works out that spot.
 * Each test drags from it, advances the main looper's clock and reads the badge number, which
 * stays at 5 until the dismissal has run and then drops to 0.
 */
package app.widget.badge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The badge MineFragment sets up, and the ripple that explodes it when it is dragged away. */
@RunWith(RobolectricTestRunner.class)
public class BadgeViewTest {
    private BadgeView badge;
    private float homeX;
    private float homeY;

    @Before
    public void showBadge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        badge = new BadgeView(activity);
        badge.setShowShadow(false);
        badge.setBadgeNumber(5);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setGravityOffset(10.0f, 8.0f, true);
        activity.setContentView(badge, new ViewGroup.LayoutParams(400, 300));
        shadowOf(Looper.getMainLooper()).idle();
        float dp = activity.getResources().getDisplayMetrics().density;
        // Top-right placement: 400 minus the 10 dp horizontal offset minus another 8 dp, and 8 dp
        // plus 8 dp from the top; at density 1 that is (382, 16).
        homeX = 400 - 10 * dp - 8 * dp;
        homeY = 8 * dp + 8 * dp;
    }

    @Test
    public void draggedAwayAndLetGoTheBadgeExplodesAndIsGone() {
        drag(homeX - 150, homeY + 120);
        assertEquals(5, badge.getBadgeNumber());
        badge.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, badge.getBadgeNumber());
    }

    @Test
    public void aShortDragSnapsBackAndHidingTheViewEndsTheExplosion() {
        drag(homeX - 3, homeY + 3);
        // A 3 px move leaves the number at 5 even after 600 ms, so a short drag does not dismiss
        // the badge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(5, badge.getBadgeNumber());

        drag(homeX - 150, homeY + 120);
        // Hiding the view right after release clears the number within 100 ms, well short of the
        // 600 ms the first test waits.
        badge.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, badge.getBadgeNumber());
    }

    private void drag(float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, homeX, homeY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        badge.dispatchTouchEvent(event);
        event.recycle();
    }
}
