/*
 * Fills each row of a deal's option list with its title, price, an optional list value and
 * savings, and a buy or gift button. Which button shows depends on the gift flag set through
 * setGift. Rows are recycled through a Holder kept in the view tag. Buy and gift buttons share one
 * tap path. It checks connectivity, then either registers the device through AccountManager with
 * the listener passed in, asks for a passcode, or purchases directly. On the registration route, a
 * pending purchase is stored on the hosting DealOptionsActivity so it can complete when
 * registration reports back.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.DeviceUtils;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.ui.settings_navigation.PasscodeBuilder;
import com.amazon.ember.android.ui.settings_navigation.PasscodeHelper;
import com.amazon.ember.android.utils.PurchaseUtils;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.model.buyability.OptionBuyability;
import com.amazon.ember.mobile.model.buyability.OptionGiftBuyability;
import com.amazon.ember.mobile.model.deal.Option;

/**
 * Items are the deal's own option list, passed straight to ArrayAdapter, so getItem positions
 * follow that list's order.
 */
public class DealOptionsAdapter extends ArrayAdapter<Option> {

	private Activity activity;
	private LayoutInflater inflater;
    private CurrentDeal currentDeal;
    private String currencySymbol;
    /**
     * Read in getView on every bind, so a change made through setGift shows only on rows drawn
     * afterwards.
     */
    private boolean isGift;

    /**
     * Receives the result of registerDevice when a tap finds the device unregistered.
     */
    private AccountManager.AccountManagerListener accountManagerListener;

	public DealOptionsAdapter(final Activity activity, Context context,
                              CurrentDeal currentDeal, AccountManager.AccountManagerListener accountManagerListener) {
		super(context, R.layout.deal_options_list_item, currentDeal.getDeal().getOptions());
        this.currentDeal = currentDeal;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The currency symbol is looked up once for the current marketplace and reused for every
        // row's currency label and list value.
        this.currencySymbol = MarketplaceManager.INSTANCE.getCurrentMarketplace(getContext()).currencySymbol;
        this.accountManagerListener = accountManagerListener;
	}

	public View getView(final int rawPosition, View convertView, ViewGroup parent) {
		Holder holder;
        View optionsListItemView;
        Option option = getItem(rawPosition);
		
        // An option missing a purchase URL, title or price gets no row: getView returns null for
        // it and does not reuse the convertView.
        if(option != null && option.getPurchaseUrl() != null &&                   
           option.getTitle() != null && option.getPrice() != null)
        {
            optionsListItemView = convertView;
    		// Without a recycled view, a fresh row is inflated and its child views are cached in a
    		// Holder on the tag, so later binds skip findViewById.
    		if (optionsListItemView == null) {
    			optionsListItemView = inflater.inflate(R.layout.deal_options_list_item, parent, false);

                holder = new Holder();
    			holder.title       = (TextView)optionsListItemView.findViewById(R.id.title);
    			holder.price       = (TextView)optionsListItemView.findViewById(R.id.price);
    			holder.value       = (TextView)optionsListItemView.findViewById(R.id.value);
    			holder.savings     = (TextView)optionsListItemView.findViewById(R.id.savings);
    			holder.cannotBuy   = (TextView)optionsListItemView.findViewById(R.id.cannotBuy);
    			holder.buyOption   = (EmberButton)optionsListItemView.findViewById(R.id.buyOption);
               
                holder.cannotBuyGift = (TextView)optionsListItemView.findViewById(R.id.cannotBuyGift);
                holder.buyOptionGift = (EmberButton)optionsListItemView.findViewById(R.id.buyOptionGift);
                
                holder.buySection  = (ViewGroup)optionsListItemView.findViewById(R.id.buySection);
                holder.giftSection = (ViewGroup)optionsListItemView.findViewById(R.id.giftSection);
    			
    			holder.rowPriceBlock = (ViewGroup) optionsListItemView.findViewById(R.id.row_price_block);
    			holder.currency    = (EmberTextView)optionsListItemView.findViewById(R.id.row_currency);

    			optionsListItemView.setTag(holder);
    		} else {
    			holder = (Holder) optionsListItemView.getTag();
    		}
    	
            holder.currency.setText(currencySymbol);
    		holder.title.setText(option.getTitle());
    		holder.price.setText(option.getPriceDisplayString());
            

    		// The savings label has no Holder field, so it is looked up again on each bind.
    		if (currentDeal.getDeal().isHideSavingsAndValues()) {
                 optionsListItemView.findViewById(R.id.savingsLabel).setVisibility(View.GONE);
                 holder.value.setVisibility(View.GONE);
                 holder.savings.setVisibility(View.GONE);
    		} else {
                // (savings = list price - deal price) / list price
            	double dProcent = (double) (option.getValue().getAmount() - option.getPrice().getAmount());
            	long    procent = (long)Math.round(100.0 * dProcent / option.getValue().getAmount());
                holder.savings.setText(Long.toString(procent) + "%");
    			holder.value.setText(currencySymbol +option.getValueDisplayString());
    			// add strike through on price
    			holder.value.setPaintFlags(holder.value.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    		}
    		
            // Gift mode swaps the buy section for the gift section, and buyability is looked up by
            // option URL in the deal's gift map rather than its buy map.
            if (this.isGift) {
            	holder.giftSection.setVisibility(View.VISIBLE);
            	holder.buySection.setVisibility(View.GONE);
            	
                OptionGiftBuyability optionBuyability =
                        currentDeal.getGiftBuyability().getOptionGiftBuyability().get(option.getUrl());

                // Both gift controls start hidden because the view may be recycled; with no
                // buyability entry for this URL they stay hidden.
                holder.buyOptionGift.setVisibility(View.GONE);
                holder.cannotBuyGift.setVisibility(View.GONE);

                holder.buyOptionGift.setText(option.getGiftButtonText());

                if(optionBuyability != null) {
                    if(optionBuyability.isGiftable()) {
                        handleIsGiftableOption(option, holder, optionBuyability);
                    } else {
                        handleIsNotGiftableOption(holder, optionBuyability);
                    }
                }
            } else {
        		holder.giftSection.setVisibility(View.GONE);
            	holder.buySection.setVisibility(View.VISIBLE);
            	
                holder.buyOption.setText(option.getBuyButtonText());
                
                // Free options hide the price block on normal-size devices.
                if ((null != option.getPrice()) && (option.getPrice().getAmount() < 1L)) {
                    if ( DeviceUtils.getDeviceLayoutSize(getContext()) == DeviceUtils.DeviceSize.NORMAL ) {
                        holder.rowPriceBlock.setVisibility(View.GONE);
                    }
                } else {
                    holder.rowPriceBlock.setVisibility(View.VISIBLE);
                }

                OptionBuyability optionBuyability =
                        currentDeal.getBuyability().getOptionBuyability().get(option.getUrl());

                // Both controls are reset first. No status reason shows the buy button with a
                // purchase listener, a reason shows it as the cannot-buy text, and a missing entry
                // shows a fixed "Not available".
                holder.buyOption.setVisibility(View.GONE);
                holder.cannotBuy.setVisibility(View.GONE);

                if((optionBuyability != null) && (optionBuyability.getStatusReason() == null)) {
                    holder.buyOption.setVisibility(View.VISIBLE);
                    holder.buyOption.setOnClickListener(getNewPurchaseListener(option, false));
                } else if((optionBuyability != null) && (optionBuyability.getStatusReason() != null)) {
                    holder.cannotBuy.setText(optionBuyability.getStatusReason());
                    holder.cannotBuy.setVisibility(View.VISIBLE);
                } else {
                    holder.cannotBuy.setText("Not available");
                    holder.cannotBuy.setVisibility(View.VISIBLE);
                }
            }
        } else {
            optionsListItemView = null;
        }

		return optionsListItemView;
	}

    /**
     * Shows the status reason when it is non-empty, otherwise a fixed message; the gift button
     * stays hidden, as getView left it.
     */
    public void handleIsNotGiftableOption(Holder holder, OptionGiftBuyability optionBuyability) {
        if(!TextUtils.isEmpty(optionBuyability.getStatusReason())) {
            holder.cannotBuyGift.setText(optionBuyability.getStatusReason());
            holder.cannotBuyGift.setVisibility(View.VISIBLE);
        } else {
            holder.cannotBuyGift.setText("Gifting not available");
            holder.cannotBuyGift.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty status reason is shown in place of the gift button; the purchase listener is
     * attached to the button either way.
     */
    public void handleIsGiftableOption(Option option, Holder holder, OptionGiftBuyability optionBuyability) {
        if(!TextUtils.isEmpty(optionBuyability.getStatusReason())) {
            holder.cannotBuyGift.setText(optionBuyability.getStatusReason());
            holder.cannotBuyGift.setVisibility(View.VISIBLE);
        } else {
            holder.buyOptionGift.setVisibility(View.VISIBLE);
        }

        holder.buyOptionGift.setOnClickListener(getNewPurchaseListener(option, true));
    }

    /**
     * Builds the passcode callback. A correct passcode purchases the option and dismisses the
     * dialog, a failure only logs a warning, and back press does nothing, so the user stays on the
     * options screen.
     */
    private PasscodeBuilder.PasscodeListener getNewPasscodeListener(final Option option, final boolean isGift) {
        return new PasscodeBuilder.PasscodeListener() {

            @Override
            public void onSuccess(Dialog dialog, String password) {
               PurchaseUtils.purchaseOption(activity, option, isGift);
               dialog.dismiss();
            }

            @Override
            public void onFailed(Dialog dialog) {
                ALog.warn("Failed authorized on passcode");
            }

            @Override
            public void onBackPressed() {
                // Do nothing
            }
        };
    }

    /**
     * Builds the tap handler shared by buy and gift buttons; isGift is captured per button rather
     * than read from the adapter field at tap time.
     */
    private View.OnClickListener getNewPurchaseListener(final Option option, final boolean isGift) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(ConnectionStatus.isOnline(activity)) {
                    final PasscodeBuilder b = new PasscodeBuilder(activity);

                    // For an unregistered device, a pending purchase event is stored on the
                    // hosting activity, which must be a DealOptionsActivity for the cast.
                    // Registration then starts, and the purchase resumes through
                    // accountManagerListener's onComplete.
                    if (!AccountManager.getInstance().isDeviceRegistered()) {
                        if(activity != null) {
                            DealOptionsActivity act = (DealOptionsActivity) activity;
                            act.setPotentialPurchaseListener(PurchaseUtils.PurchaseDealOptionEvent.newPurchaseListener(option, isGift));
                        }

                        AccountManager.getInstance().registerDevice(activity, accountManagerListener);
                    } else if(PasscodeHelper.hasPasscode(activity) && PasscodeHelper.checkTimeConstraint(activity)) {
                        b.setType(1);
                        b.setListener(getNewPasscodeListener(option, isGift));
                        b.show();
                    } else {
                        // A direct purchase also finishes the activity, which the passcode route
                        // does not do.
                        PurchaseUtils.purchaseOption(activity, option, isGift);
                        activity.finish();
                    }
                } else {
                    NoInternetAlert.showDialog(activity);
                }
            }
        };
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean isGift) {
        this.isGift = isGift;
    }

	/**
	 * View references for one row, stored as the row's tag and filled once when the row is
	 * inflated.
	 */
	protected static class Holder {
		protected TextView title;
        protected TextView price;
        protected TextView value;
		protected TextView savings;
		protected TextView cannotBuy;
		protected EmberButton buyOption;

        protected TextView cannotBuyGift;
        protected EmberButton buyOptionGift;

        protected ViewGroup buySection;
        protected ViewGroup giftSection;


        protected ViewGroup rowPriceBlock;
  		protected EmberTextView currency;
	}

}
