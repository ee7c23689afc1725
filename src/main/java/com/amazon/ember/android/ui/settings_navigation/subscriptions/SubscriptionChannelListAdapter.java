/*
 * Binds each subscription channel to a list row showing a title, an on/off toggle, either cadence
 * radio buttons or a bracketed cadence label, and an optional description. Toggle and radio
 * changes call subscribe or unsubscribe on the owning fragment with a URL read from the changed
 * view's tag. Rows are recycled, so each bind resets text, visibility, listeners and child buttons
 * instead of assuming a freshly inflated row.
 */
package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.android.ui.view_utils.ViewHolder;
import com.amazon.ember.mobile.subscriptions.CadenceOption;
import com.amazon.ember.mobile.subscriptions.SubscriptionChannel;

import java.util.List;

public class SubscriptionChannelListAdapter extends EmberAdapter<SubscriptionChannel> {
    /**
     * Receives the subscribe and unsubscribe calls made by row listeners.
     */
    private SubscriptionChannelListFragment mFragment;

    public SubscriptionChannelListAdapter(SubscriptionChannelListFragment fragment, List<SubscriptionChannel> channels) {
        super(fragment.getActivity(), R.layout.subscription_channel_list_item);

        clearAndAddAll(channels);

        mFragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the state of its last channel, so every branch below must overwrite
        // what it touches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subscription_channel_list_item, parent, false);
        }

        SubscriptionChannel channel = getItem(position);

        // A null item returns the row as inflated or as last bound, with no listeners changed.
        if (channel == null) {
            return convertView;
        }

        TextView title = (TextView)ViewHolder.getViewById(convertView, R.id.title);
        title.setText(channel.getTitle());

        ToggleButton onOffToggleButton = (ToggleButton)ViewHolder.getViewById(convertView, R.id.togglebutton);
        // The tag lets the listener read the channel bound at the moment of the click.
        onOffToggleButton.setTag(channel);
        // Clearing the old listener first stops setChecked from firing a previous binding's
        // listener and sending a subscribe or unsubscribe request merely because a recycled row
        // was redrawn.
        onOffToggleButton.setOnCheckedChangeListener(null);
        onOffToggleButton.setChecked(channel.isSubscribed());
        onOffToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final SubscriptionChannel subscriptionChannel = (SubscriptionChannel) buttonView.getTag();
                // Checking subscribes through the channel's subscribe URL, and unchecking
                // unsubscribes through its unsubscribe URL.
                if (isChecked) {
                    mFragment.subscribe(subscriptionChannel.getSubscribeUrl());
                }
                else {
                    mFragment.unsubscribe(subscriptionChannel.getUnsubscribeUrl());
                }
            }
        });

        TextView cadenceTextView = (TextView)ViewHolder.getViewById(convertView, R.id.cadence);
        RadioGroup cadenceRadioGroup = (RadioGroup)ViewHolder.getViewById(convertView, R.id.cadence_options);

        // A null or empty option list falls through to the plain cadence label instead.
        if (channel.getCadenceOptions() != null && !channel.getCadenceOptions().isEmpty()) {
            // This channel has a list of cadence options to select
            cadenceTextView.setVisibility(View.GONE);
            cadenceRadioGroup.setVisibility(View.VISIBLE);

            // For example, three options stack vertically, while one or two sit side by side.
            if (channel.getCadenceOptions().size() > 2) {
                cadenceRadioGroup.setOrientation(RadioGroup.VERTICAL);
            }
            else {
                cadenceRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
            }
            // Drops the buttons left by an earlier binding of this row before adding the current
            // channel's options.
            cadenceRadioGroup.removeAllViews();
            for (CadenceOption cadenceOption : channel.getCadenceOptions()) {
                RadioButton cadenceOptionRadioButton = new RadioButton(getContext());
                cadenceOptionRadioButton.setText(cadenceOption.getTitle());
                // The option's own subscribe URL is what the fragment later matches against the
                // channel's cadence options.
                cadenceOptionRadioButton.setTag(cadenceOption.getSubscribeUrl());
                cadenceOptionRadioButton.setOnCheckedChangeListener(null);
                // An option is checked only while the channel is subscribed and its id equals the
                // channel's cadence, so an unsubscribed channel shows no selection even when a
                // cadence is set.
                cadenceOptionRadioButton.setChecked(channel.isSubscribed() && cadenceOption.getId().equals(channel.getCadence()));
                cadenceOptionRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton radioButton, boolean isChecked) {
                        final String url = (String) radioButton.getTag();
                        // Deselecting does nothing, because selecting another option already
                        // subscribes with that option's URL.
                        if (isChecked) {
                            mFragment.subscribe(url);
                        }
                    }
                });
                cadenceRadioGroup.addView(cadenceOptionRadioButton);
            }
        }
        else {
            // A null or empty cadence hides the label, and otherwise a cadence such as "weekly" is
            // shown as "(weekly)".
            if (TextUtils.isEmpty(channel.getCadence())) {
                cadenceTextView.setVisibility(View.GONE);
            }
            else {
                cadenceTextView.setVisibility(View.VISIBLE);
                cadenceTextView.setText("(" + channel.getCadence() + ")");
            }
            cadenceRadioGroup.setVisibility(View.GONE);
        }

        TextView descriptionTextView = (TextView)ViewHolder.getViewById(convertView, R.id.description);
        // A null or empty description hides its view, so a recycled row does not keep an earlier
        // channel's text.
        if (TextUtils.isEmpty(channel.getDescription())) {
            descriptionTextView.setVisibility(View.GONE);
        }
        else {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(channel.getDescription());
        }

        return convertView;
    }
}
