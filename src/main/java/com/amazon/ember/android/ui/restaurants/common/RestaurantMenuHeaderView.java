/*
 * Builds, in code, a vertical header with a bold italic menu name, a smaller ordering-hours line
 * in the secondary text color, and a divider; the header starts hidden. Visibility applies to the
 * whole header, not to single rows. Each setter hides the view on null or empty text and shows it
 * otherwise, so whichever setter was called last decides. All three constructors, including the
 * two used when inflating from XML, run the same setup.
 */
package com.amazon.ember.android.ui.restaurants.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;

public class RestaurantMenuHeaderView extends LinearLayout {

    private EmberTextView mMenuName;
    private EmberTextView mOrderingHours;

    /**
     * The three-argument LinearLayout constructor exists only from API 11 on.
     */
    @TargetApi(11)
    public RestaurantMenuHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public RestaurantMenuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public RestaurantMenuHeaderView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Builds the menu name and ordering hours rows followed by a divider.
     */
    private void initialize(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.midBackground));
        // Stays hidden until a setter receives non-empty text.
        setVisibility(View.GONE);
        setOrientation(LinearLayout.VERTICAL);

        //children will define own top/bottom padding
        int padding = getResources().getDimensionPixelSize(R.dimen.default_spacing);
        // This spacing becomes the top padding of the name and the bottom padding of the hours, so
        // the pair is framed with no padding between them.
        int topBottomPadding = getResources().getDimensionPixelSize(R.dimen.small_spacing);

        mMenuName = new EmberTextView(context);
        mMenuName.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMenuName.setGravity(Gravity.CENTER);
        mMenuName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMenuName.setTypeface(mMenuName.getTypeface(), Typeface.BOLD_ITALIC);
        mMenuName.setGravity(Gravity.LEFT);
        mMenuName.setPadding(padding, topBottomPadding, padding, 0);
        addView(mMenuName);

        mOrderingHours = new EmberTextView(context);

        mOrderingHours.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mOrderingHours.setGravity(Gravity.CENTER);
        mOrderingHours.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mOrderingHours.setTypeface(mOrderingHours.getTypeface(), Typeface.NORMAL);
        // Reads the color through the passed context's resources, while the rest of the setup uses
        // the view's own getResources.
        mOrderingHours.setTextColor(context.getResources().getColor(R.color.secondary_text_color));
        mOrderingHours.setGravity(Gravity.LEFT);
        mOrderingHours.setPadding(padding, 0, padding, topBottomPadding);
        addView(mOrderingHours);

        View divider = new View(context);
        LinearLayout.LayoutParams divLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        divLayout.height = getResources().getDimensionPixelSize(R.dimen.restaurant_divider_width);
        divider.setLayoutParams(divLayout);
        addView(divider);
    }

    public void setMenuName(String menuName) {
        if (TextUtils.isEmpty(menuName)) {
            // Hides the whole header, including hours already set. The old name text stays in
            // mMenuName, so a later non-empty setOrderingHours shows it again.
            setVisibility(View.GONE);
        }
        else {
            mMenuName.setText(menuName);
            setVisibility(View.VISIBLE);
        }
    }

    public void setOrderingHours(String orderingHours) {
        if (TextUtils.isEmpty(orderingHours)) {
            // Likewise, setMenuName("Lunch") followed by setOrderingHours(null) hides the header
            // even though the name is set, and the earlier hours text is kept rather than cleared.
            setVisibility(View.GONE);
        }
        else {
            mOrderingHours.setText(orderingHours);
            setVisibility(View.VISIBLE);
        }
    }

}
