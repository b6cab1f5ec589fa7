/*
 * Draws solid colored bars between RecyclerView items. getItemOffsets reserves dividerHeight
 * pixels below every item. onDraw then paints a rectangle into that reserved strip at the bottom
 * of each attached child except the last. The color is resolved once from a color resource at
 * construction, and the bounds rect is reused for each child.
 */
package app.ui;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public int dividerHeight;
    public Paint paint;
    public Rect bounds;

    public DividerItemDecoration(Context context, int heightPx, int colorId){
        dividerHeight = heightPx;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorId));
        bounds = new Rect();
    }

    // Draws a divider at the bottom of every child except the last one.
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Saving here and restoring at the end keeps the clipRect from leaking into later drawing
        // on the same canvas.
        canvas.save();
        final int left;
        final int right;
        // With clip-to-padding, clip here so dividers stay inside the padded area.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();;
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        for (int i = 0; i < parent.getChildCount() - 1; i ++) {
            parent.getDecoratedBoundsWithMargins(parent.getChildAt(i), bounds);
            // The decorated bounds include the offset from getItemOffsets, so this strip is
            // exactly the reserved gap. For example, a child ending at 200 with dividerHeight 2
            // has a decorated bottom of 202, giving a bar from 200 to 202.
            canvas.drawRect(new Rect(left, bounds.bottom - dividerHeight, right, bounds.bottom), paint);
        }
        canvas.restore();
    }

    // Reserves space for the divider below each item.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last included, gets the bottom offset, though no bar is drawn under the
        // last child.
        outRect.set(0, 0 ,0, dividerHeight);
    }
}
