package com.amazon.ember.android;

public final class R {
    public static final class styleable {
        /** Attributes that can be used with a CustomTypefaceTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CustomTypefaceTextView_typeface com.amazon.ember.android:typeface}</code></td><td></td></tr>
           </table>
           @see #CustomTypefaceTextView_typeface
         */
        public static final int[] CustomTypefaceTextView = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#typeface}
          attribute's value can be found in the {@link #CustomTypefaceTextView} array.
          @attr name com.amazon.ember.android:typeface
        */
        public static final int CustomTypefaceTextView_typeface = 0;
        /** Attributes that can be used with a EmberExpandableListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #EmberExpandableListView_headerText com.amazon.ember.android:headerText}</code></td><td></td></tr>
           <tr><td><code>{@link #EmberExpandableListView_layoutPadding com.amazon.ember.android:layoutPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #EmberExpandableListView_theme com.amazon.ember.android:theme}</code></td><td></td></tr>
           </table>
           @see #EmberExpandableListView_headerText
           @see #EmberExpandableListView_layoutPadding
           @see #EmberExpandableListView_theme
         */
        public static final int[] EmberExpandableListView = {
            0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#headerText}
          attribute's value can be found in the {@link #EmberExpandableListView} array.
          @attr name com.amazon.ember.android:headerText
        */
        public static final int EmberExpandableListView_headerText = 0;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#layoutPadding}
          attribute's value can be found in the {@link #EmberExpandableListView} array.
          @attr name com.amazon.ember.android:layoutPadding
        */
        public static final int EmberExpandableListView_layoutPadding = 1;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#theme}
          attribute's value can be found in the {@link #EmberExpandableListView} array.
          @attr name com.amazon.ember.android:theme
        */
        public static final int EmberExpandableListView_theme = 2;
        /** Attributes that can be used with a SlidingMenu.
           <p>These attributes are meant to be used in the
           {@link android.content.Context#obtainStyledAttributes Context.obtainStyledAttributes()}
           method to retrieve their values.</p>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlidingMenu_behindOffset com.amazon.ember.android:behindOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindScrollScale com.amazon.ember.android:behindScrollScale}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindWidth com.amazon.ember.android:behindWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeDegree com.amazon.ember.android:fadeDegree}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeEnabled com.amazon.ember.android:fadeEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_mode com.amazon.ember.android:mode}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorDrawable com.amazon.ember.android:selectorDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorEnabled com.amazon.ember.android:selectorEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowDrawable com.amazon.ember.android:shadowDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowWidth com.amazon.ember.android:shadowWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeAbove com.amazon.ember.android:touchModeAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeBehind com.amazon.ember.android:touchModeBehind}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewAbove com.amazon.ember.android:viewAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewBehind com.amazon.ember.android:viewBehind}</code></td><td></td></tr>
           </table>
           @see #SlidingMenu_behindOffset
           @see #SlidingMenu_behindScrollScale
           @see #SlidingMenu_behindWidth
           @see #SlidingMenu_fadeDegree
           @see #SlidingMenu_fadeEnabled
           @see #SlidingMenu_mode
           @see #SlidingMenu_selectorDrawable
           @see #SlidingMenu_selectorEnabled
           @see #SlidingMenu_shadowDrawable
           @see #SlidingMenu_shadowWidth
           @see #SlidingMenu_touchModeAbove
           @see #SlidingMenu_touchModeBehind
           @see #SlidingMenu_viewAbove
           @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#behindOffset}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:behindOffset
        */
        public static final int SlidingMenu_behindOffset = 3;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#behindScrollScale}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:behindScrollScale
        */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#behindWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:behindWidth
        */
        public static final int SlidingMenu_behindWidth = 4;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#fadeDegree}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:fadeDegree
        */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#fadeEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:fadeEnabled
        */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#mode}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:mode
        */
        public static final int SlidingMenu_mode = 0;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#selectorDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:selectorDrawable
        */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#selectorEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:selectorEnabled
        */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#shadowDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:shadowDrawable
        */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#shadowWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:shadowWidth
        */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#touchModeAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:touchModeAbove
        */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#touchModeBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:touchModeBehind
        */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#viewAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:viewAbove
        */
        public static final int SlidingMenu_viewAbove = 1;
        /**
          <p>This symbol is the offset where the {@link com.amazon.ember.android.R.attr#viewBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.amazon.ember.android:viewBehind
        */
        public static final int SlidingMenu_viewBehind = 2;
    };
    public static final class xml {
        public static final int lock_screen=0x7f050000;
        public static final int preferences=0x7f050001;
        public static final int sso_class_configuration=0x7f050002;
        public static final int sub_authenticator=0x7f050003;
    };
    public static final class style {
        public static final int AmazonLocal=0x7f0c0000;
        public static final int AmazonLocal_Title=0x7f0c0001;
        public static final int BlueButton=0x7f0c0002;
        public static final int BuyButton=0x7f0c0003;
        public static final int BuyButtonSmall=0x7f0c0004;
        public static final int CannotBuy=0x7f0c0005;
        public static final int CannotBuySmall=0x7f0c0006;
        public static final int EmberRatingBar=0x7f0c0007;
        public static final int EmberRatingBarCount=0x7f0c0008;
        public static final int EmberRatingBarCountLarge=0x7f0c0009;
        public static final int EmberRatingBarRatingBar=0x7f0c000a;
        public static final int EmberRatingBarRatingBarLarge=0x7f0c000b;
        public static final int EmberRatingBarRoot=0x7f0c000c;
        public static final int EmberRatingBarRootLarge=0x7f0c000d;
        public static final int GiftButtonPrimary=0x7f0c000e;
        public static final int GiftButtonSecondary=0x7f0c000f;
        public static final int LocationPreferenceButton=0x7f0c0010;
        public static final int Normal=0x7f0c0011;
        public static final int ReviewYourExperienceLink=0x7f0c0012;
        public static final int RowContainerHero=0x7f0c0013;
        public static final int RowContainerWhite=0x7f0c0014;
        public static final int RowContainerWhiteNoPress=0x7f0c0015;
        public static final int RowForList=0x7f0c0016;
        public static final int RowForList_Icon=0x7f0c0017;
        public static final int RowForList_Title=0x7f0c0018;
        public static final int SearchBar=0x7f0c0019;
        public static final int SearchBarBottomBorder=0x7f0c001a;
        public static final int SearchBarButton=0x7f0c001b;
        public static final int SearchBarButtonChevron=0x7f0c001c;
        public static final int SearchBarTextArea=0x7f0c001d;
        public static final int SignInButton=0x7f0c001e;
        public static final int SignInButtonSecondary=0x7f0c001f;
        public static final int SplashScreen=0x7f0c0020;
        public static final int Text_Large_Heavy=0x7f0c0021;
        public static final int Text_Large_Medium=0x7f0c0022;
        public static final int Text_Small=0x7f0c0023;
        public static final int Text_Small_Heavy=0x7f0c0024;
        public static final int Text_Small_Medium=0x7f0c0025;
        public static final int Text_Tiny=0x7f0c0026;
        public static final int Text_Tiny_Heavy=0x7f0c0027;
        public static final int Text_Tiny_Medium=0x7f0c0028;
        public static final int Text_Title=0x7f0c0029;
        public static final int Text_Title_Heavy=0x7f0c002a;
        public static final int Text_Title_Medium=0x7f0c002b;
        public static final int Text_XLarge_Heavy=0x7f0c002c;
        public static final int Text_XSmall=0x7f0c002d;
        public static final int Text_XSmall_Medium=0x7f0c002e;
        public static final int ViewButton=0x7f0c002f;
        public static final int VoucherStatusButton=0x7f0c0030;
        public static final int tablayout=0x7f0c0031;
        public static final int AppTheme=0x7f0c0032;
        public static final int DropDown=0x7f0c0033;
        public static final int MenuStyle=0x7f0c0034;
        public static final int NoHomeIndicatorAppTheme=0x7f0c0035;
        public static final int SearchBarResultArea=0x7f0c0036;
        public static final int SpinnerTextView=0x7f0c0037;
        public static final int Theme_Ember_CustomerReviews_Dialog=0x7f0c0038;
        public static final int Theme_Ember_Dialog=0x7f0c0039;
        public static final int Widget_Styled_ActionBar=0x7f0c003a;
    };
    public static final class string {
        public static final int about=0x7f07000a;
        public static final int addNewSubscription=0x7f07000b;
        public static final int add_current_location=0x7f07000c;
        public static final int add_items=0x7f07000d;
        public static final int add_more_items=0x7f07000e;
        public static final int add_quantity=0x7f07000f;
        public static final int add_to_cart=0x7f070010;
        public static final int added_to_cart=0x7f070011;
        public static final int adding_to_cart=0x7f070012;
        public static final int additionalSubscriptions=0x7f070013;
        public static final int additional_information=0x7f070014;
        public static final int additional_information_item=0x7f070015;
        public static final int address_autocomplete_hint=0x7f070016;
        public static final int all=0x7f070017;
        public static final int app_name=0x7f070018;
        public static final int be_the_first_to_review=0x7f070019;
        public static final int cart_empty_message=0x7f07001a;
        public static final int cart_empty_title=0x7f07001b;
        public static final int com_crashlytics_android_build_id=0x7f07001c;
        public static final int contact=0x7f07001d;
        public static final int contact_info_pickup_name=0x7f07001e;
        public static final int contact_info_pickup_time=0x7f07001f;
        public static final int continue_button=0x7f070020;
        public static final int couldNotFindCurrentLocation=0x7f070021;
        public static final int coupon=0x7f070022;
        public static final int cuisine=0x7f070023;
        public static final int currentLocation=0x7f070024;
        public static final int customerServicePreamble=0x7f070003;
        public static final int dateFormatString=0x7f070004;
        public static final int dateHourMinuteFormatString=0x7f070005;
        public static final int deal_purchases_empty_text_all=0x7f070025;
        public static final int deal_purchases_empty_text_expiring=0x7f070026;
        public static final int deal_purchases_empty_text_unused=0x7f070027;
        public static final int delete=0x7f070028;
        public static final int delivery=0x7f070029;
        public static final int delivery_option_title=0x7f07002a;
        public static final int dev_options=0x7f07002b;
        public static final int do_not_set_user_locations=0x7f07002c;
        public static final int dummy_currency=0x7f07002d;
        public static final int dummy_price=0x7f07002e;
        public static final int dummy_savings=0x7f07002f;
        public static final int edit_address_city_hint=0x7f070030;
        public static final int edit_address_state_hint=0x7f070031;
        public static final int edit_address_street1_hint=0x7f070032;
        public static final int edit_address_street2_hint=0x7f070033;
        public static final int edit_address_zipcode_hint=0x7f070034;
        public static final int edit_delivery_name_hint=0x7f070035;
        public static final int edit_item=0x7f070036;
        public static final int edit_name_hint=0x7f070037;
        public static final int edit_phone_hint=0x7f070038;
        public static final int empty_subscriptions=0x7f070039;
        public static final int expiring=0x7f07003a;
        public static final int filter_by_header=0x7f07003b;
        public static final int from_label=0x7f07003c;
        public static final int ftux_browse=0x7f07003d;
        public static final int ftux_sign_in=0x7f07003e;
        public static final int geoSubscriptions=0x7f07003f;
        public static final int geo_not_live=0x7f070040;
        public static final int gifted=0x7f070041;
        public static final int go_to_checkout=0x7f070042;
        public static final int hangout=0x7f070043;
        public static final int hangout_uk=0x7f070044;
        public static final int header_order_address=0x7f070045;
        public static final int header_order_canceled=0x7f070046;
        public static final int header_order_delivery_information=0x7f070047;
        public static final int header_order_number=0x7f070048;
        public static final int header_order_pickup_information=0x7f070049;
        public static final int header_order_processing=0x7f07004a;
        public static final int header_order_questions=0x7f07004b;
        public static final int header_order_refund_items=0x7f07004c;
        public static final int header_order_refund_total=0x7f07004d;
        public static final int header_order_restaurant=0x7f07004e;
        public static final int header_order_total=0x7f07004f;
        public static final int home=0x7f070050;
        public static final int home_back_nav=0x7f070051;
        public static final int hourMinuteFormatString=0x7f070052;
        public static final int in_app_credit=0x7f070053;
        public static final int invite_to_set_user_location=0x7f070006;
        public static final int invite_to_set_user_location_uk=0x7f070054;
        public static final int is_this_near_you=0x7f070055;
        public static final int location_preference_button=0x7f070056;
        public static final int long_dummy_string=0x7f070057;
        public static final int map_culture=0x7f070007;
        public static final int markedRedeemedText=0x7f070058;
        public static final int menu_contact=0x7f070059;
        public static final int menu_deal_preferences=0x7f07005a;
        public static final int menu_help=0x7f07005b;
        public static final int menus=0x7f07005c;
        public static final int merchant_cancelled_description=0x7f07005d;
        public static final int merchant_cancelled_title=0x7f07005e;
        public static final int minimum_order_fee=0x7f07005f;
        public static final int neighborhood=0x7f070060;
        public static final int noGeographies=0x7f070061;
        public static final int no_deals=0x7f070062;
        public static final int no_geos=0x7f070063;
        public static final int no_offers=0x7f070064;
        public static final int no_places_to_stay=0x7f070065;
        public static final int no_results=0x7f070066;
        public static final int not_available=0x7f070067;
        public static final int order_now=0x7f070068;
        public static final int order_questions=0x7f070069;
        public static final int order_reorder=0x7f07006a;
        public static final int order_total=0x7f07006b;
        public static final int passcode_description=0x7f07006c;
        public static final int phone=0x7f07006d;
        public static final int photos=0x7f07006e;
        public static final int processing_description_delivery=0x7f07006f;
        public static final int processing_description_takeout=0x7f070070;
        public static final int processing_title=0x7f070071;
        public static final int promotionalValueExpires=0x7f070072;
        public static final int purchasedOn=0x7f070073;
        public static final int read_more=0x7f070074;
        public static final int recentCitiesHeader=0x7f070075;
        public static final int refinements_cuisine_group=0x7f070076;
        public static final int refinements_default_selected=0x7f070077;
        public static final int refinements_default_sort_selected=0x7f070078;
        public static final int refinements_neighborhood_group=0x7f070079;
        public static final int refund_applied_to_in_app_credit_label=0x7f07007a;
        public static final int refund_applied_to_payment_method_label=0x7f07007b;
        public static final int refund_message=0x7f07007c;
        public static final int refund_order_total_label=0x7f07007d;
        public static final int remove_item=0x7f07007e;
        public static final int restaurant_delivery_address_title=0x7f07007f;
        public static final int restaurant_purchase_placed=0x7f070080;
        public static final int restaurant_purchases_empty_text_all=0x7f070081;
        public static final int restaurant_title_nav=0x7f070082;
        public static final int review_your_experience=0x7f070083;
        public static final int reviews_order_needed_msg=0x7f070084;
        public static final int searchForCity=0x7f070085;
        public static final int search_deals=0x7f070086;
        public static final int search_filter=0x7f070087;
        public static final int search_restaurants=0x7f070088;
        public static final int searching_current_location_label=0x7f070089;
        public static final int see_all=0x7f07008a;
        public static final int sendDate=0x7f07008b;
        public static final int sendNow=0x7f07008c;
        public static final int set_user_locations_icon=0x7f07008d;
        public static final int set_your_location_preferences=0x7f07008e;
        public static final int settings=0x7f07008f;
        public static final int show_less=0x7f070090;
        public static final int show_more=0x7f070091;
        public static final int signIn=0x7f070092;
        public static final int signOut=0x7f070093;
        public static final int sign_in_amazon=0x7f070094;
        public static final int sign_in_failed=0x7f070095;
        public static final int sign_in_no_account_found=0x7f070096;
        public static final int sign_in_orders=0x7f070097;
        public static final int sortOption_default_selected=0x7f070098;
        public static final int sort_by_header=0x7f070099;
        public static final int special_instructions_description=0x7f07009a;
        public static final int special_instructions_grey_text=0x7f07009b;
        public static final int special_instructions_header=0x7f07009c;
        public static final int special_instructions_hint=0x7f07009d;
        public static final int status=0x7f07009e;
        public static final int status_description=0x7f07009f;
        public static final int status_title=0x7f0700a0;
        public static final int subtotal=0x7f0700a1;
        public static final int sunset_message=0x7f0700a2;
        public static final int takeout=0x7f0700a3;
        public static final int takeout_option_title=0x7f0700a4;
        public static final int tap_to_hold_msg=0x7f0700a5;
        public static final int tax=0x7f0700a6;
        public static final int ticketingDateFormatString=0x7f070008;
        public static final int tip=0x7f0700a7;
        public static final int todays_deals=0x7f0700a8;
        public static final int travelDateFormatString=0x7f070009;
        public static final int try_another_search=0x7f0700a9;
        public static final int unsubscribe=0x7f0700aa;
        public static final int unsupportedLocaleBody=0x7f070000;
        public static final int unsupportedLocaleExit=0x7f070001;
        public static final int unsupportedLocaleTitle=0x7f070002;
        public static final int unused=0x7f0700ab;
        public static final int update_item_in_cart=0x7f0700ac;
        public static final int updated_cart=0x7f0700ad;
        public static final int updating_cart=0x7f0700ae;
        public static final int validation_error_title=0x7f0700af;
        public static final int viewOrderReceipt=0x7f0700b0;
        public static final int view_order_receipt=0x7f0700b1;
        public static final int work=0x7f0700b2;
        public static final int your_orders=0x7f0700b3;
    };
    public static final class raw {
        public static final int dingdong=0x7f060000;
        public static final int truststore=0x7f060001;
    };
    public static final class menu {
        public static final int add_review_menu=0x7f0f0000;
        public static final int deal_details_menu=0x7f0f0001;
        public static final int location_preferences_menu=0x7f0f0002;
        public static final int menu=0x7f0f0003;
        public static final int menu_refresh=0x7f0f0004;
        public static final int reset=0x7f0f0005;
        public static final int share=0x7f0f0006;
    };
    public static final class layout {
        public static final int actionbar_indeterminate_progress=0x7f030000;
        public static final int activity_restaurant_refinement_types=0x7f030001;
        public static final int activity_restaurant_refinements=0x7f030002;
        public static final int activity_restaurants_refinement=0x7f030003;
        public static final int add_to_cart_fragment=0x7f030004;
        public static final int additional_info_banner=0x7f030005;
        public static final int address_autocomplete_list_item=0x7f030006;
        public static final int address_suggestion_list_item=0x7f030007;
        public static final int apwebviewlayout=0x7f030008;
        public static final int ask_user_to_set_user_locations_view=0x7f030009;
        public static final int back_button_for_action_bar_with_cart=0x7f03000a;
        public static final int banners=0x7f03000b;
        public static final int basement_menu=0x7f03000c;
        public static final int carousel_deal_details_item=0x7f03000d;
        public static final int carousel_deal_item=0x7f03000e;
        public static final int carousel_image_item=0x7f03000f;
        public static final int cart_name_and_price_info=0x7f030010;
        public static final int category_browse_list_item=0x7f030011;
        public static final int change_country_list_item=0x7f030012;
        public static final int confirmable_progress_dialog=0x7f030013;
        public static final int content_frame=0x7f030014;
        public static final int custom_action_bar_spinner=0x7f030015;
        public static final int date_picker_month_view=0x7f030016;
        public static final int deal_details_activity=0x7f030017;
        public static final int deal_details_amenities_section=0x7f030018;
        public static final int deal_details_body_section=0x7f030019;
        public static final int deal_details_button_section=0x7f03001a;
        public static final int deal_details_fragment=0x7f03001b;
        public static final int deal_details_location_section=0x7f03001c;
        public static final int deal_details_other_deals=0x7f03001d;
        public static final int deal_details_prefs_section=0x7f03001e;
        public static final int deal_details_price_section=0x7f03001f;
        public static final int deal_details_priceblock=0x7f030020;
        public static final int deal_details_reviews_section=0x7f030021;
        public static final int deal_details_soldcount_timeleft=0x7f030022;
        public static final int deal_details_title_section=0x7f030023;
        public static final int deal_grid_cell=0x7f030024;
        public static final int deal_grid_featured_cell=0x7f030025;
        public static final int deal_list_item=0x7f030026;
        public static final int deal_options_activity=0x7f030027;
        public static final int deal_options_list_item=0x7f030028;
        public static final int deals_grid_row=0x7f030029;
        public static final int deals_list_activity=0x7f03002a;
        public static final int deals_map_fragment=0x7f03002b;
        public static final int delivery_info_fragment=0x7f03002c;
        public static final int destination_group_header=0x7f03002d;
        public static final int destination_header=0x7f03002e;
        public static final int destination_offer_list_item=0x7f03002f;
        public static final int drawer_list_item=0x7f030030;
        public static final int drawer_main=0x7f030031;
        public static final int ember_action_bar_view=0x7f030032;
        public static final int ember_expandable_list_view=0x7f030033;
        public static final int ember_footer_list_view=0x7f030034;
        public static final int ember_grid_fragment=0x7f030035;
        public static final int ember_large_rating_bar=0x7f030036;
        public static final int ember_list_view=0x7f030037;
        public static final int ember_menu_list_view=0x7f030038;
        public static final int ember_rating_bar=0x7f030039;
        public static final int ember_refreshable_list_view=0x7f03003a;
        public static final int fetching_row_view=0x7f03003b;
        public static final int filter_list_content=0x7f03003c;
        public static final int filter_list_display_text=0x7f03003d;
        public static final int first_user_experience_activity=0x7f03003e;
        public static final int footer=0x7f03003f;
        public static final int fragment_customer_reviews_interstitial_dialog=0x7f030040;
        public static final int fragment_loading=0x7f030041;
        public static final int fragment_menu_item=0x7f030042;
        public static final int fragment_menu_separator=0x7f030043;
        public static final int fragment_refinement_types=0x7f030044;
        public static final int fulfillment_options_fragment=0x7f030045;
        public static final int gateway_list_section_footer_cell=0x7f030046;
        public static final int gateway_list_section_header_cell=0x7f030047;
        public static final int gateway_list_section_middle_cell=0x7f030048;
        public static final int gateway_list_section_separator_cell=0x7f030049;
        public static final int gateway_shoveler=0x7f03004a;
        public static final int geography_list_activity=0x7f03004b;
        public static final int geography_list_item=0x7f03004c;
        public static final int geography_list_item_current_location=0x7f03004d;
        public static final int geography_search=0x7f03004e;
        public static final int geography_separator=0x7f03004f;
        public static final int gift_activity=0x7f030050;
        public static final int gift_fragment=0x7f030051;
        public static final int grid_subnav=0x7f030052;
        public static final int hotel_deals_getaways_header=0x7f030053;
        public static final int legal_list_item=0x7f030054;
        public static final int list_item_menu_section_group=0x7f030055;
        public static final int list_item_restaurant_refine_filter_child=0x7f030056;
        public static final int list_item_restaurant_refine_filter_group=0x7f030057;
        public static final int list_item_restaurant_refinement=0x7f030058;
        public static final int listrow_header=0x7f030059;
        public static final int location_map_section_proximity=0x7f03005a;
        public static final int location_preference_details_fragment=0x7f03005b;
        public static final int location_preference_fragment=0x7f03005c;
        public static final int locations_map_section=0x7f03005d;
        public static final int locations_map_section_address=0x7f03005e;
        public static final int locations_map_section_map=0x7f03005f;
        public static final int offer_list_item=0x7f030060;
        public static final int other_deal_cell=0x7f030061;
        public static final int out_of_market=0x7f030062;
        public static final int passcode=0x7f030063;
        public static final int passcode_activity=0x7f030064;
        public static final int passcode_settings_activity=0x7f030065;
        public static final int purchase_grid_cell=0x7f030066;
        public static final int purchase_list_activity=0x7f030067;
        public static final int purchase_list_card=0x7f030068;
        public static final int purchase_list_item=0x7f030069;
        public static final int purchase_list_signin_fragment=0x7f03006a;
        public static final int purchase_records_filter_container=0x7f03006b;
        public static final int purchase_records_filter_popup=0x7f03006c;
        public static final int redemption_location_item_view=0x7f03006d;
        public static final int redemption_location_item_view_children=0x7f03006e;
        public static final int redemption_location_list_item=0x7f03006f;
        public static final int redemption_location_list_merchant_name=0x7f030070;
        public static final int redemption_location_map_activity=0x7f030071;
        public static final int refinement_list_activity=0x7f030072;
        public static final int refinement_list_header=0x7f030073;
        public static final int refinement_list_item=0x7f030074;
        public static final int restaurant_about_header=0x7f030075;
        public static final int restaurant_add_item_button=0x7f030076;
        public static final int restaurant_address_list_header_item=0x7f030077;
        public static final int restaurant_address_list_item=0x7f030078;
        public static final int restaurant_allergy_warning=0x7f030079;
        public static final int restaurant_detail_additional_info_item=0x7f03007a;
        public static final int restaurant_detail_header=0x7f03007b;
        public static final int restaurant_detail_item=0x7f03007c;
        public static final int restaurant_detail_location=0x7f03007d;
        public static final int restaurant_detail_message=0x7f03007e;
        public static final int restaurant_detail_summary=0x7f03007f;
        public static final int restaurant_gallery_images_fragment=0x7f030080;
        public static final int restaurant_images_view_pager=0x7f030081;
        public static final int restaurant_item_option_checkbox=0x7f030082;
        public static final int restaurant_item_option_group_header=0x7f030083;
        public static final int restaurant_item_option_radio=0x7f030084;
        public static final int restaurant_item_quantity=0x7f030085;
        public static final int restaurant_menu_header=0x7f030086;
        public static final int restaurant_menu_list=0x7f030087;
        public static final int restaurant_order_address=0x7f030088;
        public static final int restaurant_order_contact_info_for_delivery=0x7f030089;
        public static final int restaurant_order_contact_info_for_takeout=0x7f03008a;
        public static final int restaurant_order_contact_us=0x7f03008b;
        public static final int restaurant_order_in_progress=0x7f03008c;
        public static final int restaurant_order_location=0x7f03008d;
        public static final int restaurant_order_merchant_cancelled=0x7f03008e;
        public static final int restaurant_order_number=0x7f03008f;
        public static final int restaurant_order_questions=0x7f030090;
        public static final int restaurant_order_reorder=0x7f030091;
        public static final int restaurant_order_status=0x7f030092;
        public static final int restaurant_purchaseable_item=0x7f030093;
        public static final int restaurant_special_instructions=0x7f030094;
        public static final int restaurants_about_fragment=0x7f030095;
        public static final int restaurants_about_list_item=0x7f030096;
        public static final int restaurants_cart_checkout_subnav=0x7f030097;
        public static final int restaurants_cart_empty_list_item=0x7f030098;
        public static final int restaurants_cart_section_header=0x7f030099;
        public static final int restaurants_cart_section_header_with_qty_and_price=0x7f03009a;
        public static final int restaurants_closed_section_header=0x7f03009b;
        public static final int restaurants_closing_time_list_item=0x7f03009c;
        public static final int restaurants_contact_information_fragment=0x7f03009d;
        public static final int restaurants_delivery_address_fragment=0x7f03009e;
        public static final int restaurants_directory_list_item=0x7f03009f;
        public static final int restaurants_directory_section_header=0x7f0300a0;
        public static final int restaurants_dual_image_preview_list_item=0x7f0300a1;
        public static final int restaurants_exception_list_item=0x7f0300a2;
        public static final int restaurants_footer_order_line_list_item=0x7f0300a3;
        public static final int restaurants_gallery_image_preview_item=0x7f0300a4;
        public static final int restaurants_gallery_image_preview_list_item=0x7f0300a5;
        public static final int restaurants_input_address_list_item=0x7f0300a6;
        public static final int restaurants_map_fragment=0x7f0300a7;
        public static final int restaurants_map_list_item=0x7f0300a8;
        public static final int restaurants_menu_item_list_item=0x7f0300a9;
        public static final int restaurants_open_section_header=0x7f0300aa;
        public static final int restaurants_order_line_list_item=0x7f0300ab;
        public static final int restaurants_phone_number_list_item=0x7f0300ac;
        public static final int restaurants_pickup_time_list_item=0x7f0300ad;
        public static final int restaurants_search_section_header=0x7f0300ae;
        public static final int search_activity=0x7f0300af;
        public static final int search_bar=0x7f0300b0;
        public static final int search_results=0x7f0300b1;
        public static final int settings_activity=0x7f0300b2;
        public static final int settings_list_item=0x7f0300b3;
        public static final int settings_list_item_header=0x7f0300b4;
        public static final int settings_list_item_icon=0x7f0300b5;
        public static final int settings_list_version=0x7f0300b6;
        public static final int single_fragment_activity=0x7f0300b7;
        public static final int slidingmenumain=0x7f0300b8;
        public static final int splash_activity=0x7f0300b9;
        public static final int sticky_grid_fragment=0x7f0300ba;
        public static final int styled_edit_text=0x7f0300bb;
        public static final int subscription_add_new=0x7f0300bc;
        public static final int subscription_channel_group_list_item=0x7f0300bd;
        public static final int subscription_channel_list_item=0x7f0300be;
        public static final int subscription_detail_list_header=0x7f0300bf;
        public static final int subscription_list_add_item=0x7f0300c0;
        public static final int subscription_list_item=0x7f0300c1;
        public static final int subscriptions_activity=0x7f0300c2;
        public static final int suggestions_list_item=0x7f0300c3;
        public static final int sunset_view=0x7f0300c4;
        public static final int travel_app_redirect=0x7f0300c5;
        public static final int travel_app_redirect_header=0x7f0300c6;
        public static final int travel_search_config_fragment=0x7f0300c7;
        public static final int voucher_details_activity=0x7f0300c8;
        public static final int voucher_details_fragment=0x7f0300c9;
        public static final int voucher_details_section_code=0x7f0300ca;
        public static final int voucher_details_section_cs=0x7f0300cb;
        public static final int voucher_details_section_instructions=0x7f0300cc;
        public static final int voucher_details_section_legal=0x7f0300cd;
        public static final int voucher_details_section_location=0x7f0300ce;
        public static final int voucher_details_section_logo=0x7f0300cf;
        public static final int voucher_details_section_order=0x7f0300d0;
        public static final int voucher_details_section_status=0x7f0300d1;
        public static final int voucher_details_section_ticketing=0x7f0300d2;
        public static final int voucher_details_section_title=0x7f0300d3;
        public static final int voucher_details_section_wyntk=0x7f0300d4;
        public static final int voucher_map_section=0x7f0300d5;
        public static final int webview_layout=0x7f0300d6;
    };
    public static final class integer {
        public static final int config_maskLocaleOrientationKeyboardKeyboardHiddenLayoutDirectionScreenSize=0x7f0a0002;
        public static final int grid_num_cols=0x7f0a0000;
        public static final int num_cols=0x7f0a0001;
    };
    public static final class id {
        public static final int AvenirBook=0x7f0e0002;
        public static final int AvenirHeavy=0x7f0e0003;
        public static final int AvenirLight=0x7f0e0004;
        public static final int AvenirMedium=0x7f0e0005;
        public static final int AvenirMediumOblique=0x7f0e0006;
        public static final int AvenirRoman=0x7f0e0007;
        public static final int about=0x7f0e0159;
        public static final int addReview=0x7f0e0209;
        public static final int addSubscription=0x7f0e01d0;
        public static final int add_item_to_cart_button=0x7f0e0156;
        public static final int add_more_items_button=0x7f0e018a;
        public static final int add_to_cart=0x7f0e0015;
        public static final int additionalInfoButton=0x7f0e0018;
        public static final int additional_terms=0x7f0e01f5;
        public static final int address=0x7f0e014c;
        public static final int address1=0x7f0e0148;
        public static final int address2=0x7f0e0149;
        public static final int address_string=0x7f0e0157;
        public static final int address_suggestion=0x7f0e001a;
        public static final int all_vouchers=0x7f0e0143;
        public static final int allergy_warning=0x7f0e0158;
        public static final int amenityContainer=0x7f0e004a;
        public static final int amenityTitle=0x7f0e0049;
        public static final int amenityTopDivider=0x7f0e005a;
        public static final int animator=0x7f0e00b3;
        public static final int apimageview=0x7f0e001d;
        public static final int apparentlayout=0x7f0e001b;
        public static final int applyContainer=0x7f0e014e;
        public static final int applyRefinements=0x7f0e014f;
        public static final int apply_refinements_button=0x7f0e0013;
        public static final int apply_refinements_container=0x7f0e0011;
        public static final int approgressbar=0x7f0e001e;
        public static final int apspinner_progressbar=0x7f0e0000;
        public static final int apwebview=0x7f0e001c;
        public static final int availabilityMessage=0x7f0e0038;
        public static final int back_chevron=0x7f0e00af;
        public static final int back_nav=0x7f0e00ae;
        public static final int back_title=0x7f0e00b0;
        public static final int background=0x7f0e015a;
        public static final int backgroundImageView=0x7f0e01df;
        public static final int bar=0x7f0e0035;
        public static final int barCode=0x7f0e01f0;
        public static final int be_the_first_to_review=0x7f0e00cb;
        public static final int bingMapsWebView=0x7f0e0122;
        public static final int bingMapsWebview=0x7f0e009d;
        public static final int bing_maps=0x7f0e01a6;
        public static final int boughtPoint=0x7f0e0077;
        public static final int browse_more_deals=0x7f0e01c9;
        public static final int button=0x7f0e00d4;
        public static final int button_section=0x7f0e0099;
        public static final int buyButton=0x7f0e0051;
        public static final int buyGiftButton=0x7f0e0055;
        public static final int buyGiftOptionsButton=0x7f0e0056;
        public static final int buyOption=0x7f0e0095;
        public static final int buyOptionGift=0x7f0e0097;
        public static final int buyOptionsButton=0x7f0e0052;
        public static final int buySection=0x7f0e0094;
        public static final int cadence=0x7f0e01d2;
        public static final int cadence_options=0x7f0e01d4;
        public static final int call=0x7f0e0182;
        public static final int cannotBuy=0x7f0e0053;
        public static final int cannotBuyGift=0x7f0e0098;
        public static final int cannotGift=0x7f0e0054;
        public static final int cart=0x7f0e0024;
        public static final int cart_item_detail=0x7f0e0016;
        public static final int cart_subnav_id=0x7f0e0189;
        public static final int category_subtitle=0x7f0e003d;
        public static final int category_title=0x7f0e003c;
        public static final int cellIcon=0x7f0e0040;
        public static final int cell_divider=0x7f0e0092;
        public static final int checkout_button=0x7f0e018b;
        public static final int chevron=0x7f0e0063;
        public static final int child_container=0x7f0e010b;
        public static final int chkbox_option_box=0x7f0e016b;
        public static final int cityName=0x7f0e01d5;
        public static final int cityStateZip=0x7f0e014a;
        public static final int city_state_zip=0x7f0e0065;
        public static final int clear_button=0x7f0e019b;
        public static final int closeButton=0x7f0e01e5;
        public static final int closed_section_header=0x7f0e0190;
        public static final int code=0x7f0e01ef;
        public static final int connect_help=0x7f0e01d6;
        public static final int contact_us=0x7f0e017c;
        public static final int content=0x7f0e000f;
        public static final int content_frame=0x7f0e00ac;
        public static final int content_group=0x7f0e00d3;
        public static final int continue_button=0x7f0e00a5;
        public static final int cuisine=0x7f0e0162;
        public static final int cuisines=0x7f0e019e;
        public static final int cuisines_button=0x7f0e00d5;
        public static final int currency=0x7f0e002d;
        public static final int currentLocation=0x7f0e020d;
        public static final int curved_group_background=0x7f0e01cb;
        public static final int customer_service_number=0x7f0e01f1;
        public static final int dark=0x7f0e0008;
        public static final int date_range_picker_view=0x7f0e01e6;
        public static final int days_of_week_container=0x7f0e0047;
        public static final int dealPreferencesWebview=0x7f0e006b;
        public static final int dealRow_itemHolder=0x7f0e009a;
        public static final int dealTitle=0x7f0e00e9;
        public static final int deal_from_label=0x7f0e0080;
        public static final int deal_geo=0x7f0e007f;
        public static final int deal_image=0x7f0e007b;
        public static final int deal_image_container=0x7f0e012d;
        public static final int deal_image_holder=0x7f0e0032;
        public static final int deal_merchant=0x7f0e007e;
        public static final int deal_price=0x7f0e0082;
        public static final int deal_price_currency=0x7f0e0081;
        public static final int deal_savings=0x7f0e0083;
        public static final int deal_title=0x7f0e007d;
        public static final int deals=0x7f0e009b;
        public static final int deals_grid_out_of_market_button=0x7f0e00c6;
        public static final int deals_grid_out_of_market_message=0x7f0e00c5;
        public static final int deals_grid_set_user_location_message=0x7f0e00c4;
        public static final int deals_grid_view_cell_featured_root=0x7f0e0031;
        public static final int deals_grid_view_cell_root=0x7f0e012c;
        public static final int debug=0x7f0e00d0;
        public static final int decrement=0x7f0e016f;
        public static final int delete=0x7f0e0119;
        public static final int delivery_address=0x7f0e0178;
        public static final int delivery_address1_edit_text=0x7f0e00a0;
        public static final int delivery_address2_edit_text=0x7f0e00a1;
        public static final int delivery_address_autocomplete=0x7f0e019c;
        public static final int delivery_address_list=0x7f0e019d;
        public static final int delivery_city_edit_text=0x7f0e00a2;
        public static final int delivery_details=0x7f0e0165;
        public static final int delivery_fee=0x7f0e00dc;
        public static final int delivery_name_edit_text=0x7f0e009e;
        public static final int delivery_option_title=0x7f0e00da;
        public static final int delivery_option_view=0x7f0e00d9;
        public static final int delivery_order_minimum=0x7f0e00db;
        public static final int delivery_phone_edit_text=0x7f0e009f;
        public static final int delivery_state_edit_text=0x7f0e00a3;
        public static final int delivery_time=0x7f0e0177;
        public static final int delivery_time_label=0x7f0e0176;
        public static final int delivery_zipcode_edit_text=0x7f0e00a4;
        public static final int description=0x7f0e002a;
        public static final int detailsTitle=0x7f0e004b;
        public static final int detailsWebview=0x7f0e004c;
        public static final int displayName=0x7f0e003f;
        public static final int display_address=0x7f0e01a5;
        public static final int display_name=0x7f0e0110;
        public static final int distance=0x7f0e0030;
        public static final int div1=0x7f0e0140;
        public static final int div2=0x7f0e0146;
        public static final int dividerMid=0x7f0e0128;
        public static final int divider_1=0x7f0e00d6;
        public static final int divider_2=0x7f0e00d8;
        public static final int divider_bottom=0x7f0e0155;
        public static final int divider_top=0x7f0e0154;
        public static final int doNotShowAgain=0x7f0e0022;
        public static final int drawer_layout=0x7f0e00ab;
        public static final int dropdown_arrow=0x7f0e013f;
        public static final int e_view=0x7f0e0010;
        public static final int editLocations=0x7f0e0023;
        public static final int editPrefsButton=0x7f0e006c;
        public static final int editText1=0x7f0e0125;
        public static final int edit_button=0x7f0e01ad;
        public static final int edit_text=0x7f0e01cf;
        public static final int empty=0x7f0e00bd;
        public static final int empty_text=0x7f0e00c8;
        public static final int eventDate=0x7f0e0203;
        public static final int exception_message=0x7f0e0191;
        public static final int exception_title=0x7f0e0192;
        public static final int expandable_list_view=0x7f0e00b4;
        public static final int expiration=0x7f0e0137;
        public static final int expiration_date=0x7f0e012f;
        public static final int expire_label=0x7f0e013c;
        public static final int expiresOn=0x7f0e00ee;
        public static final int expiresOnBlock=0x7f0e00ed;
        public static final int expiring_vouchers=0x7f0e0145;
        public static final int filterSpinner=0x7f0e0046;
        public static final int filter_content=0x7f0e010d;
        public static final int filter_dropdown_button=0x7f0e013e;
        public static final int filter_dropdown_container=0x7f0e013d;
        public static final int filter_list=0x7f0e0147;
        public static final int filter_selected=0x7f0e010f;
        public static final int filter_title=0x7f0e010e;
        public static final int findButtonContainer=0x7f0e01eb;
        public static final int find_places_button=0x7f0e01ec;
        public static final int finePrintTitle=0x7f0e004d;
        public static final int finePrintWebview=0x7f0e004e;
        public static final int firstLocationCity=0x7f0e0120;
        public static final int firstLocationPhoneButton=0x7f0e0121;
        public static final int firstLocationStreet=0x7f0e011f;
        public static final int footerContainer=0x7f0e00bb;
        public static final int footer_order_line_frame_layout=0x7f0e01a2;
        public static final int forgot=0x7f0e0126;
        public static final int fragmentContent=0x7f0e01cc;
        public static final int freeVoucherBlock=0x7f0e0071;
        public static final int from=0x7f0e002c;
        public static final int ftux_container=0x7f0e00ce;
        public static final int fullscreen=0x7f0e000c;
        public static final int gatewayShovelerContainer=0x7f0e00e3;
        public static final int gateway_home_category_group_item_title=0x7f0e00e2;
        public static final int gateway_home_list_section_footer=0x7f0e00e0;
        public static final int gateway_home_list_section_header=0x7f0e00e1;
        public static final int geo=0x7f0e00e4;
        public static final int getawaysCarousel=0x7f0e0104;
        public static final int giftDetailsBlock=0x7f0e00e8;
        public static final int giftFragmentHolder=0x7f0e00e7;
        public static final int giftSection=0x7f0e0096;
        public static final int giftedIcon=0x7f0e00f2;
        public static final int giftedIcon2=0x7f0e00f8;
        public static final int giftedStatusBlock=0x7f0e00f0;
        public static final int giftedText=0x7f0e00f3;
        public static final int giftedText2=0x7f0e00f9;
        public static final int giftedTextWithIcon=0x7f0e00f1;
        public static final int giftedTextWithIcon2=0x7f0e00f7;
        public static final int grid=0x7f0e00c7;
        public static final int grid_container=0x7f0e00c3;
        public static final int hangout=0x7f0e0118;
        public static final int headerContainer=0x7f0e00ba;
        public static final int home=0x7f0e0116;
        public static final int icon=0x7f0e00a9;
        public static final int icontext=0x7f0e020e;
        public static final int image=0x7f0e0043;
        public static final int imageCarousel=0x7f0e00a6;
        public static final int imageFrame=0x7f0e0058;
        public static final int imageIcon=0x7f0e00e5;
        public static final int imageView=0x7f0e01db;
        public static final int image_1=0x7f0e01a0;
        public static final int image_2=0x7f0e01a1;
        public static final int image_container=0x7f0e0131;
        public static final int img=0x7f0e0029;
        public static final int in_progress_text=0x7f0e017d;
        public static final int increment=0x7f0e0171;
        public static final int invite_to_set_user_location=0x7f0e0021;
        public static final int is_this_near_you=0x7f0e0112;
        public static final int layout_root=0x7f0e0041;
        public static final int left=0x7f0e000a;
        public static final int legal_bullet=0x7f0e0207;
        public static final int legal_footer=0x7f0e01f6;
        public static final int light=0x7f0e0009;
        public static final int limitationMessage=0x7f0e0079;
        public static final int line=0x7f0e0151;
        public static final int list=0x7f0e00bc;
        public static final int listContainer=0x7f0e00b9;
        public static final int listview_drawer=0x7f0e00ad;
        public static final int loadingContainer=0x7f0e011c;
        public static final int loadingIcon=0x7f0e00cd;
        public static final int locationDetail=0x7f0e0061;
        public static final int locationDetailsButton=0x7f0e011e;
        public static final int locationMapOverlay=0x7f0e0123;
        public static final int locationPreferenceBlock=0x7f0e0067;
        public static final int locationPreferenceButton=0x7f0e0113;
        public static final int locationSection=0x7f0e0060;
        public static final int locationSectionTitle=0x7f0e01f7;
        public static final int locations=0x7f0e0115;
        public static final int locations_list=0x7f0e01a7;
        public static final int logo=0x7f0e00b1;
        public static final int logoImageView=0x7f0e01e0;
        public static final int map=0x7f0e015e;
        public static final int mapLayout=0x7f0e011d;
        public static final int map_thumbnail=0x7f0e0062;
        public static final int mapcell=0x7f0e01f8;
        public static final int margin=0x7f0e000d;
        public static final int markedRedeemedInfo=0x7f0e01fd;
        public static final int menuItemDescription=0x7f0e003b;
        public static final int menuItemName=0x7f0e0039;
        public static final int menuItemPrice=0x7f0e003a;
        public static final int menu_contact=0x7f0e020b;
        public static final int menu_content=0x7f0e0028;
        public static final int menu_deal_preferences=0x7f0e020a;
        public static final int menu_help=0x7f0e020c;
        public static final int menu_hours=0x7f0e015c;
        public static final int menu_item_container=0x7f0e0185;
        public static final int menu_item_name=0x7f0e01aa;
        public static final int menu_item_price=0x7f0e01a9;
        public static final int menu_item_quantity=0x7f0e01ab;
        public static final int menu_item_relative_layout=0x7f0e01a8;
        public static final int menu_items=0x7f0e01ac;
        public static final int menu_list_view=0x7f0e0172;
        public static final int menu_name=0x7f0e015b;
        public static final int menu_price_text=0x7f0e018e;
        public static final int menu_quantity_text=0x7f0e018f;
        public static final int menu_refresh=0x7f0e020f;
        public static final int menu_reset=0x7f0e0210;
        public static final int menu_section_available=0x7f0e0109;
        public static final int menu_section_container=0x7f0e0106;
        public static final int menu_section_description=0x7f0e010a;
        public static final int menu_section_drop_down=0x7f0e0107;
        public static final int menu_section_title=0x7f0e0108;
        public static final int merchandisingTitle=0x7f0e0102;
        public static final int merchant=0x7f0e0034;
        public static final int merchantName=0x7f0e014d;
        public static final int mobile_phone_number_edit_text_view=0x7f0e0197;
        public static final int mobile_phone_number_section_header=0x7f0e0196;
        public static final int month_title=0x7f0e01e9;
        public static final int name=0x7f0e0173;
        public static final int nameLabel=0x7f0e017b;
        public static final int name_and_price_info=0x7f0e0014;
        public static final int neighborhoods_button=0x7f0e00d7;
        public static final int next_month_button=0x7f0e01ea;
        public static final int no_results=0x7f0e01c8;
        public static final int none=0x7f0e000e;
        public static final int number=0x7f0e017f;
        public static final int numberBought=0x7f0e0076;
        public static final int numberOfTickets=0x7f0e0204;
        public static final int offerSectionTitle=0x7f0e0105;
        public static final int open_section_header=0x7f0e01af;
        public static final int option_group_header=0x7f0e016c;
        public static final int option_title=0x7f0e0206;
        public static final int options=0x7f0e0093;
        public static final int order_line_relative_layout=0x7f0e01b0;
        public static final int order_now=0x7f0e015d;
        public static final int order_number=0x7f0e01f2;
        public static final int otherConditionsButton=0x7f0e0050;
        public static final int otherConditionsButtonContainer=0x7f0e004f;
        public static final int otherDeals=0x7f0e005c;
        public static final int otherDealsBottomDivider=0x7f0e005d;
        public static final int otherDealsRecycler=0x7f0e006a;
        public static final int otherDealsTitle=0x7f0e0069;
        public static final int otherDealsTopDivider=0x7f0e005b;
        public static final int out_of_market_message=0x7f0e0027;
        public static final int pager=0x7f0e0048;
        public static final int passcode=0x7f0e0129;
        public static final int passcodeButton=0x7f0e012b;
        public static final int passcodeStatus=0x7f0e0127;
        public static final int phone=0x7f0e014b;
        public static final int phone_number=0x7f0e0068;
        public static final int phonenumber=0x7f0e0174;
        public static final int pick_up_name_edit_text_view=0x7f0e0195;
        public static final int pick_up_name_section_header=0x7f0e0194;
        public static final int pickup_time=0x7f0e018c;
        public static final int previous_month_button=0x7f0e01e8;
        public static final int price=0x7f0e002e;
        public static final int priceBlock=0x7f0e0072;
        public static final int price_block=0x7f0e002b;
        public static final int privacy_notice=0x7f0e0193;
        public static final int progress=0x7f0e0042;
        public static final int progressBar=0x7f0e00b7;
        public static final int progressBar3=0x7f0e019a;
        public static final int progressContainer=0x7f0e00b6;
        public static final int progress_bar=0x7f0e0025;
        public static final int progress_group=0x7f0e00d1;
        public static final int progress_holder=0x7f0e00c1;
        public static final int progress_message=0x7f0e00d2;
        public static final int progress_txt=0x7f0e00c2;
        public static final int propertiesSectionTitle=0x7f0e00a8;
        public static final int proximityDistance=0x7f0e0111;
        public static final int purchase_info=0x7f0e01fa;
        public static final int purchase_status=0x7f0e012e;
        public static final int purchasedOn=0x7f0e00ec;
        public static final int purchasedOnBlock=0x7f0e00eb;
        public static final int quantity=0x7f0e0170;
        public static final int questions=0x7f0e0181;
        public static final int quick_filter_all=0x7f0e01bc;
        public static final int quick_filter_delivery=0x7f0e01be;
        public static final int quick_filter_takeout=0x7f0e01bd;
        public static final int radio=0x7f0e003e;
        public static final int radioButton=0x7f0e0153;
        public static final int radio_button=0x7f0e010c;
        public static final int radio_option_button=0x7f0e016d;
        public static final int ratingBar=0x7f0e0074;
        public static final int ratingBarContainer=0x7f0e0073;
        public static final int rating_bar=0x7f0e00c9;
        public static final int rating_count=0x7f0e00ca;
        public static final int read_more=0x7f0e0188;
        public static final int redeemedCustomerPhoneButton=0x7f0e01fe;
        public static final int redemptionInstructionsLabel=0x7f0e01f3;
        public static final int redemptionInstructionsWebview=0x7f0e01f4;
        public static final int redemptionLocation=0x7f0e0059;
        public static final int refinementListFragment=0x7f0e0150;
        public static final int remove_button=0x7f0e01ae;
        public static final int reorder_button=0x7f0e0183;
        public static final int reset_button=0x7f0e0152;
        public static final int restaurant_city_state_zip=0x7f0e0160;
        public static final int restaurant_image=0x7f0e0167;
        public static final int restaurant_image_desc=0x7f0e0169;
        public static final int restaurant_image_name=0x7f0e0168;
        public static final int restaurant_image_placeholder=0x7f0e0166;
        public static final int restaurant_map_thumbnail=0x7f0e015f;
        public static final int restaurant_name=0x7f0e0161;
        public static final int restaurant_phone_number=0x7f0e0175;
        public static final int restaurant_street_address=0x7f0e00df;
        public static final int result_details=0x7f0e01c5;
        public static final int result_text=0x7f0e01c6;
        public static final int returnButton=0x7f0e01d8;
        public static final int review_your_experience=0x7f0e0200;
        public static final int right=0x7f0e000b;
        public static final int root=0x7f0e00b5;
        public static final int row_currency=0x7f0e008c;
        public static final int row_details=0x7f0e01d3;
        public static final int row_details_layout=0x7f0e0085;
        public static final int row_divider=0x7f0e005f;
        public static final int row_free_voucher_block=0x7f0e008f;
        public static final int row_from=0x7f0e008b;
        public static final int row_icon=0x7f0e0084;
        public static final int row_icon_layout=0x7f0e0135;
        public static final int row_location=0x7f0e0088;
        public static final int row_merchant=0x7f0e0087;
        public static final int row_out_of_market_message=0x7f0e0124;
        public static final int row_price=0x7f0e008d;
        public static final int row_price_block=0x7f0e0036;
        public static final int row_price_layout=0x7f0e008a;
        public static final int row_section_divider=0x7f0e0089;
        public static final int row_set_user_location_message=0x7f0e001f;
        public static final int row_title=0x7f0e0086;
        public static final int row_unit=0x7f0e008e;
        public static final int row_value=0x7f0e0091;
        public static final int row_value_savings_block=0x7f0e0090;
        public static final int row_voucher_layout=0x7f0e0139;
        public static final int sash=0x7f0e0033;
        public static final int sash_icon=0x7f0e007c;
        public static final int savings=0x7f0e0037;
        public static final int savingsLabel=0x7f0e0070;
        public static final int scrollView1=0x7f0e0057;
        public static final int scrollView2=0x7f0e005e;
        public static final int searchByZip=0x7f0e00e6;
        public static final int search_area=0x7f0e01b1;
        public static final int search_bar=0x7f0e009c;
        public static final int search_bar_bottom_border=0x7f0e01c2;
        public static final int search_bar_check_in_date=0x7f0e01b8;
        public static final int search_bar_check_out_date=0x7f0e01b9;
        public static final int search_bar_date_range_area=0x7f0e01b7;
        public static final int search_bar_date_range_border=0x7f0e01b6;
        public static final int search_bar_middle_border=0x7f0e01bf;
        public static final int search_bar_quick_filter_border=0x7f0e01ba;
        public static final int search_bar_quick_filters=0x7f0e01bb;
        public static final int search_bar_refine_button=0x7f0e01c1;
        public static final int search_bar_result_details_area=0x7f0e01c0;
        public static final int search_bar_search_area=0x7f0e0199;
        public static final int search_bar_search_text=0x7f0e01b5;
        public static final int search_bar_view=0x7f0e01e7;
        public static final int search_image=0x7f0e01b2;
        public static final int search_text=0x7f0e01b3;
        public static final int seats=0x7f0e0205;
        public static final int section_header_text=0x7f0e018d;
        public static final int seeAllButton=0x7f0e0103;
        public static final int selected_view=0x7f0e0001;
        public static final int sendDate=0x7f0e00fc;
        public static final int sendDateBlock=0x7f0e00fa;
        public static final int sendDateLabel=0x7f0e00fb;
        public static final int sendGiftNowBlock=0x7f0e00f5;
        public static final int sendGiftNowLeftColumn=0x7f0e00f6;
        public static final int sendNowButton=0x7f0e00fd;
        public static final int separator=0x7f0e0180;
        public static final int services=0x7f0e019f;
        public static final int set_user_location_message=0x7f0e0026;
        public static final int set_user_locations_ic=0x7f0e0020;
        public static final int settings=0x7f0e01ca;
        public static final int shadow=0x7f0e0012;
        public static final int share=0x7f0e0211;
        public static final int signInContainer=0x7f0e00be;
        public static final int signInPrefsButton=0x7f0e006d;
        public static final int signin=0x7f0e00c0;
        public static final int skip=0x7f0e00cf;
        public static final int slidingmenumain=0x7f0e01cd;
        public static final int soldBy=0x7f0e00ea;
        public static final int sold_by=0x7f0e01f9;
        public static final int sort_text=0x7f0e01c7;
        public static final int special_instructions_header=0x7f0e0186;
        public static final int special_instructions_text=0x7f0e0187;
        public static final int spinner1=0x7f0e0101;
        public static final int spinner2=0x7f0e0100;
        public static final int spinner_linear_layout=0x7f0e0045;
        public static final int splashbg=0x7f0e01ce;
        public static final int status=0x7f0e00b8;
        public static final int statusLabel=0x7f0e00f4;
        public static final int status_label=0x7f0e0138;
        public static final int status_with_phonenumber=0x7f0e0184;
        public static final int status_with_restaurant=0x7f0e017e;
        public static final int step1_text=0x7f0e016e;
        public static final int street_address=0x7f0e0064;
        public static final int subfilter_container=0x7f0e0142;
        public static final int subfilter_spinner_container=0x7f0e0141;
        public static final int subnav_root=0x7f0e00fe;
        public static final int subnav_title=0x7f0e00ff;
        public static final int subscriptions=0x7f0e01d7;
        public static final int subtitle=0x7f0e00aa;
        public static final int subtotal_amount=0x7f0e01a4;
        public static final int subtotal_label=0x7f0e01a3;
        public static final int suggestions_list=0x7f0e01b4;
        public static final int summary=0x7f0e012a;
        public static final int summaryText=0x7f0e0017;
        public static final int sunsetMessageLabel=0x7f0e01da;
        public static final int swipe_container=0x7f0e00cc;
        public static final int takeout_details=0x7f0e0164;
        public static final int takeout_label=0x7f0e0163;
        public static final int takeout_option_title=0x7f0e00de;
        public static final int takeout_option_view=0x7f0e00dd;
        public static final int tapToAddMessageContainer=0x7f0e011a;
        public static final int tap_to_hold_msg=0x7f0e011b;
        public static final int text=0x7f0e0044;
        public static final int text1=0x7f0e0019;
        public static final int textView=0x7f0e01d9;
        public static final int textView1=0x7f0e00bf;
        public static final int textView2=0x7f0e0198;
        public static final int textView4=0x7f0e01dc;
        public static final int text_details1=0x7f0e0132;
        public static final int text_details2=0x7f0e0133;
        public static final int text_details3=0x7f0e0134;
        public static final int ticketingBlock=0x7f0e0202;
        public static final int time=0x7f0e017a;
        public static final int timeLabel=0x7f0e0179;
        public static final int timeLeft=0x7f0e0078;
        public static final int timeLeftBlock=0x7f0e0075;
        public static final int title=0x7f0e007a;
        public static final int title_row=0x7f0e01d1;
        public static final int todays_deals_txt=0x7f0e01c3;
        public static final int togglebutton=0x7f0e00a7;
        public static final int transparentTint=0x7f0e0114;
        public static final int travelAppDownloadButton=0x7f0e01e4;
        public static final int travelAppDownloadView=0x7f0e01de;
        public static final int travelAppValuePropBody=0x7f0e01e3;
        public static final int travelAppValuePropHeader=0x7f0e01e2;
        public static final int unit=0x7f0e002f;
        public static final int unused_vouchers=0x7f0e0144;
        public static final int updateVoucher=0x7f0e01ff;
        public static final int user_distance=0x7f0e0066;
        public static final int value=0x7f0e006f;
        public static final int valuePropContainer=0x7f0e01e1;
        public static final int valueSavingsBlock=0x7f0e006e;
        public static final int value_expires=0x7f0e0136;
        public static final int vertical_divider=0x7f0e01c4;
        public static final int viewReceipt=0x7f0e00ef;
        public static final int viewReceiptButton=0x7f0e01fb;
        public static final int viewVoucherButton=0x7f0e01dd;
        public static final int view_title=0x7f0e00b2;
        public static final int viewpager=0x7f0e016a;
        public static final int voucher=0x7f0e01ed;
        public static final int voucherCodeLabel=0x7f0e01ee;
        public static final int voucher_count=0x7f0e013a;
        public static final int voucher_status=0x7f0e01fc;
        public static final int voucher_status_label=0x7f0e0201;
        public static final int voucher_text=0x7f0e013b;
        public static final int vouchers=0x7f0e0130;
        public static final int webview=0x7f0e0208;
        public static final int work=0x7f0e0117;
    };
    public static final class drawable {
        public static final int ab_button_selector=0x7f020000;
        public static final int action_bar_background=0x7f020001;
        public static final int address_autocomplete_list_item_background=0x7f020002;
        public static final int al_header_logo=0x7f020003;
        public static final int al_splash_logo=0x7f020004;
        public static final int amazon_local=0x7f020005;
        public static final int banner_background=0x7f020006;
        public static final int basement_shadow=0x7f020007;
        public static final int button_minus=0x7f020008;
        public static final int button_outline=0x7f020009;
        public static final int button_plus=0x7f02000a;
        public static final int button_selected=0x7f02000b;
        public static final int button_selector=0x7f02000c;
        public static final int button_unselected=0x7f02000d;
        public static final int button_view=0x7f02000e;
        public static final int buy=0x7f02000f;
        public static final int buy_gray=0x7f020010;
        public static final int buy_small=0x7f020011;
        public static final int cannot_buy_sm=0x7f020012;
        public static final int carousel_deal_item_details_background=0x7f020013;
        public static final int change_city_button=0x7f020014;
        public static final int checkbox_off=0x7f020015;
        public static final int checkbox_on=0x7f020016;
        public static final int chevron_down_grey=0x7f020017;
        public static final int chevron_up_grey=0x7f020018;
        public static final int cities_menu=0x7f020019;
        public static final int cities_menu_pressed=0x7f02001a;
        public static final int cities_menu_selector=0x7f02001b;
        public static final int close_x=0x7f02001c;
        public static final int crosshair=0x7f02001d;
        public static final int custom_checkbox_design=0x7f02001e;
        public static final int custom_radio_button_design=0x7f02001f;
        public static final int deal_list_hero_image_placeholder=0x7f020020;
        public static final int deal_list_image_placeholder=0x7f020021;
        public static final int deal_list_message=0x7f020022;
        public static final int deal_map_border=0x7f020023;
        public static final int divider_holo_dark=0x7f020024;
        public static final int divider_holo_light=0x7f020025;
        public static final int drawer_shadow=0x7f020026;
        public static final int drop_shadow=0x7f020027;
        public static final int ember_tab_divider=0x7f020028;
        public static final int gray_arrow_right=0x7f020029;
        public static final int group_curved_bottom=0x7f02002a;
        public static final int group_curved_bottom_selected=0x7f02002b;
        public static final int group_curved_bottom_selector=0x7f02002c;
        public static final int group_curved_corners=0x7f02002d;
        public static final int group_curved_corners_fill_outside=0x7f02002e;
        public static final int group_curved_corners_fill_outside_selected=0x7f02002f;
        public static final int group_curved_corners_fill_outside_selected_corner_mask=0x7f020030;
        public static final int group_curved_corners_fill_outside_selector=0x7f020031;
        public static final int group_curved_corners_fill_outside_selector_corner_mask=0x7f020032;
        public static final int group_curved_corners_outer=0x7f020033;
        public static final int group_curved_corners_outer_selected=0x7f020034;
        public static final int group_curved_corners_selected=0x7f020035;
        public static final int group_curved_corners_selector=0x7f020036;
        public static final int group_curved_middle=0x7f020037;
        public static final int group_curved_middle_selected=0x7f020038;
        public static final int group_curved_middle_selector=0x7f020039;
        public static final int group_curved_top=0x7f02003a;
        public static final int group_curved_top_header=0x7f02003b;
        public static final int group_curved_top_selected=0x7f02003c;
        public static final int group_curved_top_selector=0x7f02003d;
        public static final int hamburger=0x7f02003e;
        public static final int hamburger_selected=0x7f02003f;
        public static final int hamburger_selector=0x7f020040;
        public static final int hangout_icon=0x7f020041;
        public static final int home_icon=0x7f020042;
        public static final int ic_ab_forth_holo_light_am=0x7f020043;
        public static final int ic_ab_logo=0x7f020044;
        public static final int ic_action_navigation_refresh=0x7f020045;
        public static final int ic_cab_done_holo_light=0x7f020046;
        public static final int ic_cart=0x7f020047;
        public static final int ic_current_location=0x7f020048;
        public static final int ic_menu_refresh=0x7f020049;
        public static final int ic_notification_bar_logo=0x7f02004a;
        public static final int ic_rating_empty=0x7f02004b;
        public static final int ic_rating_empty_large=0x7f02004c;
        public static final int ic_rating_empty_small=0x7f02004d;
        public static final int ic_rating_full=0x7f02004e;
        public static final int ic_rating_full_large=0x7f02004f;
        public static final int ic_rating_full_small=0x7f020050;
        public static final int ic_search=0x7f020051;
        public static final int icon_checkmark=0x7f020052;
        public static final int icon_flag_gb=0x7f020053;
        public static final int icon_flag_us=0x7f020054;
        public static final int icon_gift_voucher=0x7f020055;
        public static final int icon_gift_voucher_list=0x7f020056;
        public static final int icon_x=0x7f020057;
        public static final int image_view_border=0x7f020058;
        public static final int innershadow=0x7f020059;
        public static final int list_item_bottom_border=0x7f02005a;
        public static final int list_item_bottom_border_dark=0x7f02005b;
        public static final int list_item_bottom_border_dark_pressed=0x7f02005c;
        public static final int list_item_bottom_border_dark_selector=0x7f02005d;
        public static final int list_item_bottom_border_pressed=0x7f02005e;
        public static final int list_item_bottom_border_selector=0x7f02005f;
        public static final int list_item_header_top_border=0x7f020060;
        public static final int list_item_middle_border=0x7f020061;
        public static final int list_item_middle_border_dark=0x7f020062;
        public static final int list_item_middle_border_dark_pressed=0x7f020063;
        public static final int list_item_middle_border_dark_selector=0x7f020064;
        public static final int list_item_middle_border_pressed=0x7f020065;
        public static final int list_item_middle_border_selector=0x7f020066;
        public static final int list_item_rounded_border=0x7f020067;
        public static final int list_item_rounded_border_dark=0x7f020068;
        public static final int list_item_rounded_border_dark_pressed=0x7f020069;
        public static final int list_item_rounded_border_dark_selector=0x7f02006a;
        public static final int list_item_rounded_border_pressed=0x7f02006b;
        public static final int list_item_rounded_border_selector=0x7f02006c;
        public static final int list_item_top_border=0x7f02006d;
        public static final int list_item_top_border_dark=0x7f02006e;
        public static final int list_item_top_border_dark_pressed=0x7f02006f;
        public static final int list_item_top_border_dark_selector=0x7f020070;
        public static final int list_item_top_border_pressed=0x7f020071;
        public static final int list_item_top_border_selector=0x7f020072;
        public static final int logo_action_bar_left_padded=0x7f020073;
        public static final int logo_sign_in_page=0x7f020074;
        public static final int logo_splash_page=0x7f020075;
        public static final int map_thumbnail_view=0x7f020076;
        public static final int mark_unused=0x7f020077;
        public static final int nav_back_blue=0x7f020078;
        public static final int nav_forward_blue=0x7f020079;
        public static final int popover_background=0x7f02007a;
        public static final int radio_off=0x7f02007b;
        public static final int radio_on=0x7f02007c;
        public static final int rating_stars=0x7f02007d;
        public static final int rating_stars_large=0x7f02007e;
        public static final int restaurant_address_list_background=0x7f02007f;
        public static final int restaurant_gallery_image_placeholder=0x7f020080;
        public static final int restaurants_availability_section_header_background=0x7f020081;
        public static final int restaurants_directory_list_item_background=0x7f020082;
        public static final int restaurants_recent_orders_list_item_background=0x7f020083;
        public static final int restaurants_section_header_background=0x7f020084;
        public static final int row_gradient=0x7f020085;
        public static final int row_gradient_pressed=0x7f020086;
        public static final int row_selector_gradient=0x7f020087;
        public static final int row_selector_gradient_nopress=0x7f020088;
        public static final int row_selector_hero=0x7f020089;
        public static final int row_selector_white=0x7f02008a;
        public static final int row_selector_white_nopress=0x7f02008b;
        public static final int row_white=0x7f02008c;
        public static final int search=0x7f02008d;
        public static final int search_bar=0x7f02008e;
        public static final int search_bar_button=0x7f02008f;
        public static final int search_bar_lhs=0x7f020090;
        public static final int search_bar_lhs_selected=0x7f020091;
        public static final int search_bar_rhs=0x7f020092;
        public static final int search_bar_rhs_selected=0x7f020093;
        public static final int secondary=0x7f020094;
        public static final int set_user_locations_bg=0x7f020095;
        public static final int set_user_locations_ic=0x7f020096;
        public static final int signin=0x7f020097;
        public static final int splash_background=0x7f020098;
        public static final int styled_search_bar_border=0x7f020099;
        public static final int subfilter_button_selected=0x7f02009a;
        public static final int subfilter_button_selector=0x7f02009b;
        public static final int subfilter_button_unselected=0x7f02009c;
        public static final int tab_bar_gradient=0x7f02009d;
        public static final int tab_bg_color_selector=0x7f02009e;
        public static final int tab_bg_selected=0x7f02009f;
        public static final int tab_bg_unselected=0x7f0200a0;
        public static final int tab_text_color_selector=0x7f0200a1;
        public static final int tablet_message_bg=0x7f0200a2;
        public static final int thumbnail_background=0x7f0200a3;
        public static final int voucher_status_section_background=0x7f0200a4;
        public static final int work_icon=0x7f0200a5;
        public static final int x=0x7f0200a6;
    };
    public static final class dimen {
        public static final int action_button_font=0x7f090001;
        public static final int buy_button_text_size=0x7f090002;
        public static final int buy_option_button_text_size=0x7f090003;
        public static final int carousel_deal_item_currency_text_size=0x7f090004;
        public static final int carousel_deal_item_description_text_size=0x7f090005;
        public static final int carousel_deal_item_distance_text_size=0x7f090006;
        public static final int carousel_deal_item_from_text_size=0x7f090007;
        public static final int carousel_deal_item_price_text_size=0x7f090008;
        public static final int carousel_deal_item_unit_text_size=0x7f090009;
        public static final int deal_details_padding_side=0x7f09000a;
        public static final int deal_details_padding_top=0x7f09000b;
        public static final int first_time_margin=0x7f09000c;
        public static final int first_time_margin_side=0x7f09000d;
        public static final int gift_button_primary_text_size=0x7f09000e;
        public static final int gift_button_secondary_text_size=0x7f09000f;
        public static final int mini_map_height=0x7f090010;
        public static final int mini_map_location_button_font_size=0x7f090011;
        public static final int mini_map_location_button_padding_side=0x7f090012;
        public static final int mini_map_location_button_padding_top=0x7f090013;
        public static final int mini_map_location_font_size=0x7f090014;
        public static final int text_large=0x7f090015;
        public static final int text_medium=0x7f090016;
        public static final int text_small=0x7f090017;
        public static final int text_tiny=0x7f090018;
        public static final int text_xlarge=0x7f090019;
        public static final int group_border_width=0x7f09001b;
        public static final int group_border_offset=0x7f09001a;
        public static final int checkbox_padding=0x7f09001c;
        public static final int deal_price_text=0x7f09001d;
        public static final int featured_deal_grid_cell_large_margin=0x7f09001e;
        public static final int gv_cell_featured_max_height=0x7f09001f;
        public static final int gv_cell_max_height=0x7f090020;
        public static final int gv_featured_image_max_height=0x7f090021;
        public static final int gv_featured_image_max_width=0x7f090022;
        public static final int gv_from_size=0x7f090023;
        public static final int gv_image_max_height=0x7f090024;
        public static final int gv_image_width=0x7f090025;
        public static final int gv_merchant_size=0x7f090026;
        public static final int gv_price_size=0x7f090027;
        public static final int gv_savings_size=0x7f090028;
        public static final int gv_title_size=0x7f090029;
        public static final int splash_logo_padding_right=0x7f09002a;
        public static final int splash_logo_padding_top=0x7f09002b;
        public static final int voucherLeftBarRatio=0x7f09002c;
        public static final int voucherRightBarRatio=0x7f09002d;
        public static final int additional_info_button_margin=0x7f09002e;
        public static final int additional_info_button_text_size=0x7f09002f;
        public static final int button_wide=0x7f090030;
        public static final int carousel_bottom_border_height=0x7f090031;
        public static final int carousel_indicator_margin=0x7f090032;
        public static final int carousel_margin=0x7f090033;
        public static final int info_banner_border_height=0x7f09003d;
        public static final int info_banner_text_size=0x7f09003e;
        public static final int location_item_margin=0x7f09003f;
        public static final int text_xsmall=0x7f090041;
        public static final int text_xtiny=0x7f090042;
        public static final int carousel_padding_bottom=0x7f090043;
        public static final int category_browse_final_row_bottom_padding=0x7f090044;
        public static final int chevron_width=0x7f090045;
        public static final int deal_details_amenity_cell_margin=0x7f090046;
        public static final int deal_details_amenity_icon_height=0x7f090047;
        public static final int deal_details_amenity_icon_margin_top=0x7f090048;
        public static final int deal_details_amenity_icon_width=0x7f090049;
        public static final int deal_details_other_deal_margin=0x7f09004a;
        public static final int deal_grid_featured_padding_bottom=0x7f09004b;
        public static final int deal_grid_featured_padding_top=0x7f09004c;
        public static final int deal_image_height=0x7f09004d;
        public static final int deal_image_width=0x7f09004e;
        public static final int default_spacing=0x7f09004f;
        public static final int featured_deal_default_cell_margin=0x7f090050;
        public static final int gateway_home_list_section_footer_height=0x7f090051;
        public static final int gateway_home_list_section_header_height=0x7f090052;
        public static final int gateway_home_list_section_middle_height=0x7f090053;
        public static final int gateway_home_list_view_margin=0x7f090054;
        public static final int geographies_list_item_height=0x7f090055;
        public static final int group_border_width_outer=0x7f090056;
        public static final int group_corner_radius=0x7f090057;
        public static final int hamburger_width=0x7f090058;
        public static final int list_padding=0x7f090059;
        public static final int list_square_thumbnail_size=0x7f09005a;
        public static final int purchase_list_square_thumbnail_size=0x7f09005b;
        public static final int restaurant_directory_image_padding=0x7f09005c;
        public static final int restaurant_directory_small_offset=0x7f09005d;
        public static final int restaurant_divider_width=0x7f09005e;
        public static final int restaurant_padding_bottom=0x7f09005f;
        public static final int settings_list_header_height=0x7f090060;
        public static final int settings_list_header_padding_top=0x7f090061;
        public static final int settings_list_item_height=0x7f090062;
        public static final int shadow_width=0x7f090063;
        public static final int small_spacing=0x7f090064;
        public static final int sunset_message_margin=0x7f090065;
        public static final int tiny_spacing=0x7f090066;
        public static final int travelapp_redirect_close_button_width=0x7f090067;
        public static final int travelapp_redirect_download_button_padding=0x7f090068;
        public static final int travelapp_redirect_logo_width=0x7f090069;
        public static final int travelapp_redirect_modal_close_margin=0x7f09006a;
        public static final int travelapp_redirect_value_prop_header_margin=0x7f09006b;
        public static final int voucher_secondary_text_font_size=0x7f09006c;
        public static final int slidingmenu_offset=0x7f090000;
        public static final int deal_details_group_item_height=0x7f090034;
        public static final int default_offset=0x7f090035;
        public static final int group_padding_between=0x7f090036;
        public static final int group_padding_first=0x7f090037;
        public static final int group_padding_inner=0x7f090038;
        public static final int group_padding_side=0x7f090039;
        public static final int gv_purchase_cell_max_height=0x7f09003a;
        public static final int gv_sash_margin=0x7f09003b;
        public static final int gv_sash_padding=0x7f09003c;
        public static final int small_offset=0x7f090040;
    };
    public static final class color {
        public static final int appBackground=0x7f0b0003;
        public static final int blueShadow=0x7f0b0004;
        public static final int dealBackground=0x7f0b0000;
        public static final int dealBodyBackground=0x7f0b0001;
        public static final int phoneLink=0x7f0b0002;
        public static final int buyButtonShadow=0x7f0b0005;
        public static final int commerce=0x7f0b0013;
        public static final int carousel_bottom_border=0x7f0b0006;
        public static final int dealListBackground=0x7f0b0007;
        public static final int info_banner_background=0x7f0b0008;
        public static final int lightBorder=0x7f0b0009;
        public static final int voucherBodyBackground=0x7f0b000a;
        public static final int voucherLogoBackground=0x7f0b000b;
        public static final int voucherSidebarBackground=0x7f0b000c;
        public static final int carousel_indicator=0x7f0b000f;
        public static final int carousel_indicator_selected=0x7f0b0010;
        public static final int carousel_promo_indicator=0x7f0b0011;
        public static final int carousel_promo_indicator_selected=0x7f0b0012;
        public static final int darkBackground=0x7f0b0014;
        public static final int default_text_color=0x7f0b0016;
        public static final int disabledRow=0x7f0b0017;
        public static final int disabled_commerce=0x7f0b0018;
        public static final int disabled_subtext_color=0x7f0b0019;
        public static final int disabled_text_color=0x7f0b001a;
        public static final int exception_red=0x7f0b001b;
        public static final int group_background_selected=0x7f0b001c;
        public static final int group_header_background=0x7f0b001e;
        public static final int hero_deal_image_bg=0x7f0b001f;
        public static final int lightGray=0x7f0b0020;
        public static final int lightGrayBorder=0x7f0b0021;
        public static final int lighterGray=0x7f0b0023;
        public static final int link=0x7f0b0024;
        public static final int midBackground=0x7f0b0025;
        public static final int order_total_green=0x7f0b0026;
        public static final int row_separator=0x7f0b0027;
        public static final int sashColor=0x7f0b0028;
        public static final int search_bar_bottom_border=0x7f0b002a;
        public static final int search_bar_result_background=0x7f0b002b;
        public static final int secondary_text_color=0x7f0b002c;
        public static final int subfilter_bottom_border=0x7f0b002d;
        public static final int subfilter_dropdown_background=0x7f0b002e;
        public static final int white=0x7f0b002f;
        public static final int black=0x7f0b000d;
        public static final int black_semi_transparent=0x7f0b000e;
        public static final int default_background=0x7f0b0015;
        public static final int group_border=0x7f0b001d;
        public static final int light_background=0x7f0b0022;
        public static final int search_bar_background=0x7f0b0029;
    };
    public static final class bool {
        public static final int isLandscape=0x7f080000;
        public static final int isTabletLarge=0x7f080002;
        public static final int isTabletSmall=0x7f080001;
    };
    public static final class attr {
        public static final int behindOffset=0x7f010007;
        public static final int behindScrollScale=0x7f010009;
        public static final int behindWidth=0x7f010008;
        public static final int fadeDegree=0x7f01000f;
        public static final int fadeEnabled=0x7f01000e;
        public static final int mode=0x7f010004;
        public static final int selectorDrawable=0x7f010011;
        public static final int selectorEnabled=0x7f010010;
        public static final int shadowDrawable=0x7f01000c;
        public static final int shadowWidth=0x7f01000d;
        public static final int touchModeAbove=0x7f01000a;
        public static final int touchModeBehind=0x7f01000b;
        public static final int headerText=0x7f010001;
        public static final int theme=0x7f010003;
        public static final int layoutPadding=0x7f010002;
        public static final int typeface=0x7f010000;
        public static final int viewAbove=0x7f010005;
        public static final int viewBehind=0x7f010006;
    };
    public static final class array {
        public static final int deal_subfilters=0x7f0d0000;
        public static final int voucher_filters=0x7f0d0001;
    };
    public static final class anim {
        public static final int anim_activity_close_scale=0x7f040000;
        public static final int anim_activity_close_translate=0x7f040001;
        public static final int anim_activity_open_scale=0x7f040002;
        public static final int anim_activity_open_translate=0x7f040003;
        public static final int anim_modal_close_translate=0x7f040004;
        public static final int anim_modal_open_translate=0x7f040005;
        public static final int delay_fade_anim=0x7f040006;
        public static final int fadein=0x7f040007;
        public static final int fadein_splash=0x7f040008;
        public static final int fadeout=0x7f040009;
    };
}
