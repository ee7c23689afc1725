/*
 * A list row that displays one section header string. It supplies its layout and builds a holder
 * with the header TextView. On each getView it writes the stored text into that holder. getView
 * relies on the view returned by super.getView carrying that holder as its tag.
 */
package com.amazon.ember.android.ui.restaurants.directory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * An open categories header list item in the location list. 
 */
public class SearchHeaderListItem extends ListItem {
	
	public static final int VIEW_TYPE_ID = 4;
	/**
	 * The empty default is always replaced by the constructor argument, which may itself be null.
	 */
	String mOpenHeaderText = "";
	
	public SearchHeaderListItem(String openHeaderText) {
		mOpenHeaderText = openHeaderText;
	}
	
	@Override
	protected int getLayout() {
		return R.layout.restaurants_search_section_header;
	}

	@Override
	protected Object getViewHolder(View v) {
		ViewHolder vh = new ViewHolder();
		vh.openSectionHeader = (TextView) v.findViewById(R.id.open_section_header);

		return vh;
	}
	
	public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
		View returnView = super.getView(convertView, inflater, parentView);
		// The cast assumes the tag was set from getViewHolder; a convert view from another item
		// type would fail here.
		ViewHolder vh = (ViewHolder) returnView.getTag();
		
		TextView sectionHeaderView = vh.openSectionHeader;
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
