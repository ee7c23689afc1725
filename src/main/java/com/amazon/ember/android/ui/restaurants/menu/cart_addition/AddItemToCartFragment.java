/*
 * Builds a screen for customizing one menu item and sending it to the restaurant cart. It fetches
 * restaurant details, finds the item, and stacks quantity, size, option-group and
 * special-instruction views in a scroll view while keeping a running total price. The same
 * fragment either adds a new cart line or updates an existing one, depending on which factory
 * created it. The details response fills the size list, the radio list and the checkbox map, and
 * the click listeners, the price calculation and both request builders all read them. Adding
 * passes a restaurant-conflict check and, once the cart was cleared for a conflict, a fulfillment
 * step whose result comes back through onActivityResult. A successful response stores the returned
 * cart, shows a checkmark and finishes the host activity after a short delay.
 */
package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.RestaurantConflictAlert;
import com.amazon.ember.android.alerts.RestaurantOptionAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberCartFragment;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.restaurants.address.DeliveryInfoActivity;
import com.amazon.ember.android.ui.restaurants.detail.fulfillment.FulfillmentOptionsActivity;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.menus.Item;
import com.amazon.ember.mobile.menus.Option;
import com.amazon.ember.mobile.menus.OptionGroup;
import com.amazon.ember.mobile.menus.SizePrice;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.amazon.ember.mobile.restaurants.RestaurantDetails;
import com.amazon.ember.mobile.restaurants.cart.AddMenuItemToCartInput;
import com.amazon.ember.mobile.restaurants.cart.AddMenuItemToCartOutput;
import com.amazon.ember.mobile.restaurants.cart.BaseAndSizeAsins;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItemDetails;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;
import com.amazon.ember.mobile.restaurants.cart.UpdateMenuItemInCartInput;
import com.amazon.ember.mobile.restaurants.cart.UpdateMenuItemInCartOutput;
import com.amazon.embershared.Currency;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers itself on the event bus in onActivityCreated and unregisters in onDetach, so cart
 * events reach onCartUpdate only while attached.
 */
public class AddItemToCartFragment extends EmberCartFragment {

  /**
   * A group with both minSelected and maxSelected equal to 1 is drawn as radio buttons; every
   * other group is drawn as checkboxes.
   */
  private enum OptionType {
    CHECKBOX,
    RADIO_BUTTON
  };

  private ScrollView mScrollView;
  /**
   * Null until the details response arrives; onActivityResult and the conflict-event path both add
   * this item, so they rely on the response having been handled first.
   */
  private Item mMenuItem;
  /**
   * Set only by the edit factory; it names the cart line that the update request replaces.
   */
  private String mCartItemId;
  private String mRestaurantAsin;
  private String mDetailsUrl;
  private String mMenuId;
  private String mItemAsin;
  /**
   * The fields from here to the special instructions hold the saved choices used to pre-fill the
   * form in edit mode. In add mode they keep their defaults, and mSelectedOptions stays null
   * because it is read only when isItemEdit is true.
   */
  private String mSelectedSize;
  /**
   * Also the baseline for the increased-quantity metric in the update click handler.
   */
  private int mSelectedQuantity;
  private Set<String> mSelectedOptions;
  private String mSelectedSpecialInstructions;
  private boolean isItemEdit;
  private AddToCartButtonView mAddToCartButtonView;

  private NameAndPriceInfoView mNameAndPriceInfoView;
  private QuantityView mQuantityView;
  /**
   * Each of these three collections is created lazily when its first view is added and reset to
   * null before each rebuild, so every reader checks for null.
   */
  private List<SizeView> mSizeViews;
  private List<RadioButtonOptionView> mRadioButtonOptionViews;
  /**
   * Checkbox views are grouped by OptionGroup so the max-selection check counts only siblings;
   * HashMap iteration order is unspecified, so checkbox options are collected in no fixed group
   * order.
   */
  private HashMap<OptionGroup, List<CheckBoxOptionView>> mCheckBoxOptionsMap;
  private SpecialInstructionsView mSpecialInstructionsView;

  private Dialog mProgressDialog;
  /**
   * Null until details arrive; while it is null, the fulfillment step falls back to the full
   * options screen.
   */
  private RestaurantDetails mDetails;
  /**
   * Becomes true only after a conflict-clear event whose cart state is RETRIEVED, and from then on
   * every add goes through fulfillment selection first.
   */
  private boolean mCartCleared;

  /**
   * Add-mode factory. No choices are preset: quantity starts at 1, the first size is chosen, and
   * each group's first minSelected options are checked when the form is built.
   */
  public static AddItemToCartFragment getInstance(String restaurantAsin, String detailsUrl,
      String menuId, String itemAsin) {
    AddItemToCartFragment fragment = new AddItemToCartFragment();
    fragment.isItemEdit = false;
    fragment.mRestaurantAsin = restaurantAsin;
    fragment.mDetailsUrl = detailsUrl;
    fragment.mMenuId = menuId;
    fragment.mItemAsin = itemAsin;
    fragment.mCartCleared = false;
    return fragment;
  }

  /**
   * Edit-mode factory. The saved option asins are copied into a set so that pre-selection is a
   * membership test; a null list gives an empty set, so no option starts selected.
   */
  public static AddItemToCartFragment getInstanceForItemEdit(String cartItemId,
      String restaurantAsin, String detailsUrl, String menuId, String itemAsin,
      String selectedSize, int selectedQuantity,
    List<String> selectedOptions, String selectedSpecialInstructions) {
    AddItemToCartFragment fragment = new AddItemToCartFragment();
    fragment.mCartItemId = cartItemId;
    fragment.isItemEdit = true;
    fragment.mRestaurantAsin = restaurantAsin;
    fragment.mDetailsUrl = detailsUrl;
    fragment.mMenuId = menuId;
    fragment.mItemAsin = itemAsin;

    fragment.mSelectedQuantity = selectedQuantity;
    fragment.mSelectedSize = selectedSize;
    fragment.mSelectedOptions = new HashSet<String>();
    if(null != selectedOptions) fragment.mSelectedOptions.addAll(selectedOptions);
    fragment.mSelectedSpecialInstructions = selectedSpecialInstructions;
    fragment.mCartCleared = false;

    return fragment;
  }

  @Override
  public void onResume() {
    // The button view exists only after the details response, so before that there is nothing to
    // show.
    if (mAddToCartButtonView != null) {
      mAddToCartButtonView.setVisibility(View.VISIBLE);
    }
    super.onResume();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework attaches the returned view itself.
    View inflatedView = inflater.inflate(R.layout.add_to_cart_fragment, container, false);

    mScrollView = (ScrollView)inflatedView.findViewById(R.id.cart_item_detail);

    return inflatedView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must run before any add or update click, since those handlers show this dialog without
    // creating it.
    setUpProgressDialog();

    Activity activity = getActivity();

    // setUpCartView is called only in add mode.
    if (!isItemEdit) {
      setUpCartView(activity, false);
    }

    // Registered before the details request so that cart events arriving during loading are
    // already delivered.
    OttoUtils.getInstance().bus().register(this);
    Response.Listener<GetRestaurantDetailsOutput> listener = getListenerForRestaurantDetailsOutput();
    // An offline device gets the no-internet alert; any other failure gets the generic
    // service-error alert.
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Activity activity = getActivity();
        if (!ConnectionStatus.isOnline(activity)) {
          NoInternetAlert.showDialog(activity);
        } else {
          ServiceErrorAlert.showDialog(activity);
        }
      }
    };
    // The response handler builds the whole form, so nothing below the header appears until this
    // request succeeds.
    EmberRestAPI.fetchRestaurantsDetails(getActivity(), listener, errorListener, mDetailsUrl);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 1: fulfillment options, 2: delivery info
    if ((requestCode == 1 ||
      requestCode == 2) &&
      resultCode == Activity.RESULT_OK) {
      addItemToCart(mMenuItem);
    }
  }

  /**
   * The header first shows the base price, with the amount widened to long by the multiplication.
   * calculateAndUpdateTotalPrice replaces it once all views exist.
   */
  private void setNameAndPriceInfoView(Item item, String availabilityMessage) {
    Currency totalPrice = new Currency();
    totalPrice.setAmount(item.getBasePrice().getAmount() * 1L);

    mNameAndPriceInfoView = new NameAndPriceInfoView(getView().getContext());
    mNameAndPriceInfoView.setItemName(item.getName());
    mNameAndPriceInfoView.setItemDescription(item.getDescription());
    mNameAndPriceInfoView.setBasePrice(item.getBasePrice());
    mNameAndPriceInfoView.setItemTotalPrice(totalPrice, false);
    mNameAndPriceInfoView.setAvailabilityMessage(availabilityMessage);

    FrameLayout nameAndPriceInfoViewContainer = (FrameLayout)getView().findViewById(R.id.name_and_price_info);
    // The details listener empties this container before each rebuild, so this add does not stack
    // duplicate headers.
    nameAndPriceInfoViewContainer.addView(mNameAndPriceInfoView);
  }

  private void setAddToCartButtonView(Item item, boolean isItemEdit) {
    mAddToCartButtonView = new AddToCartButtonView(getView().getContext());

    FrameLayout addToCartButtonViewContainer = (FrameLayout)getView().findViewById(R.id.add_to_cart);
    addToCartButtonViewContainer.addView(mAddToCartButtonView);

    // The edit flag picks both the label and the handler: update sends the saved cart item id,
    // while add goes through the conflict check.
    if(isItemEdit) {
      mAddToCartButtonView.setOnClickListener(getListenerForUpdateItemButtonClick(item));
      mAddToCartButtonView.setText(getString(R.string.update_item_in_cart));
    } else {
      mAddToCartButtonView.setOnClickListener(getListenerForAddItemButtonClick(item));
      mAddToCartButtonView.setText(getString(R.string.add_to_cart));
    }
    // The response handler creates the instructions view before calling this method, so in that
    // flow the link is always made.
    if (mSpecialInstructionsView != null) {
      mSpecialInstructionsView.setAddToCartButtonView(mAddToCartButtonView);
    }
  }

  private Response.Listener<GetRestaurantDetailsOutput> getListenerForRestaurantDetailsOutput() {
    return new Response.Listener<GetRestaurantDetailsOutput>() {
      @Override public void onResponse(final GetRestaurantDetailsOutput getRestaurantDetailsOutput) {

        try {
          mDetails = getRestaurantDetailsOutput.getRestaurantDetails();
          // A repeated response rebuilds the form from scratch instead of appending. The lists are
          // reset to null because the add methods below create them lazily and would otherwise
          // keep views that were just removed.
          mScrollView.removeAllViews();
          mSizeViews = null;
          mRadioButtonOptionViews = null;
          mCheckBoxOptionsMap = null;
          ((FrameLayout)getView().findViewById(R.id.name_and_price_info)).removeAllViews();
          ((FrameLayout)getView().findViewById(R.id.add_to_cart)).removeAllViews();

          // A ScrollView holds a single child, so every form section goes into this vertical
          // wrapper.
          LinearLayout wrapperForViewsInScroll = new LinearLayout(getActivity());
          wrapperForViewsInScroll.setOrientation(LinearLayout.VERTICAL);
          mScrollView.addView(wrapperForViewsInScroll);

          // If no item matches, the later dereferences throw and the catch below shows the
          // service-error alert.
          mMenuItem = RestaurantUtils.findItem(getRestaurantDetailsOutput.getMenus(), mMenuId, mItemAsin);

          RestaurantDetails restaurantDetails = getRestaurantDetailsOutput.getRestaurantDetails();
          setNameAndPriceInfoView(mMenuItem, RestaurantUtils.getAvailabilityMessage(restaurantDetails.getOrderingHours(), restaurantDetails.getName(), 1));

          // The allergy warning is shown only when adding, never when editing an existing line.
          if(!isItemEdit) {
            if (!TextUtils.isEmpty(mMenuItem.getAllergyInformation())) {
              wrapperForViewsInScroll.addView(new AllergyWarningView(getActivity(), mMenuItem.getAllergyInformation()));
            }
          }

          // The quantity view is not given a number, yet it takes step 1; each later header takes
          // the next number. For example, an item with sizes and two option groups gets size 2,
          // groups 3 and 4, and instructions 5.
          int stepNumber = 1;

          int quantity = 1;
          if(isItemEdit)
            quantity = mSelectedQuantity;
          addQuantityView(wrapperForViewsInScroll, getActivity(), quantity);
          stepNumber++;

          List<SizePrice> sizePrices = mMenuItem.getSizePrices();
          String chosenSize = null;
          if (sizePrices != null && sizePrices.size() != 0) {
            // Edit mode restores the saved size when it is non-empty; otherwise the first listed
            // size is chosen. A null size on that first entry skips the size section entirely, and
            // the option views then get a null size.
            if(isItemEdit && !TextUtils.isEmpty(mSelectedSize))
              chosenSize = mSelectedSize;
            else
              chosenSize = sizePrices.get(0).getSize();

            if (chosenSize != null) {
              addSizeView(wrapperForViewsInScroll, sizePrices, stepNumber++, chosenSize);
            }
          }

          List<OptionGroup> optionGroups = RestaurantUtils.getOptionGroupsForItem(mMenuItem, RestaurantUtils.findMenuById(getRestaurantDetailsOutput.getMenus(), mMenuId));

          for (OptionGroup optionGroup : optionGroups) {
            wrapperForViewsInScroll.addView(new OptionGroupHeaderView(getActivity(), optionGroup.getName(), stepNumber++));
            OptionType optionType = OptionType.CHECKBOX;
            if (optionGroup.getMinSelected() == 1 && optionGroup.getMaxSelected() == 1) {
              optionType = OptionType.RADIO_BUTTON;
            }
            // In add mode the first minSelected options of a group start selected. For example,
            // min 2 with options A, B and C selects A and B but not C, and min 0 selects none. In
            // edit mode only options whose asin was saved are selected.
            int numberOfOptionsSelectedByDefault = optionGroup.getMinSelected();
            for (Option option : optionGroup.getOptions()) {
              boolean optionSelectedByDefault = false;
              if(isItemEdit) {
                optionSelectedByDefault = mSelectedOptions.contains(option.getAsin());
              } else {
                if(numberOfOptionsSelectedByDefault > 0) {
                  optionSelectedByDefault = true;
                  numberOfOptionsSelectedByDefault--;
                }
              }
              addOptionView(wrapperForViewsInScroll, optionType, option, optionGroup, chosenSize, optionSelectedByDefault);
            }
          }

          SpecialInstructionsView specialInstructionsView =
              new SpecialInstructionsView(getActivity(), mSelectedSpecialInstructions, stepNumber++);
          mSpecialInstructionsView = specialInstructionsView;
          wrapperForViewsInScroll.addView(mSpecialInstructionsView);

          // Created after the instructions view so that setAddToCartButtonView can link the two.
          setAddToCartButtonView(mMenuItem, isItemEdit);

          // The first total is set without animation; the click listeners pass true.
          calculateAndUpdateTotalPrice(false);
        } catch (Exception e) {
          ServiceErrorAlert.showDialog(getActivity());
          ALog.error(e);
        }
      }
    };
  }

  private void addQuantityView(LinearLayout wrapperForViewsInScroll, Context context, int quantity) {
    // Every change to the quantity recomputes the total through getQuantityUpdatedListener.
    QuantityView quantityView = new QuantityView(getActivity(), quantity, getQuantityUpdatedListener());
    quantityView.setInputMethodManager((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    mQuantityView = quantityView;
    wrapperForViewsInScroll.addView(quantityView);
  }

  /**
   * A size view is selected when its size equals chosenSize, so at most the matching size labels
   * start selected.
   */
  private void addSizeView(LinearLayout wrapperForViewsInScroll,
      List<SizePrice> sizePrices, int stepNumber, String chosenSize) {
    wrapperForViewsInScroll.addView(new OptionGroupHeaderView(getActivity(),
        "Choose a size", stepNumber));
    for (final SizePrice sizePrice : sizePrices) {
      SizeView sizeView = new SizeView(getActivity(), sizePrice, sizePrice.getSize().equals(chosenSize));
      if (mSizeViews == null) {
        mSizeViews = new ArrayList<SizeView>();
      }
      mSizeViews.add(sizeView);
      sizeView.setToggleListener(getSizeRadioButtonClickListener(sizeView));
      wrapperForViewsInScroll.addView(sizeView);
    }
  }

  /**
   * Radio views from all single-choice groups share one flat list, and their click listener
   * separates groups by comparing OptionGroup. Checkbox views are stored per group.
   */
  private void addOptionView(LinearLayout wrapperForViewsInScroll, OptionType optionType,
      final Option option, final OptionGroup optionGroup, String chosenSize, boolean optionSelectedByDefault) {
    if (optionType == OptionType.RADIO_BUTTON) {
      RadioButtonOptionView radioButtonOptionView =
          new RadioButtonOptionView(getActivity(), option, optionGroup, chosenSize, optionSelectedByDefault);
      View.OnClickListener toggleListener = getRadioButtonClickListener(radioButtonOptionView);
      radioButtonOptionView.setToggleListener(toggleListener);
      if (mRadioButtonOptionViews == null) {
        mRadioButtonOptionViews = new ArrayList<RadioButtonOptionView>();
      }
      mRadioButtonOptionViews.add(radioButtonOptionView);
      wrapperForViewsInScroll.addView(radioButtonOptionView);
    } else {
      CheckBoxOptionView checkBoxOptionView =
          new CheckBoxOptionView(getActivity(), option, optionGroup, chosenSize, optionSelectedByDefault);

      View.OnClickListener toggleListener = getCheckBoxClickListener(checkBoxOptionView);
      checkBoxOptionView.setToggleListener(toggleListener);
      if (mCheckBoxOptionsMap == null) {
        mCheckBoxOptionsMap = new HashMap<OptionGroup, List<CheckBoxOptionView>>();
      }
      List<CheckBoxOptionView> checkBoxOptionViewList = mCheckBoxOptionsMap.get(optionGroup);
      if (checkBoxOptionViewList == null) {
        checkBoxOptionViewList = new ArrayList<CheckBoxOptionView>();
      }
      // Putting the same list back for an existing group changes nothing; it only matters the
      // first time a group is seen.
      mCheckBoxOptionsMap.put(optionGroup, checkBoxOptionViewList);
      checkBoxOptionViewList.add(checkBoxOptionView);
      wrapperForViewsInScroll.addView(checkBoxOptionView);
    }
  }

  private android.view.View.OnClickListener getListenerForAddItemButtonClick(final Item item) {
    return new android.view.View.OnClickListener() {
      @Override public void onClick(View view) {
        // Add clicks pass through the conflict check first; update clicks skip it.
        handleRestaurantConflict(item);
      }
    };
  }

  private void handleRestaurantConflict(Item item) {
    RestaurantCart cart = Cart.getInstance().getCart().cart;
    // A conflict is a cart that already belongs to a different, non-empty restaurant asin. Then
    // only the alert is shown, and the add resumes later through onCartUpdate once a
    // conflict-clear event arrives. An empty or missing cart, or the same restaurant, proceeds at
    // once.
    if (cart != null && !TextUtils.isEmpty(cart.getRestaurantAsin())
        && !mRestaurantAsin.equals(cart.getRestaurantAsin())) {
      RestaurantConflictAlert.showDialog(getActivity());
    } else {
      setFulfillmentOptionIfNeeded(item);
    }
  }

  private void addItemToCart(Item item) {
    // The dialog stays up until a success listener dismisses it or the failure listener hides it.
    showProgressDialog();

    AddMenuItemToCartInput addMenuItemToCartInput = new AddMenuItemToCartInput();
    addMenuItemToCartInput.setRestaurantAsin(mRestaurantAsin);
    addMenuItemToCartInput.setMenuId(mMenuId);
    MenuCartItemDetails menuCartItemDetails = new MenuCartItemDetails();
    menuCartItemDetails.setAsin(mItemAsin);

    // Quantity and instructions are left unset on the request when their views were never built.
    if (mQuantityView != null) {
      menuCartItemDetails.setQuantity(mQuantityView.getQuantity());
    }

    if (mSpecialInstructionsView != null) {
      menuCartItemDetails.setSpecialInstructions(mSpecialInstructionsView.getSpecialInstructions());
    }

    // size stays null when the item has no sizes or none is selected. Each option's size asin is
    // then looked up in the option's own size prices using the item's selected size label, so one
    // label links item and option prices.
    String sizeAsin = null;
    String size = null;
    if (mSizeViews != null && getSelectedSizeView() != null) {
      size = getSelectedSizeView().getSize();
      sizeAsin = RestaurantUtils.getSizeAsin(item.getSizePrices(), size);
      menuCartItemDetails.setSizeAsin(sizeAsin);
    }

    List<Option> allSelectedOptions = getAllSelectedOptions();
    List<BaseAndSizeAsins> optionAsinList = new ArrayList<BaseAndSizeAsins>();
    for (Option option : allSelectedOptions) {
      BaseAndSizeAsins baseAndSizeAsins = new BaseAndSizeAsins();
      baseAndSizeAsins.setAsin(option.getAsin());
      baseAndSizeAsins.setSizeAsin(RestaurantUtils.getSizeAsin(option.getSizePrices(), size));
      optionAsinList.add(baseAndSizeAsins);
    }
    menuCartItemDetails.setOptionAsinsList(optionAsinList);
    // Add requests carry a list of items, but this screen always sends exactly one.
    addMenuItemToCartInput.setItemDetailsList(Arrays.asList(menuCartItemDetails));
    // Success uses the add-specific listener, while failures share the listener used by updates.
    EmberRestAPI.addItemToRestaurantCart(getActivity(), getAddItemSuccessListener(),
        getCartUpdateItemFailureListener(), addMenuItemToCartInput);
  }

  private android.view.View.OnClickListener getListenerForUpdateItemButtonClick(final Item item) {
    return new android.view.View.OnClickListener() {
      @Override public void onClick(View view) {
        // Unlike the add path, no conflict check or fulfillment step runs here; the request goes
        // straight out.
        showProgressDialog();

        UpdateMenuItemInCartInput updateMenuItemInCartInput = new UpdateMenuItemInCartInput();
        updateMenuItemInCartInput.setItemId(mCartItemId);
        updateMenuItemInCartInput.setRestaurantAsin(mRestaurantAsin);
        updateMenuItemInCartInput.setMenuId(mMenuId);
        MenuCartItemDetails menuCartItemDetails = new MenuCartItemDetails();
        menuCartItemDetails.setAsin(mItemAsin);

        if (mQuantityView != null) {
          menuCartItemDetails.setQuantity(mQuantityView.getQuantity());
        }

        if (mSpecialInstructionsView != null) {
          menuCartItemDetails.setSpecialInstructions(mSpecialInstructionsView.getSpecialInstructions());
        }

        // The metric is logged only when the quantity rose from where the edit started. For
        // example, editing 2 to 3 logs it, but 3 to 2 or 2 to 2 does not.
        if(menuCartItemDetails.getQuantity() > mSelectedQuantity)
          MetricsCollector.getInstance().addMetricsForEvent(
              "RestaurantCartAddQuantity");

        String sizeAsin = null;
        String size = null;
        if (mSizeViews != null && getSelectedSizeView() != null) {
          size = getSelectedSizeView().getSize();
          sizeAsin = RestaurantUtils.getSizeAsin(item.getSizePrices(), size);
          menuCartItemDetails.setSizeAsin(sizeAsin);
        }

        List<Option> allSelectedOptions = getAllSelectedOptions();
        List<BaseAndSizeAsins> optionAsinList = new ArrayList<BaseAndSizeAsins>();
        for (Option option : allSelectedOptions) {
          BaseAndSizeAsins baseAndSizeAsins = new BaseAndSizeAsins();
          baseAndSizeAsins.setAsin(option.getAsin());
          baseAndSizeAsins.setSizeAsin(RestaurantUtils.getSizeAsin(option.getSizePrices(), size));
          optionAsinList.add(baseAndSizeAsins);
        }
        menuCartItemDetails.setOptionAsinsList(optionAsinList);
        // Update requests carry a single item plus the cart item id, so the server knows which
        // line to replace.
        updateMenuItemInCartInput.setItemDetails(menuCartItemDetails);
        EmberRestAPI.updateItemInRestaurantCart(getActivity(), getUpdateItemSuccessListener(),
            getCartUpdateItemFailureListener(), updateMenuItemInCartInput);
      }
    };
  }

  private Response.Listener<AddMenuItemToCartOutput> getAddItemSuccessListener() {
    return new Response.Listener<AddMenuItemToCartOutput>() {
      @Override public void onResponse(AddMenuItemToCartOutput addMenuItemToCartOutput) {
        // A response without a cart dismisses the dialog and leaves the user on this screen; with
        // a cart, the completion sequence runs.
        if (addMenuItemToCartOutput.getCart() == null) {
          hideProgressDialog();
        } else {
          showCompletedProgressAndEndActivity(addMenuItemToCartOutput.getCart());
        }
      }
    };
  }

  private Response.Listener<UpdateMenuItemInCartOutput> getUpdateItemSuccessListener() {
    return new Response.Listener<UpdateMenuItemInCartOutput>() {
      @Override public void onResponse(UpdateMenuItemInCartOutput updateMenuItemInCartOutput) {
        if (updateMenuItemInCartOutput.getCart() == null) {
          hideProgressDialog();
        } else {
          showCompletedProgressAndEndActivity(updateMenuItemInCartOutput.getCart());
        }
      }
    };
  }

  /**
   * Shared by add and update requests; it takes down the progress dialog before picking the
   * offline or service alert.
   */
  private Response.ErrorListener getCartUpdateItemFailureListener() {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        mProgressDialog.hide();
        Activity activity = getActivity();
        if (!ConnectionStatus.isOnline(activity)) {
          NoInternetAlert.showDialog(activity);
        } else {
          ServiceErrorAlert.showDialog(activity);
        }
      }
    };
  }
  /**
   * The widget's checked state has already flipped when this runs, while each view's selected flag
   * still holds the state from before the click, so the count reflects the other selections. For
   * example, with max 2 and two already selected, checking a third gives 3 > 2, so the box is
   * unchecked again and the limit alert shown. Unchecking is always allowed, even below
   * minSelected.
   */
  private android.view.View.OnClickListener getCheckBoxClickListener(final CheckBoxOptionView modifiedOption) {
    return new android.view.View.OnClickListener() {
      @Override public void onClick(View view) {
        CheckBox clickedCheckBox = (CheckBox)view;

        int selectedOptionsCount = 0;
        OptionGroup optionGroup = modifiedOption.getOptionGroup();
        List<CheckBoxOptionView> checkBoxOptionViewList = mCheckBoxOptionsMap.get(modifiedOption.getOptionGroup());

        if (checkBoxOptionViewList != null) {
          for (CheckBoxOptionView checkBoxOptionView : checkBoxOptionViewList) {
            if (checkBoxOptionView.isSelected()) {
              selectedOptionsCount++;
            }
          }
        }

        if (clickedCheckBox.isChecked()) {
          if (selectedOptionsCount + 1 > optionGroup.getMaxSelected()) {
            modifiedOption.setSelected(false);
            RestaurantOptionAlert.showDialog(getActivity(), "Limit of " + optionGroup.getMaxSelected() + " option(s) for this step." +
                " \nPlease uncheck one of the options in this step before adding another");
            clickedCheckBox.setChecked(false);
          } else {
            modifiedOption.setSelected(true);
          }
        } else {
          modifiedOption.setSelected(false);
        }
        // The total is recomputed on every tap, including a rejected one.
        calculateAndUpdateTotalPrice(true);
      }
    };
  }

  private android.view.View.OnClickListener getRadioButtonClickListener(final RadioButtonOptionView clickedOption) {
    return new android.view.View.OnClickListener() {
      @Override public void onClick(View view) {
        RadioButton clickedRadioButton = (RadioButton)view;

        boolean otherOptionSelected = false;
        if (mRadioButtonOptionViews != null) {
          for (RadioButtonOptionView radioButtonOptionView : mRadioButtonOptionViews) {
            // When the tapped button reports checked, other options of the same group are
            // deselected and the tapped one selected, while views of other groups are left alone.
            // When it reports unchecked, the loop only records whether any radio view in the list,
            // from any group, is still selected.
            if (clickedRadioButton.isChecked()) {
              if (!radioButtonOptionView.getOption().getAsin().equals(clickedOption.getOption().getAsin())
                  && radioButtonOptionView.getOptionGroup().equals(clickedOption.getOptionGroup())) {
                radioButtonOptionView.setSelected(false);
              } else {
                clickedOption.setSelected(true);
              }
            } else {
              if (radioButtonOptionView.isSelected()) {
                otherOptionSelected = true;
              }
            }
          }
        }
        // The tapped option is selected again when no selected radio view was recorded, which
        // always holds in the checked branch.
        if (!otherOptionSelected) {
          clickedOption.setSelected(true);
        }
        calculateAndUpdateTotalPrice(true);
      }
    };
  }

  private android.view.View.OnClickListener getSizeRadioButtonClickListener(final SizeView clickedOption) {
    return new android.view.View.OnClickListener() {
      @Override public void onClick(View view) {
        RadioButton clickedRadioButton = (RadioButton)view;

        boolean otherOptionSelected = false;
        // getSelectedSizeView returns the first selected size. When that differs from the tapped
        // size by asin, it is deselected; when nothing is selected yet, the tapped size is simply
        // selected below.
        if (mSizeViews != null && getSelectedSizeView() != null) {
            if (clickedRadioButton.isChecked()) {
              if (!getSelectedSizeView().getSizeAsin().equals(clickedOption.getSizeAsin())) {
                getSelectedSizeView().setSelected(false);
              } else {
                clickedOption.setSelected(true);
              }
            } else {
              if (getSelectedSizeView().isSelected()) {
                otherOptionSelected = true;
              }
            }
        }
        if (!otherOptionSelected) {
          clickedOption.setSelected(true);
        }
        // Every option view receives the new size, so their prices follow it before the total is
        // recomputed.
        setSizeOnOptions(clickedOption.getSize());

        calculateAndUpdateTotalPrice(true);
      }
    };
  }

  /**
   * Quantity changes affect only the total and leave the selections unchanged.
   */
  private android.view.View.OnClickListener getQuantityUpdatedListener() {
    return new android.view.View.OnClickListener() {
      @Override public void onClick(View view) {
        calculateAndUpdateTotalPrice(true);
      }
    };
  }

  /**
   * The dialog cannot be cancelled by touch or back, so the user waits for a request to finish.
   * Its text depends on isItemEdit, which the factories set before this runs.
   */
  private void setUpProgressDialog() {
    mProgressDialog = new Dialog(getActivity());
    mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mProgressDialog.setContentView(R.layout.confirmable_progress_dialog);
    mProgressDialog.setCanceledOnTouchOutside(false);
    mProgressDialog.setCancelable(false);
    TextView text = (TextView)mProgressDialog.findViewById(R.id.text);
    if(isItemEdit)
      text.setText(getString(R.string.updating_cart));
    else
      text.setText(getString(R.string.adding_to_cart));
  }

  /**
   * A failure to show the dialog is logged instead of thrown, so the request that follows is still
   * sent.
   */
  private void showProgressDialog() {
    try {
      if (!mProgressDialog.isShowing()) {
        mProgressDialog.show();
      }
    } catch (Exception e) {
      ALog.error(e.getMessage(), e);
    }
  }

  /**
   * Safe to call before the dialog exists and when it is already hidden.
   */
  private void hideProgressDialog() {
    if (mProgressDialog != null) {
      if (mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    }
  }

  /**
   * Swaps the spinner for a checkmark and stores the returned cart in the shared Cart instance.
   * After 750 ms it closes the dialog, sets RESULT_OK and finishes the host activity.
   */
  private void showCompletedProgressAndEndActivity(RestaurantCart cart) {
    TextView text = (TextView)mProgressDialog.findViewById(R.id.text);
    if(isItemEdit)
      text.setText(getString(R.string.updated_cart));
    else
      text.setText(getString(R.string.added_to_cart));
    ImageView image = (ImageView)mProgressDialog.findViewById(R.id.image);
    image.setImageResource(R.drawable.icon_checkmark);
    image.setVisibility(View.VISIBLE);
    ProgressBar progress = (ProgressBar)mProgressDialog.findViewById(R.id.progress);
    progress.setVisibility(View.GONE);

    Cart.getInstance().setCart(cart);
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        mProgressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
      }
    }, 750);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Mirrors the registration in onActivityCreated so the bus stops delivering to a detached
    // fragment.
    OttoUtils.getInstance().bus().unregister(this);
  }

  /**
   * The base handling runs first. Only a conflict-driven clear whose state is RETRIEVED resumes
   * the pending add, and it marks the cart as cleared so this and every later add go through
   * fulfillment selection.
   */
  @Override
  @Subscribe
  public void onCartUpdate(EmberNotifications.CartUpdateEvent event) {
    super.onCartUpdate(event);
    if(event instanceof EmberNotifications.CartClearedEvent) {
      EmberNotifications.CartClearedEvent cartEvent = (EmberNotifications.CartClearedEvent)event;
      if (cartEvent.reason == Cart.Reason.RESTAURANT_CONFLICT
          && cartEvent.state == Cart.CartState.RETRIEVED) {
        mCartCleared = true;
        setFulfillmentOptionIfNeeded(mMenuItem);
      }
    }
  }

  /**
   * When no conflict clear has happened, the item is added directly. Otherwise unknown details
   * open the options screen (code 1). Exactly one of takeout and delivery is chosen by XOR:
   * takeout true and delivery false sets takeout and adds immediately, while delivery alone opens
   * delivery info (code 2). Both or neither open the options screen.
   */
  private void setFulfillmentOptionIfNeeded(Item item) {
    if(mCartCleared) {
      if(mDetails == null) {
        startActivityForResult(FulfillmentOptionsActivity.createIntent(getActivity(), mRestaurantAsin,
            mDetailsUrl), 1);
      } else if (mDetails.isTakeout() ^ mDetails.isDelivery()) {
        if (mDetails.isTakeout()) {
          // Automatically setting the fulfillment option
          RestaurantUtils.setCartFulfillmentToTakeout(getActivity());
          addItemToCart(item);
        } else {
          startActivityForResult(DeliveryInfoActivity.createIntent(getActivity(), mRestaurantAsin),
              2);
        }
      } else {
        startActivityForResult(FulfillmentOptionsActivity.createIntent(getActivity(), mRestaurantAsin,
            mDetailsUrl), 1);
      }
    } else {
      addItemToCart(item);
    }
  }

  /**
   * Radio selections come first, then checkbox selections in map iteration order; the result is
   * empty when nothing is selected or no option views exist.
   */
  private List<Option> getAllSelectedOptions() {
    List<Option> allSelectedOptions = new ArrayList<Option>();
    if (mRadioButtonOptionViews != null) {
      for (RadioButtonOptionView radioButtonOptionView : mRadioButtonOptionViews) {
        if (radioButtonOptionView.isSelected()) {
          allSelectedOptions.add(radioButtonOptionView.getOption());
        }
      }
    }

    if (mCheckBoxOptionsMap != null) {
      for (List<CheckBoxOptionView> checkBoxOptionViews: mCheckBoxOptionsMap.values()) {
        for (CheckBoxOptionView checkBoxOptionView : checkBoxOptionViews) {
          if (checkBoxOptionView.isSelected()) {
            allSelectedOptions.add(checkBoxOptionView.getOption());
          }
        }
      }
    }
    return allSelectedOptions;
  }

  /**
   * Returns null when the item has no sizes or none is selected, and callers use that to skip
   * size-specific fields.
   */
  private SizeView getSelectedSizeView() {
    if(mSizeViews != null) {
      for (SizeView sizeView : mSizeViews) {
        if (sizeView.isSelected()) {
          return sizeView;
        }
      }
    }
    return null;
  }

  /**
   * Pushes the size to every option view of both kinds so each can show its price for that size.
   */
  private void setSizeOnOptions(String size) {
    if (mRadioButtonOptionViews != null) {
      for (RadioButtonOptionView radioButtonOptionView : mRadioButtonOptionViews) {
        radioButtonOptionView.setChosenSize(size);
      }
    }

    if (mCheckBoxOptionsMap != null) {
      for (List<CheckBoxOptionView> checkBoxOptionViews: mCheckBoxOptionsMap.values()) {
        for (CheckBoxOptionView checkBoxOptionView : checkBoxOptionViews) {
          checkBoxOptionView.setChosenSize(size);
        }
      }
    }
  }

  /**
   * Does nothing until the header view exists. Option prices are summed, and a selected size price
   * replaces the base price rather than adding to it; the sum is then multiplied by quantity. For
   * example, base 500, size 700, options 100 and 50, and quantity 2 give (150 + 700) * 2 = 1700;
   * without a size it is (150 + 500) * 2 = 1300.
   */
  private void calculateAndUpdateTotalPrice(boolean animate) {
    if(mNameAndPriceInfoView != null) {
      Currency basePrice = mNameAndPriceInfoView.getBasePrice();
      Currency sizePrice = null;
      long optionsPrice = 0;
      int quantity = 1;
      if(mQuantityView != null) {
        quantity = mQuantityView.getQuantity();
      }
      if(getSelectedSizeView() != null) {
        sizePrice = getSelectedSizeView().getPrice();
      }
      if (mCheckBoxOptionsMap != null) {
        for (List<CheckBoxOptionView> checkBoxOptionViews : mCheckBoxOptionsMap.values()) {
          for (CheckBoxOptionView checkBoxOptionView : checkBoxOptionViews) {
            if (checkBoxOptionView.isSelected()) {
              optionsPrice = optionsPrice + checkBoxOptionView.getPrice().getAmount();
            }
          }
        }
      }

      if (mRadioButtonOptionViews != null) {
        for (RadioButtonOptionView radioButtonOptionView : mRadioButtonOptionViews) {
          if (radioButtonOptionView.isSelected()) {
            optionsPrice = optionsPrice + radioButtonOptionView.getPrice().getAmount();
          }
        }
      }

      long calculatedPrice = optionsPrice;
      if(sizePrice != null) {
        calculatedPrice = calculatedPrice + sizePrice.getAmount();
      } else {
        calculatedPrice = calculatedPrice + basePrice.getAmount();
      }

      mNameAndPriceInfoView.setItemTotalPriceAmount(calculatedPrice * quantity, animate);
    }
  }
}
