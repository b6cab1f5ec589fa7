/*
 * Places children left to right and wraps them into rows. onMeasure measures each visible child
 * with its margins and starts a new row when the next child would pass the width minus horizontal
 * padding. It reports the widest row and the sum of row heights unless a dimension is exact.
 * onLayout repeats the same row breaking on measured sizes and stores each row's views, height and
 * width in the shared lists. It then places rows top to bottom, with each row's start set by
 * gravity. Children must carry MarginLayoutParams, which the generateLayoutParams overrides
 * supply.
 */
package app.ui.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.text.TextUtilsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvatro.kaixing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TabBarView extends ViewGroup {

    /**
     * lines, lineHeights and lineWidths are parallel, so index i describes the same row in all
     * three; onLayout rebuilds them on every pass.
     */
    public List<List<View>> lines = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();
    public List<Integer> lineWidths = new ArrayList<>();
    /**
     * -1 aligns each line to the left, 0 centres it, 1 aligns it to the right; read from attribute
     * tag_gravity, default -1.
     */
    public int gravity;

    /**
     * Holds the row being filled during the breaking pass and is reused for the row being placed
     * during the positioning pass.
     */
    public List<View> currentLine = new ArrayList<>();

    public TabBarView(Context context) {
        this(context, null, 0);
    }

    public TabBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TabBarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TagFlowLayout);
        gravity = typedArray.getInt(
                R.styleable.TagFlowLayout_tag_gravity,
                -1
        );

        // Under right-to-left locales -1 becomes 1 and 1 becomes -1; centre (0) stays.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL) {
            // gravity is contrast.
            if (gravity == -1) {
                gravity = 1;
            } else if (gravity == 1) {
                gravity = -1;
            }
        }
        typedArray.recycle();
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet){
        return new MarginLayoutParams(getContext(), attributeSet);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout can run many times, and without clearing, rows from earlier passes would pile
        // up.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        int width = getWidth();
        int lineHeight = 0;
        int lineWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams mp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Example: width 320 with 10 padding on each side leaves 300. A row at 220 plus a
            // 100-wide child gives 320, which is over 300, so the child starts a new row.
            if (childWidth + lineWidth + mp.leftMargin + mp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lines.add(currentLine);
                lineWidths.add(lineWidth);
                lineHeight = childHeight + mp.topMargin + mp.bottomMargin;
                lineWidth = 0;
                currentLine = new ArrayList<>();
            }

            lineWidth = lineWidth + childWidth + mp.leftMargin + mp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + mp.topMargin + mp.bottomMargin);
            currentLine.add(child);
        }

        // The row still open after the loop is closed here, so lines always has at least one
        // entry, even with no children.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lines.size();

        for (int i=0; i<lineNum; i++){
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            switch (gravity){
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    // Example: width 300, left padding 10 and row width 200 give left = 10 + 50 =
                    // 60.
                    left = getPaddingLeft() + (width - lineWidth) / 2;
                    break;
                case 1:
                    // Example: width 300, right padding 10 and row width 200 give left = 90, so
                    // the row ends at 290.
                    left = width - lineWidth - getPaddingRight();
                    // Placing the reversed row from the left puts the row's first child at the
                    // right edge. The reversal does not build up, because lines is rebuilt on each
                    // pass.
                    Collections.reverse(currentLine);
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == GONE) continue;

                MarginLayoutParams mp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + mp.leftMargin;
                int childTop = top + mp.topMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();
                child.layout(childLeft, childTop, childRight, childBottom);
                left += child.getMeasuredWidth() + mp.leftMargin + mp.rightMargin;
            }
            // lineHeight already includes vertical margins, so the next row starts below the
            // tallest child's margin box.
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i=0; i<childCount; i++){
            View child = getChildAt(i);

            // A GONE child in last position still has to close the final row, since the closing
            // code at the end of the loop is skipped.
            if (child.getVisibility() == GONE){
                if (i == childCount -1){
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // measureChild subtracts this view's padding but not the child's margins, which are
            // added into childWidth and childHeight below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //如果换行
            if (lineWidth + childWidth> sizeWidth - getPaddingLeft() - getPaddingRight()){
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
            //记录行高
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //如果最后一行
            if (i == childCount-1){
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // Example: rows of width 120 and 90 and height 40 and 30, with 8 padding on every side,
        // measure 136 by 86 when neither dimension is EXACTLY.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth: width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight: height + getPaddingTop() + getPaddingBottom()
        );
    }
}
