package com.amazon.ember.android.ui.restaurants.directory;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item implementation for displaying the input address on the directory screen.
 */
public class InputAddressListItem extends ListItem {
  
  /**
   * View type ids must be distinct and below RestaurantDirectoryAdapter.getViewTypeCount.
   */
  public static final int VIEW_TYPE_ID = 4;
  
  private static final String CHANGE = "change";
  
  private String mDisplayAddress = "";
  
  private View.OnClickListener mOnClickListener;
  
  public InputAddressListItem(String displayAddress, View.OnClickListener onClickListener) {
    this.mDisplayAddress = displayAddress;
    this.mOnClickListener = onClickListener;
  }

  @Override
  protected int getLayout() {
    return R.layout.restaurants_input_address_list_item;
  }

  @Override
  protected Object getViewHolder(View v) {
    ViewHolder vh = new ViewHolder();
    vh.displayAddress = (EmberTextView) v.findViewById(R.id.display_address);
    return vh;
  }
  
  /**
   * Fills the contents of a given view with relevant data from this entity.
   */
  public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
    // Reuse the view that was provided to us, inflating one if one was not provided.
    View returnView = super.getView(convertView, inflater, parentView);

    // Fetch all the View related to this entity.
    ViewHolder vh = (ViewHolder) returnView.getTag();
    TextView displayAddressView = vh.displayAddress;

    // Fill out the views with relevant data. 
    SpannableString spannableDisplayAddress = new SpannableString(mDisplayAddress + " (" + CHANGE + ")");
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        // Clicks are forwarded to the listener given at construction; a null listener throws here.
        mOnClickListener.onClick(view);
      }
    };
    // The span covers "change" alone, from just after "(" to just before the closing ")", which is
    // the final character; for the 18-character text above that is 12 to 17.
    spannableDisplayAddress.setSpan(clickableSpan, spannableDisplayAddress.length() - 1 - CHANGE.length(), spannableDisplayAddress.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    displayAddressView.setText(spannableDisplayAddress);
    // Without a link movement method the clickable span does not get touch events.
    displayAddressView.setMovementMethod(LinkMovementMethod.getInstance());

    return returnView;
  }

  @Override
  public int getViewTypeId() {
    return VIEW_TYPE_ID;
  }
  
  private static class ViewHolder {    
    EmberTextView displayAddress;
  }

}
