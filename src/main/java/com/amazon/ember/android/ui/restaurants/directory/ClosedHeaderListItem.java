package com.amazon.ember.android.ui.restaurants.directory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item implementation for restaurant directory header for closed restaurants. 
 */
public class ClosedHeaderListItem extends ListItem {
  
  /**
   * View type ids must be distinct and below RestaurantDirectoryAdapter.getViewTypeCount, which
   * returns 5.
   */
  public static final int VIEW_TYPE_ID = 2;
  
  String mClosedHeaderText = "";
  
  public ClosedHeaderListItem(String closedHeaderText) {
    this.mClosedHeaderText = closedHeaderText;
  }

  @Override
  protected int getLayout() {
    return R.layout.restaurants_closed_section_header;
  }

  @Override
  protected Object getViewHolder(View v) {
    ViewHolder vh = new ViewHolder();
    vh.closedSectionHeader = (TextView) v.findViewById(R.id.closed_section_header);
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
    // The tag is the holder built by getViewHolder, so the cast holds only while the layout
    // matches.
    TextView sectionHeaderView = vh.closedSectionHeader;

    // Fill out the views with relevant data. 
    sectionHeaderView.setText(mClosedHeaderText);

    return returnView;
  }

  @Override
  public int getViewTypeId() {
    return VIEW_TYPE_ID;
  }
  
  private static class ViewHolder {    
    TextView closedSectionHeader;
  }

}
