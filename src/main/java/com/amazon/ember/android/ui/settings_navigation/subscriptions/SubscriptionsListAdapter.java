/*
 * Turns a fetched list of subscriptions into list rows and draws them on the subscriptions screen.
 * refresh drops Kindle push channels and sorts subscriptions into geo-based and special groups. It
 * then rebuilds the rows in order: a geo header and geo rows, an add-new row, and a special header
 * and special rows. getView inflates a layout for each row type, fills it through the ViewHolder
 * and picks a curved background from the row's place in its group. Toggling a special row calls
 * the owning fragment to subscribe or unsubscribe.
 */
package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.mobile.subscriptions.Subscription;
import com.amazon.ember.mobile.subscriptions.SubscriptionChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscriptionsListAdapter extends EmberAdapter<SubscriptionsListContainer> {
	private ArrayList<Subscription> specialSubscriptions;
	private ArrayList<Subscription> geoSubscriptions;
	/**
	 * Receives the subscribe and unsubscribe calls made when a row's toggle changes.
	 */
	private SubscriptionsListFragment mFragment;

	public SubscriptionsListAdapter(final Context context, SubscriptionsListFragment fragment) {
		super(context, R.layout.subscription_list_item);
		specialSubscriptions = new ArrayList<Subscription>();
		geoSubscriptions = new ArrayList<Subscription>();
		mFragment = fragment;
	}

	public List<Subscription> getSpecialSubscriptions() {
		return specialSubscriptions;
	}

	/**
	 * We hold the subscriptions in two lists - one for special subscriptions,
	 * one for geo based subscriptions
	 */
	public synchronized void refresh(List<Subscription> fetchedList) {
		clearAll();
		// New lists are made instead of clearing the old ones, so a list returned earlier by
		// getSpecialSubscriptions keeps its old contents.
		specialSubscriptions = new ArrayList<Subscription>();
		geoSubscriptions = new ArrayList<Subscription>();

		for (final Subscription subscription : fetchedList) {
			// filter out unnecessary notifications based on the device type
			filterSubscriptionChannels(subscription);
			// A subscription left with no channels after filtering gets no row, which lets getView
			// read channel 0 of a special subscription without a check.
			if (!subscription.getChannels().isEmpty()) {
				if (subscription.isIsGeoBased()) {
					geoSubscriptions.add(subscription);
				} else {
					specialSubscriptions.add(subscription);
				}
			}
		}

		if (!geoSubscriptions.isEmpty()) {
			// header separating geo based subscriptions
			append(new SubscriptionsListContainer(SubscriptionsListContainer.ViewType.HEADER, getContext()
					.getString(R.string.geoSubscriptions), null));
			for (Subscription subscription : geoSubscriptions) {
				append(new SubscriptionsListContainer(SubscriptionsListContainer.ViewType.SUBSCRIPTION, subscription));
			}
		}

		// Add new subscription
		append(new SubscriptionsListContainer(SubscriptionsListContainer.ViewType.ADD_NEW_SUBSCRIPTION, null, null));

		if (!specialSubscriptions.isEmpty()) {
			// header separating additional Subscriptions
			append(new SubscriptionsListContainer(SubscriptionsListContainer.ViewType.HEADER, getContext().getString(
					R.string.additionalSubscriptions), null));
			for (Subscription subscription : specialSubscriptions) {
				append(new SubscriptionsListContainer(SubscriptionsListContainer.ViewType.SPECIAL_SUBSCRIPTION,
						subscription));
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * A null view is ignored because each layout holds only some views; a null string hides the
	 * view, while any other string, even an empty one, shows it.
	 */
	private static void setTextWithVisibility(TextView textToSet, String stringValue) {
		if (textToSet != null) {
			textToSet.setText(stringValue);
			if (stringValue == null) {
				textToSet.setVisibility(View.GONE);
			} else {
				textToSet.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The add-new row counts as a header here, so it closes the group above it and never gets a
	 * curved group background.
	 */
	private boolean isHeader(final int position) {
		SubscriptionsListContainer item = mItems.get(position);
		return item.type == SubscriptionsListContainer.ViewType.HEADER
				|| item.type == SubscriptionsListContainer.ViewType.ADD_NEW_SUBSCRIPTION;
	}

	private boolean isLastInGroup(final int position) {
		// For rows [HEADER, SUB a, SUB b, ADD_NEW, HEADER, SPECIAL c], position 1 is not last,
		// position 2 is last because ADD_NEW follows it, and position 5 is last as the final
		// index; the size check comes first so position + 1 is never read past the end.
		return (!isHeader(position)) && (position == mItems.size() - 1 || isHeader(position + 1));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The list view recycles a row only into a row of the same view type, from
		// getItemViewType, so the holder in the tag always matches the inflated layout.
		if (convertView == null) {
			switch (mItems.get(position).type) {
			case HEADER:
				convertView = inflater.inflate(R.layout.settings_list_item_header, parent, false);
				break;
			case SPECIAL_SUBSCRIPTION:
				convertView = inflater.inflate(R.layout.subscription_channel_group_list_item, parent, false);
				break;
			case ADD_NEW_SUBSCRIPTION:
				convertView = inflater.inflate(R.layout.subscription_list_add_item, parent, false);
				break;
			case SUBSCRIPTION:
			default:
				convertView = inflater.inflate(R.layout.subscription_list_item, parent, false);
				break;
			}

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SubscriptionsListContainer item = getItem(position);

		switch (mItems.get(position).type) {
		case HEADER:
			setTextWithVisibility(holder.header, item.title);
			break;
		case SPECIAL_SUBSCRIPTION:
			setTextWithVisibility(holder.title, item.title);
			final SubscriptionChannel subscriptionChannel = item.subscription.getChannels().get(0);
			setTextWithVisibility(holder.cadence, String.format("(%s)", subscriptionChannel.getCadence()));
			setTextWithVisibility(holder.details, subscriptionChannel.getDescription());
			// The channel is kept on the toggle so the listener reads the channel this row shows
			// now, even after the view is recycled.
			holder.toggle.setTag(subscriptionChannel);
			// The old listener is removed before setChecked; otherwise binding a recycled row
			// would send a subscribe or unsubscribe request.
			holder.toggle.setOnCheckedChangeListener(null);
			holder.toggle.setChecked(subscriptionChannel.isSubscribed());
			holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SubscriptionChannel subscriptionChannel = (SubscriptionChannel) buttonView.getTag();
					if (isChecked) {
						mFragment.subscribe(subscriptionChannel.getSubscribeUrl());
					} else {
						mFragment.unsubscribe(subscriptionChannel.getUnsubscribeUrl());
					}
				}
			});
			break;
		case ADD_NEW_SUBSCRIPTION:
			break;
		case SUBSCRIPTION:
		default:
			setTextWithVisibility(holder.title, item.title);
			setTextWithVisibility(holder.details, item.details);
			break;
		}

		// Headers and the add-new row keep their own background, and layouts without the curved
		// frame leave background null.
		if (holder.background != null && !isHeader(position)) {
			if (isLastInGroup(position)) {
				holder.background.setBackgroundResource(R.drawable.group_curved_bottom_selector);
			} else {
				holder.background.setBackgroundResource(R.drawable.group_curved_middle_selector);
			}
		}
		return convertView;
	}

	/**
	 * On Kindle devices, removes the push notification channels from the subscription.
	 */
	private void filterSubscriptionChannels(Subscription subscription) {
		// Filtering runs only on Kindle devices and matches the channel title without regard to
		// case, so a title such as "Push Alerts" is removed through the iterator of the list that
		// getChannels returns.
		if (EmberApplication.isKindle) {
			Iterator<SubscriptionChannel> channelIterator = subscription.getChannels().iterator();
			// remove all the channels whose title mentions push notifications
			while (channelIterator.hasNext()) {
				if (channelIterator.next().getTitle().toLowerCase().contains("push")) {
					channelIterator.remove();
				}
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		// Returns five, one for each ViewType, and each type id lies between 0 and 4, as
		// getItemViewType must.
		return SubscriptionsListContainer.ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return mItems.get(position).type.id;
	}

	/**
	 * View holder
	 */
	@SuppressWarnings("javadoc")
	protected static class ViewHolder {
		@InjectView(R.id.row_title)
		@Optional
		public TextView title;

		@InjectView(R.id.row_details)
		@Optional
		public TextView details;

		@InjectView(R.id.text1)
		@Optional
		public TextView header;

		@InjectView(R.id.cadence)
		@Optional
		public TextView cadence;

		@InjectView(R.id.togglebutton)
		@Optional
		public ToggleButton toggle;

		@InjectView(R.id.curved_group_background)
		@Optional
		public FrameLayout background;

		/**
		 * Fills the fields by id from the given row view; any field whose id the layout lacks
		 * stays null.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
