/*
 * Builds a full-width list cell showing a category image with an optional title and subtitle. The
 * constructor inflates the layout, fixes the cell's size from the screen width and binds the three
 * child views, so configureCell works only after construction has run inflateView. configureCell
 * loads the image through Picasso and shows or hides each text view depending on whether its text
 * is empty.
 */
package com.amazon.ember.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.utils.Images;
import com.squareup.picasso.Picasso;

public class CategoryBrowseListItem extends FrameLayout {
  TextView titleView;
  ImageView imageView;
  TextView subtitleView;

  public CategoryBrowseListItem(final Context context) {
    super(context);
    inflateView(context);
  }

  protected void inflateView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaching to this FrameLayout makes the layout's views its children, which the findViewById
    // calls below rely on.
    inflater.inflate(R.layout.category_browse_list_item, this, true);

    setLayoutParams(getRatioAdjustedLayout());

    imageView = (ImageView) findViewById(R.id.img);
    titleView = (TextView) findViewById(R.id.category_title);
    subtitleView = (TextView) findViewById(R.id.category_subtitle);
  }

  /**
   * Hides an empty title or description, and shows it again when a reused cell has one.
   */
  public void configureCell(String title, String description, String imageURL) {
    // The placeholder shows both while the image loads and if loading fails.
    Picasso.with(getContext()).load(Images.getDealHeroListCellImageUrl(getContext(), imageURL))
        .placeholder(R.drawable.deal_list_hero_image_placeholder)
        .error(R.drawable.deal_list_hero_image_placeholder).into(imageView);
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title.toUpperCase());
      titleView.setVisibility(VISIBLE);
    } else {
      titleView.setVisibility(GONE);
    }

    if (!TextUtils.isEmpty(description)) {
      subtitleView.setText(description);
      subtitleView.setVisibility(VISIBLE);
    } else {
      subtitleView.setVisibility(GONE);
    }
  }

  /** Creates list layout params matched to a 2.5:1 screen width ratio */
  private AbsListView.LayoutParams getRatioAdjustedLayout() {
    DisplayMetrics screenDimens = getResources().getDisplayMetrics();
    // calculate the height based on 2.5:1 ratio with width. Extra bit of
    // padding on bottom
    int height = (int) (screenDimens.widthPixels / 2.5) + 10;
    // Example: a 1080 px wide screen gives (int)(1080 / 2.5) + 10 = 432 + 10 = 442 px of height.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(screenDimens.widthPixels, height);
    return lp;
  }

}
