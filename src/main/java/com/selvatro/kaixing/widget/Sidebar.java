/*
 * A vertical index bar that draws a title for each section and reports which section a touch lands
 * on. setSections copies the list and requests a layout, and onMeasure then derives cellHeight
 * from the measured height. onDraw and selectSectionAt both use that cellHeight to map rows to
 * sections. Touches show setFloatView's view while the finger is down and hide it on release, so
 * that view must be set before sections are touched. The listener given to
 * setOnTouchSectionListener receives each selected section and its index.
 */
package com.selvatro.kaixing.widget;

import android.support.v4.content.ContextCompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

public class Sidebar extends View {
    public Paint textPaint;
    public float textSize;

    public DisplayMetrics displayMetrics;

    public OnTouchSectionListener touchListener;

    /**
     * Created empty in init and only refilled by setSections, so the drawing and measuring code
     * can iterate it directly.
     */
    public ArrayList<SectionBean> sections;

    public View floatView;
    public float topOffset;
    /**
     * Set only in onMeasure, so drawing and touch mapping use the value from the latest layout
     * pass.
     */
    public float cellHeight;

    public Sidebar(Context context) {
        super(context);
        init(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Sidebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Sidebar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        displayMetrics = getResources().getDisplayMetrics();

        sections = new ArrayList<>();

        // Converts 14sp to pixels with the display metrics, so the titles follow the user's font
        // scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.sidebar_text));
        textPaint.setTextSize(textSize);

        // Width of "M" and line height of the text paint
        float[] arrays = new float[2];
        arrays[0] = textPaint.measureText("M");
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        arrays[1] = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
        float textWidth = arrays[0];

        dipToPx(2);
        dipToPx(66);
    }

    public final float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int xPos = getWidth() / 2;
        for (int i = 0; i < sections.size(); i++) {
            SectionBean section = sections.get(i);
            // Text is horizontally centered by the paint's CENTER alignment, and row i's baseline
            // sits at the bottom of its cell, for example at 99 for i = 2 with cellHeight 33.
            canvas.drawText(section.getTitle(), xPos, cellHeight * (i + 1), textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getMeasuredHeight() and 30 are both ints, so this is integer division and cellHeight
        // holds a whole number: a height of 1000 gives 33, and a height under 30 gives 0.
        cellHeight = (getMeasuredHeight()) / 30;
        // The height shrinks to fit the sections plus a 5dp margin: 10 sections of 33 with 5dp at
        // density 3 give 330 + 15 = 345.
        int realHeight = (int) cellHeight * sections.size();
        realHeight = realHeight + (int) dipToPx(5);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, realHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no sections the touch falls through to the default View handling, so floatView is
        // never touched.
        if (sections == null || sections.size() < 1) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                floatView.setVisibility(VISIBLE);
                selectSectionAt(y);
                return true;
            case MotionEvent.ACTION_MOVE:
                selectSectionAt(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                floatView.setVisibility(INVISIBLE);
                return true;
        }

        return super.onTouchEvent(event);
    }

    public final void selectSectionAt(float y) {
        // Truncating the division gives the row under the finger, for example (100 - 0) / 33 gives
        // 3. If cellHeight is 0, the float division yields infinity or NaN, and the int cast plus
        // the clamping below turn that into 0 or the last index.
        int index = (int) ((y - topOffset) / cellHeight);
        // Clamping keeps drags above or below the bar on the first or last section instead of out
        // of range.
        if (index <= 0) {
            index = 0;
        } else if (index >= sections.size()) {
            index = sections.size() - 1;
        }
        if (sections == null || sections.size() < 1 || index >= sections.size()) {
            return;
        }
        SectionBean sectionBean = sections.get(index);
        // Without a listener the selection is computed but not reported.
        if (touchListener == null) return;
        touchListener.onSectionTouched(sectionBean, index);
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.touchListener = listener;
    }

    /**
     * The entries are copied into the internal list, so later structural changes to the caller's
     * list do not reach the sidebar; requestLayout makes onMeasure recompute the height for the
     * new count.
     */
    public void setSections(List<SectionBean> sections) {
        this.sections.clear();
        this.sections.addAll(sections);
        requestLayout();
    }

    public interface OnTouchSectionListener {
        void onSectionTouched(SectionBean section, int sectionIndex);
    }
}
