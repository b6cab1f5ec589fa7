/*
 * Draws a count badge in a gravity-chosen corner of the view and lets the user drag it. On each
 * draw and each touch-down, locateHome recomputes the resting centre from the view size, text,
 * gravity and offsets. onTouchEvent moves the drag point while a drag runs, and onDraw paints the
 * badge at either point. A release far enough away turns the badge into a bitmap for
 * RippleAnimator, which draws in its place until onRippleFinished clears it.
 */
package app.widget.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.ui.anim.RippleAnimator;

/**
 * A number badge drawn at a corner of the view's bounds; 0 hides it. Dragged away and let go more
 * than four badge radii from its place, it explodes through RippleAnimator and is gone; let go
 * nearer, it snaps back.
 */
public class BadgeView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Resting centre in view coordinates, refreshed by locateHome before each use.
     */
    private final PointF home = new PointF();
    /**
     * Finger position during a drag; release does not update it, so an explosion starts at the
     * last move.
     */
    private final PointF drag = new PointF();
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private boolean dragging;
    /**
     * Non-null only while an explosion runs; it then draws instead of the badge and blocks new
     * drags.
     */
    private RippleAnimator ripple;

    public BadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));
        setShowShadow(true);
    }

    public void setShowShadow(boolean showShadow) {
        if (showShadow) {
            backgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidate();
    }

    public void setBadgeNumber(int number) {
        this.number = number;
        invalidate();
    }

    public int getBadgeNumber() {
        return number;
    }

    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** Moves the badge in from its corner; dp values are turned into pixels. */
    public void setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : x;
        offsetY = isDpValue ? dp(y) : y;
        invalidate();
    }

    public void setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /** The explosion ended or was cancelled: the badge is gone. */
    public void onRippleFinished() {
        ripple = null;
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The explosion takes priority; a number of 0 or below draws nothing.
        if (ripple != null) {
            ripple.draw(canvas);
        } else if (number > 0) {
            locateHome();
            PointF centre = dragging ? drag : home;
            drawBadge(canvas, centre.x, centre.y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                locateHome();
                // A touch is taken only within two radii of the resting centre, e.g. 32 px when
                // the radius is 16 px.
                if (number > 0 && ripple == null && distance(event, home) <= 2 * radius()) {
                    dragging = true;
                    drag.set(event.getX(), event.getY());
                    if (getParent() != null) {
                        // Keeps a scrolling parent from taking the move events that follow.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    drag.set(event.getX(), event.getY());
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancel always snaps back; only a real release beyond four radii (64 px at
                    // a 16 px radius) explodes.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && distance(event, home) > 4 * radius()) {
                        explode(drag);
                    }
                    invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void explode(PointF at) {
        // The bitmap is the badge's own size, e.g. 46 by 32 px for a 23 px half-width and a 16 px
        // radius, with the badge drawn at its centre.
        int width = (int) Math.ceil(2 * halfWidth());
        int height = (int) Math.ceil(2 * radius());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawBadge(new Canvas(bitmap), width / 2f, height / 2f);
        ripple = new RippleAnimator(bitmap, new PointF(at.x, at.y), this);
        ripple.start();
    }

    private void drawBadge(Canvas canvas, float x, float y) {
        float halfWidth = halfWidth();
        float radius = radius();
        canvas.drawRoundRect(new RectF(x - halfWidth, y - radius, x + halfWidth, y + radius), radius, radius,
                backgroundPaint);
        // Shifting the baseline by half of ascent plus descent centres the text vertically; with
        // ascent -15 and descent 4, the baseline sits 5.5 px below y.
        canvas.drawText(text(), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    private void locateHome() {
        Rect badge = new Rect();
        // Places a badge-sized rectangle inside the view's bounds, moved in by the offsets, with
        // END resolved to left or right by layout direction.
        Gravity.apply(gravity, (int) (2 * halfWidth()), (int) (2 * radius()), new Rect(0, 0, getWidth(), getHeight()),
                (int) offsetX, (int) offsetY, badge, getLayoutDirection());
        home.set(badge.exactCenterX(), badge.exactCenterY());
    }

    private String text() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    private float radius() {
        return dp(8);
    }

    private float halfWidth() {
        // The pill is never narrower than a circle; with a 16 px radius and text 30 px wide, the
        // half-width is max(16, 15 + 8) = 23 px.
        return Math.max(radius(), textPaint.measureText(text()) / 2 + dp(4));
    }

    private static float distance(MotionEvent event, PointF point) {
        return (float) Math.hypot(event.getX() - point.x, event.getY() - point.y);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
