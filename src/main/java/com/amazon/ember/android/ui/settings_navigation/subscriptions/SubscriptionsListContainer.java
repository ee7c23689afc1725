package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.text.TextUtils;

import com.amazon.ember.mobile.subscriptions.Subscription;
import com.amazon.ember.mobile.subscriptions.SubscriptionChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the data along with an enum for determining the type of view to be used
 * by the ListView
 */
public class SubscriptionsListContainer {
	@SuppressWarnings("javadoc")
	public enum ViewType {
		/**
		 * Ids serve as list view types, so they must stay distinct and lie between 0 and
		 * values().length - 1.
		 */
		SUBSCRIPTION(0), ADD_NEW_SUBSCRIPTION(1), ADDITIONAL_SUBSCRIPTIONS(2), HEADER(3), SPECIAL_SUBSCRIPTION(4);
		public int id; // list item type that will be used to create views

		ViewType(int idIn) {
			this.id = idIn;
		}
	}

	//Determines the type of viewholder to be used
	final ViewType type;
	
	/**
	 * Title displayed
	 */
	public final String title;

	/**
	 * Details displayed
	 */
	public final String details;
	
	/**
	 * Subscription that holds all the data
	 */
	public final Subscription subscription;	

	/**
	 * An item for a subscription. The details list the titles of the subscribed channels only, one per line
	 * 
	 * @param type
	 *            List item type
	 * @param subscription
	 *            subscription object
	 */
	public SubscriptionsListContainer(ViewType type, Subscription subscription) {
		this.type = type;
		this.subscription = subscription;
		this.title = subscription.getTitle();
		// Collects titles of subscribed channels only. For example, A subscribed, B not and C
		// subscribed gives "A\nC".
		List<String> subscribedChannels = new ArrayList<String>();
		for (SubscriptionChannel channel : subscription.getChannels()) {
			if (channel.isSubscribed()) {
				subscribedChannels.add(channel.getTitle());
			}
		}
		this.details = TextUtils.join("\n", subscribedChannels.toArray());
	}
	
	/**
	 * An item without a subscription, such as a header or the row for adding a new subscription
	 * 
	 * @param type
	 *            List item type
	 * @param title
	 *            Title of the list item
	 * @param details
	 *            Details of the list item
	 */
	public SubscriptionsListContainer(ViewType type, String title, String details) {
		this.type = type;
		// Header and add rows carry no subscription, so code must not read this field for them.
		this.subscription = null;
		this.title = title;
		this.details = details;
	}
}
