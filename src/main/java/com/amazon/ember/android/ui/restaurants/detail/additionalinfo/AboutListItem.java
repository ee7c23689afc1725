/*
 * A list row that shows a restaurant description and reveals a separate read-more label only when
 * the description is cut off with an ellipsis. getView binds the text and hides the label. It then
 * checks the TextView's Layout at once if it exists, or waits for the next global layout pass and
 * checks then. showReadMoreIfNecessary decides from the last laid-out line.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.os.Build;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

public class AboutListItem extends ListItem {

    public static final int VIEW_TYPE_ID = 1;


    private final String mDescription;

    public AboutListItem(String description) {
        mDescription = description;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_about_list_item;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();
        vh.fullDescription = (TextView) v.findViewById(R.id.description);
        vh.readMore = (TextView) v.findViewById(R.id.read_more);

        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);

        final ViewHolder vh = (ViewHolder) returnView.getTag();
        vh.fullDescription.setText(mDescription);
        // The label is hidden on every bind, so a recycled row that showed it for a longer
        // description does not keep it. INVISIBLE still reserves the label's space, so the row
        // height does not change.
        vh.readMore.setVisibility(View.INVISIBLE);

        // getLayout is null until the TextView has been laid out, as on a freshly inflated row, so
        // in that case the check is deferred to a global layout listener.
        Layout fullDescriptionLayout = vh.fullDescription.getLayout();
        if (fullDescriptionLayout != null) {
            showReadMoreIfNecessary(fullDescriptionLayout, vh.readMore);
        } else {
            ViewTreeObserver vto = vh.fullDescription.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Layout fullDescriptionLayout = vh.fullDescription.getLayout();
                    if (fullDescriptionLayout != null) {
                        showReadMoreIfNecessary(fullDescriptionLayout, vh.readMore);
                    }
                    // The listener removes itself after its first call, so the deferred check runs
                    // once per bind. Below API 16 only the older removeGlobalOnLayoutListener name
                    // exists.
                    ViewTreeObserver obs = vh.fullDescription.getViewTreeObserver();
                    if (Build.VERSION.SDK_INT < 16) {
                        obs.removeGlobalOnLayoutListener(this);
                    } else {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        return returnView;
    }

    /**
     * Only the last line is checked. For example, with a 3-line layout, getEllipsisCount(2) > 0
     * means text was cut there and the label is shown. A layout with zero lines leaves the label
     * as getView set it. This method only ever shows the label and never hides it.
     */
    private void showReadMoreIfNecessary(Layout fullDescriptionLayout, TextView readMoreTextView) {
        int lines = fullDescriptionLayout.getLineCount();
        if (lines > 0) {
            if (fullDescriptionLayout.getEllipsisCount(lines - 1) > 0) {
                readMoreTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getDescription() {
        return mDescription;
    }

    private static class ViewHolder {
        TextView fullDescription;
        TextView readMore;
    }
}
