/*
 * Binds a GroupViewHolder to a menu section header. The inject method resolves five required views
 * by id in source and assigns each one, cast to its declared widget type, to the holder field. The
 * reset method sets all five back to null so the holder stops keeping the views.
 */
package com.amazon.ember.android.ui.restaurants.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;

public class MenuSectionsListAdapter$GroupViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MenuSectionsListAdapter.GroupViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_section_title, "field 'menuSectionName'");
    target.menuSectionName = (EmberTextView) view;
    view = finder.findRequiredView(source, R.id.menu_section_description, "field 'menuSectionDescription'");
    target.menuSectionDescription = (EmberTextView) view;
    view = finder.findRequiredView(source, R.id.menu_section_container, "field 'menuSectionContainer'");
    target.menuSectionContainer = (RelativeLayout) view;
    // The drop-down arrow is an ImageView, unlike the text fields. If a view with this id has
    // another type, the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.menu_section_drop_down, "field 'menuSectionDropDown'");
    target.menuSectionDropDown = (ImageView) view;
    view = finder.findRequiredView(source, R.id.menu_section_available, "field 'menuSectionAvailable'");
    target.menuSectionAvailable = (EmberTextView) view;
  }

  public static void reset(MenuSectionsListAdapter.GroupViewHolder target) {
    target.menuSectionName = null;
    target.menuSectionDescription = null;
    target.menuSectionContainer = null;
    target.menuSectionDropDown = null;
    target.menuSectionAvailable = null;
  }
}
