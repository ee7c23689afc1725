package com.amazon.ember.android.ui.restaurants.directory;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

/**
 * Adapter implementation for search restaurant page. 
 */
public class RestaurantDirectoryAdapter extends ListItemAdapter {

  public RestaurantDirectoryAdapter(Context context) {
    super(context);
  }

  /**
   * List is enabled only for Restaurant List Items at present.
   */
  @Override
  public boolean isEnabled(int position) {
    // Only restaurant rows can be clicked; header and address rows are not selectable.
    return (getItemViewType(position) == RestaurantListItem.VIEW_TYPE_ID);
  }

  /**
   * This method provides information as to what ListItems are currently part of view. Implementation is specific to the fact that we are using five different
   * kinds of views in our ListView. Update to the method when different views are added/removed from ListView.
   *
   * For details, see {@link ListItemAdapter}.
   */
  @Override
  public int getViewTypeCount() {
    // Every list item's view type id must be below this count, or view recycling fails.
    return 5;
  }



}
