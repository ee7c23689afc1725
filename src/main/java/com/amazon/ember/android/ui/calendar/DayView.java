/*
 * Draws one calendar cell: the day of month centered (or "TODAY" for the current day), with
 * background and text colors chosen by its selection state. setDay sets the label and its size,
 * setState stores the state and recolors at once through configureView, and onDraw uses both. In
 * the FIRST and LAST states it also paints two corner triangles on one side. A click passes the
 * cell's day to the registered listener, but only once setDay has given the cell a day.
 */
package com.amazon.ember.android.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.amazon.ember.android.helper.CustomTypeface;
import com.amazon.identity.auth.device.utils.StringUtil;

public class DayView extends View {

    /**
     * Anti-aliased label paint: configureView sets its color and setDay sets its size, converted
     * from dp to px.
     */
    private Paint mTextPaint;
    /**
     * Stays null until setDay runs, and onDraw skips text while it is null or blank, so cells
     * without a day draw no number.
     */
    private String mText;

    /**
     * Fill for the FIRST and LAST corner triangles; its color is almost the same as the MIDDLE
     * background.
     */
    private Paint mTriangePaint;

    private CalendarDay mDay;
    private CalendarDayState mState;
    public enum CalendarDayState {INVALID, UNSELECTED, FIRST, MIDDLE, LAST}

    private CalendarDaySelectedListener mOnDaySelectedListener;
    public interface CalendarDaySelectedListener {
        void onDaySelected(CalendarDay day);
    }

    public DayView(Context context) {
        super(context);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(CustomTypeface.getInstance(context).AVENIR_MEDIUM);

        mTriangePaint = new Paint();
        mTriangePaint.setColor(Color.rgb(166, 199, 219));
        mTriangePaint.setStyle(Paint.Style.FILL);

        // Must come after both paints are built, because setState calls configureView, which
        // writes the text color into mTextPaint.
        setState(CalendarDayState.UNSELECTED);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cells outside the shown month never receive setDay, so clicks on them do
                // nothing.
                if (mDay != null) {
                    mOnDaySelectedListener.onDaySelected(mDay);
                }
            }
        });
    }

    /**
     * Maps each state to a background and text color; FIRST and LAST share colors and differ only
     * in the triangles onDraw adds.
     */
    public void configureView() {
        switch (mState) {
            case UNSELECTED:
                setBackgroundColor(Color.WHITE);
                setTextColor(Color.rgb(48, 124, 174));
                break;
            case INVALID:
                setBackgroundColor(Color.rgb(242, 242, 242));
                setTextColor(Color.rgb(170, 170, 170));
                break;
            case FIRST:
                setBackgroundColor(Color.rgb(48, 124, 174));
                setTextColor(Color.rgb(239, 245, 249));
                break;
            case MIDDLE:
                setBackgroundColor(Color.rgb(165, 199, 220));
                setTextColor(Color.rgb(239, 245, 249));
                break;
            case LAST:
                setBackgroundColor(Color.rgb(48, 124, 174));
                setTextColor(Color.rgb(239, 245, 249));
                break;
            default:
                setBackgroundColor(Color.WHITE);
                setTextColor(Color.WHITE);
                break;
        }
    }

    public void setOnDaySelectedListener(CalendarDaySelectedListener listener) {
        mOnDaySelectedListener = listener;
    }

    public CalendarDay getDay() {
        return mDay;
    }

    /**
     * The day must be non-null because isToday is called on it; the current day gets a 12dp
     * "TODAY" label and every other day a 14dp number.
     */
    public void setDay(CalendarDay day) {
        mDay = day;
        if (day.isToday()) {
            setTextSize(12.0f);
            mText = "TODAY";
        } else {
            setTextSize(14.0f);
            mText = String.format("%d", day.getDayOfMonth());
        }
    }

    public CalendarDayState getState() {
        return mState;
    }

    public void setState(CalendarDayState state) {
        mState = state;
        configureView();
    }

    public void setTextSize(float size) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Converts dp to px for the screen density; for example, 14dp at density 2.0 gives 28px.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics);
        mTextPaint.setTextSize(pixels);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!StringUtil.isEmptyOrWhitespace(mText)) {
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);

            int width = getWidth();
            int height = getHeight();

            // Centers the text's measured box: with width 100, height 100 and text bounds 30x20, x
            // = 35 and the baseline y = 60, so the glyphs span roughly y 40 to 60.
            float mTextX = (width - bounds.width()) / 2.0f;
            float mTextY = (bounds.height() + height) / 2.0f;

            canvas.drawText(mText, mTextX, mTextY, mTextPaint);
        }

        if (mState.equals(CalendarDayState.FIRST)) {
            // For a 100x100 cell, the top triangle is (75,0), (100,50), (100,0) and the bottom one
            // mirrors it, so the right corners are filled and the background keeps a point at the
            // right edge's midpoint.
            float leftEdges = getWidth() * 0.75f;

            Path topPath = new Path();
            topPath.moveTo(leftEdges, 0);
            topPath.lineTo(getWidth(), getHeight() / 2.0f);
            topPath.lineTo(getWidth(), 0);
            topPath.close();
            canvas.drawPath(topPath, mTriangePaint);

            Path bottomPath = new Path();
            bottomPath.moveTo(leftEdges, getHeight());
            bottomPath.lineTo(getWidth(), getHeight() / 2.0f);
            bottomPath.lineTo(getWidth(), getHeight());
            bottomPath.close();
            canvas.drawPath(bottomPath, mTriangePaint);
        } else if (mState.equals(CalendarDayState.LAST)) {
            // Mirror of the FIRST case on the left: the triangles fill the left corners from x =
            // 25 to the edge, leaving a point at the left edge's midpoint.
            float rightEdges = getWidth() * 0.25f;

            Path topPath = new Path();
            topPath.moveTo(rightEdges, 0);
            topPath.lineTo(0, getHeight() / 2.0f);
            topPath.lineTo(0, 0);
            topPath.close();
            canvas.drawPath(topPath, mTriangePaint);

            Path bottomPath = new Path();
            bottomPath.moveTo(rightEdges, getHeight());
            bottomPath.lineTo(0, getHeight() / 2.0f);
            bottomPath.lineTo(0, getHeight());
            bottomPath.close();
            canvas.drawPath(bottomPath, mTriangePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
