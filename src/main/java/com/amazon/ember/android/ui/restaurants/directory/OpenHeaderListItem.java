package com.amazon.ember.android.ui.restaurants.directory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item implementation for restaurant directory header for open restaurants. 
 */
public class OpenHeaderListItem extends ListItem {
  
  /**
   * View type ids must be distinct and below RestaurantDirectoryAdapter.getViewTypeCount.
   */
  public static final int VIEW_TYPE_ID = 0;
  
  String mOpenHeaderText = "";
  
  public OpenHeaderListItem(String openHeaderText) {
    this.mOpenHeaderText = openHeaderText;
  }

  @Override
  protected int getLayout() {
    return R.layout.restaurants_open_section_header;
  }

  @Override
  protected Object getViewHolder(View v) {
    ViewHolder vh = new ViewHolder();
    vh.openSectionHeader = (TextView) v.findViewById(R.id.open_section_header);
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
    TextView sectionHeaderView = vh.openSectionHeader;

    // Fill out the views with relevant data. 
    sectionHeaderView.setText(mOpenHeaderText);

    return returnView;
  }

  @Override
  public int getViewTypeId() {
    return VIEW_TYPE_ID;
  }
  
  private static class ViewHolder {    
    TextView openSectionHeader;
  }

}
