/*
 * Draws a row of filled circles, one per carousel item, with the selected item in a different
 * colour. The size comes from a fixed 5 dp radius plus a margin of 7 dp on large tablets or 3 dp
 * otherwise, converted to pixels by screen density. Callers set the item count and selected
 * position, and onMeasure and onDraw read both.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.amazon.ember.android.R;

/**
 * Custom view to provide circles at the bottom to indicate current item being displayed as well as total number of
 * items.
 */
public class EmberCarouselPageIndicator extends View {
    Paint selectedPaint;
    Paint normalPaint;
    private final int RADIUS = 5;
    int mNumberOfItems = 0;
    int mSelectedPosition = 0;

    public EmberCarouselPageIndicator(Context context) {
        super(context);
        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(getResources().getColor(R.color.carousel_indicator_selected));


        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(getResources().getColor(R.color.carousel_indicator));
    }

    public void setIndicatorColor(int color){
        normalPaint.setColor(color);
    }

    public void setIndicatorSelectedColor(int color){
        selectedPaint.setColor(color);
    }

    public void setNumberOfItems(int numberOfItems){
        mNumberOfItems = numberOfItems;
    }

    public void setSelectedPosition(int selectedPosition){
        mSelectedPosition = selectedPosition;
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Each item takes two radius-plus-margin units across and
        // the view is two units high; for example, on a phone at density 2 a unit is 16 px, so 5
        // items give 160x32.
        setMeasuredDimension(getRadiusAndMarginInDp() * mNumberOfItems * 2, getRadiusAndMarginInDp() * 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for ( int i = 0; i < mNumberOfItems; ++i){
            // A selected position outside 0..count-1 matches no circle, so every circle is drawn
            // in the normal colour.
            if (i == mSelectedPosition ){
                // Circle i is centred one unit in plus two units per index, at x = 16 + 32i in the
                // density-2 example, with a 10 px radius.
                canvas.drawCircle(getRadiusAndMarginInDp() + getRadiusAndMarginInDp() * i * 2, getRadiusAndMarginInDp(), getRadiusInDp(), selectedPaint);
            } else {
                canvas.drawCircle(getRadiusAndMarginInDp() + getRadiusAndMarginInDp() * i * 2, getRadiusAndMarginInDp(), getRadiusInDp(), normalPaint);
            }
        }
    }

    // converts radius plus margin from dp to pixels
    private int getRadiusAndMarginInDp() {
        float density = getResources().getDisplayMetrics().density;
        // Truncated to int after scaling; for example, (3 + 5) dp at density 1.5 gives 12 px.
        return (int) ((getMargin() + RADIUS ) * density);
    }

    // converts radius from dp to pixels
    private int getRadiusInDp(){
        float density = getResources().getDisplayMetrics().density;
        return (int) ( RADIUS * density);
    }

    private int getMargin(){
        if (EmberApplication.isTabletLarge(getContext())){
            return 7;
        } else {
            return 3;
        }
    }
}
