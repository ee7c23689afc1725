package com.amazon.ember.android.thirdparty.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu view lying behind the content. Showing the menu moves the content aside so that only a
 * strip of it (the behind offset) stays visible; a tap on that strip closes the menu again.
 * There is no dragging and no animation.
 */
public class SlidingMenu extends FrameLayout {

    /** Sides the menu can be on. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /** Touch modes of the content: any mode but NONE lets a tap on the content close the menu. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View mMenu;
    private View mContent;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadow;
    private float mFadeDegree;
    private final Paint mFadePaint = new Paint();
    private boolean mMenuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    /**
     * Removing the old menu first keeps a single menu child.
     */
    public void setMenu(View menu, ViewGroup.LayoutParams params) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        // Index 0 keeps the menu behind the content.
        addView(menu, 0, params);
        applyState();
    }

    public void setContent(View content, ViewGroup.LayoutParams params) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        // Added last, so the content is drawn and touched above the menu.
        addView(content, params);
        applyState();
    }

    public void setMode(int mode) {
        mMode = mode;
        // The layout pass moves the content to the new side in onLayout.
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /** How much of the content stays visible while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** The shadow is drawn along the content's edge while the menu shows. */
    public void setShadowDrawable(int resId) {
        mShadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** How much the visible strip of content is darkened while the menu shows, 0 to 1. */
    public void setFadeDegree(float degree) {
        // Clamped to 0..1. For example, 0.35 gives alpha 89 (89.25 truncated).
        mFadeDegree = Math.max(0f, Math.min(1f, degree));
        mFadePaint.setColor(Color.argb((int) (mFadeDegree * 255), 0, 0, 0));
        invalidate();
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        applyState();
    }

    public void showContent() {
        mMenuShowing = false;
        applyState();
    }

    public void toggle() {
        mMenuShowing = !mMenuShowing;
        applyState();
    }

    private void applyState() {
        if (mMenu != null) {
            // INVISIBLE rather than GONE, so FrameLayout still measures and lays out the hidden
            // menu.
            mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
        }
        if (mContent != null) {
            // Before the first layout the width is 0, so nothing moves until onLayout reapplies
            // this. Example: width 1080 and offset 150 shift the content 930 px, leaving a 150 px
            // strip. An offset wider than the view gives no shift.
            int offset = mMenuShowing ? Math.max(0, getWidth() - mBehindOffset) : 0;
            mContent.setTranslationX(mMode == RIGHT ? -offset : offset);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMenu != null) {
            // FrameLayout turns plain ViewGroup params into its own when a view is added, so this
            // cast holds.
            LayoutParams params = (LayoutParams) mMenu.getLayoutParams();
            // Same width as the content's shift, so the menu fills exactly the uncovered part.
            params.width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset);
            params.gravity = (mMode == RIGHT) ? Gravity.RIGHT : Gravity.LEFT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The content's offset follows the width, e.g. after a rotation.
        applyState();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mMenuShowing || mContent == null) {
            return;
        }
        // Translation does not change getLeft or getRight, so it is added to find where the
        // content is drawn.
        int contentLeft = (int) (mContent.getLeft() + mContent.getTranslationX());
        int contentRight = (int) (mContent.getRight() + mContent.getTranslationX());
        if (mFadeDegree > 0f) {
            // Clipped to this view, so only the visible strip is darkened.
            canvas.drawRect(Math.max(contentLeft, 0), 0, Math.min(contentRight, getWidth()), getHeight(), mFadePaint);
        }
        if (mShadow != null && mShadowWidth > 0) {
            if (mMode == RIGHT) {
                // The shadow lies just outside the content edge that faces the menu.
                mShadow.setBounds(contentRight, 0, contentRight + mShadowWidth, getHeight());
            } else {
                mShadow.setBounds(contentLeft - mShadowWidth, 0, contentLeft, getHeight());
            }
            mShadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking touches on the visible strip keeps them from the content's own views while the
        // menu shows.
        return isOnContent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isOnContent(ev)) {
            return super.onTouchEvent(ev);
        }
        // Every event of the gesture is consumed, the DOWN included, so the UP arrives here.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }

    private boolean isOnContent(MotionEvent ev) {
        if (!mMenuShowing || mContent == null || mTouchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        // Converts back to untranslated coordinates to compare with the layout bounds.
        float x = ev.getX() - mContent.getTranslationX();
        return x >= mContent.getLeft() && x < mContent.getRight();
    }
}
