/*
 * Shows the property offers for one destination as a paged list below a header that holds an image
 * carousel, an expandable description and a section title. newInstance packs the arguments,
 * onCreateView copies them into fields, and onActivityCreated then builds the adapter, adds the
 * header and requests the first page. Further pages are pulled by the adapter's bottom-reached
 * callback through fetchPage(false), which uses the "more items" url returned by the previous
 * response. mIsLoading and mMoreItemsUrl are shared between the callbacks so that overlapping or
 * needless requests are not started. Pull-to-refresh clears the deals cache, builds a new adapter
 * and loads page one again.
 */
package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberCarousel;
import com.amazon.ember.android.helper.EmberCarouselPagerAdapter;
import com.amazon.ember.android.helper.EmberCustomTypefaceButton;
import com.amazon.ember.android.helper.EmberRefreshableListFragment;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.http.model.EmberDealSummariesOutput;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.android.ui.calendar.CalendarSelectionMode;
import com.amazon.ember.android.ui.deals_navigation.SearchBarView;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.identity.auth.device.utils.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment that shows the list of property offers for a destination
 */
public class DestinationPropertyListFragment extends EmberRefreshableListFragment {

    /**
     * Replaced by initializeAdapter on every refresh; responses always append into whichever
     * adapter is current when they arrive.
     */
    private DestinationPropertyListAdapter mAdapter;

    public static final String ELLIPSIS = "...";
    /**
     * Line limit of the collapsed description; toggleDescriptionState also treats a layout of
     * exactly this many lines as the collapsed state.
     */
    public static final int COLLAPSED_DESCRIPTION_LINES = 3;

    /** Current items url **/
    private String mItemsUrl;
    /** The more items url **/
    private String mMoreItemsUrl;

    /**
     * Set to true just before a request is sent and back to false on response, on error or when
     * there is no next page; onBottomReached checks it so a second request is not started while
     * one is pending.
     */
    private volatile boolean mIsLoading;

    /** image urls for the carousel */
    private ArrayList<String> imageUrls;

    /** title for the properties section */
    private String propertiesSectionTitle;

    /** The destination item that is being shown **/
    private String destinationId;

    /** The description of the title that is shown in the page **/
    private String description;

    /**
     * Create a new instance of DestinationPropertyListFragment.  This fragment only
     * uses the provided arguments and does not need to store any additional
     * instance state.
     */
    public static DestinationPropertyListFragment newInstance(String itemsUrl, String description,
                                                              ArrayList<String> imagesUrls, String titleSectionTitle, String destinationId) {
        DestinationPropertyListFragment f = new DestinationPropertyListFragment();

        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putString("itemsUrl", itemsUrl);
        args.putString("description", description);
        args.putStringArrayList("imagesUrls"    , imagesUrls);
        args.putString("propertiesSectionTitle", titleSectionTitle);
        args.putString("destinationId", destinationId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain this fragment across configuration changes
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before configureHeaderView reattaches getListAdapter() and before
        // fetchPage(true) calls mAdapter.clearAll().
        initializeAdapter();
        configureHeaderView();
        setEmptyText(getActivity().getResources().getText(R.string.no_offers));
        fetchPage(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are filled here, before onActivityCreated, which needs them to build the
        // header and send the first request.
        mItemsUrl = getArguments().getString("itemsUrl");
        description = getArguments().getString("description");
        imageUrls = getArguments().getStringArrayList("imagesUrls");
        propertiesSectionTitle = getArguments().getString("propertiesSectionTitle");
        destinationId = getArguments().getString("destinationId");
        final FrameLayout headerContainer = (FrameLayout)v.findViewById(R.id.headerContainer);
        // The search bar goes into the header container of the inherited layout, not into the list
        // header.
        SearchBarView searchBarView = buildSearchBarView(headerContainer.getContext());
        headerContainer.addView(searchBarView);
        return v;
    }

    private void configureHeaderView() {
        // Destination View and Images
        final ListView listView = getListView();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list only to get its layout params; false keeps it detached until
        // addHeaderView.
        LinearLayout destinationHeader = (LinearLayout) inflater.inflate(R.layout.destination_header, listView, false);
        configureCarousel(destinationHeader);
        configureDescriptionView(destinationHeader);
        configurePropertiesSectionTitle(destinationHeader);

        // add the header
        listView.setAdapter(null);
        // The adapter is detached before adding the header and set again afterwards, because older
        // platform versions reject addHeaderView once an adapter is set. The header is added as
        // not selectable.
        listView.addHeaderView(destinationHeader, null, false);
        listView.setAdapter(getListAdapter());
    }

    private void configureCarousel(LinearLayout destinationHeader) {
        final EmberCarousel imageCarousel = (EmberCarousel) destinationHeader.findViewById(R.id.imageCarousel);
        imageCarousel.setLayoutParams(imageCarousel.getCarouselLayoutForGetaways());
        imageCarousel.setParentSwipeRefreshLayout(mSwipeRefreshLayout);
        final EmberCarouselPagerAdapter carouselPagerAdapter = new EmberCarouselPagerAdapter();
        // With no image urls the carousel gets an empty adapter; the page indicator appears only
        // for two or more images.
        if(imageUrls != null) {
            carouselPagerAdapter.setCarouselItems(imageUrls);
            if(imageUrls.size() > 1) {
                imageCarousel.showIndicatorBelow();
            }
        }
        imageCarousel.setAdapter(carouselPagerAdapter);

        imageCarousel.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Logs the index of the selected photo, for example "2" for the third one.
                MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("GetawaysDestinationPropertyListPhotoSwipe"
                    , String.valueOf(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void configureDescriptionView(LinearLayout destinationHeader) {
        final TextView descriptionView = (TextView) destinationHeader.findViewById(R.id.description);
        final EmberCustomTypefaceButton readMoreButton = (EmberCustomTypefaceButton) destinationHeader.findViewById(R.id.togglebutton);
        readMoreButton.setVisibility(View.GONE);
        // Both views stay hidden when the description is empty or whitespace.
        descriptionView.setVisibility(View.GONE);
        if (!StringUtil.isEmptyOrWhitespace(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            // The text is first expanded to the full description with no line limit, so that on
            // the first layout pass the listener below can read the full line count before
            // collapsing.
            toggleDescriptionExpanded(descriptionView, readMoreButton);
            ViewTreeObserver observer = descriptionView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Collapses to three lines and, if the full text needed more, replaces the
                    // text with a truncated copy ending in the ellipsis.
                    toggleDescriptionCollapsed(descriptionView, readMoreButton);
                    // if the layout is empty return
                    Layout layout = descriptionView.getLayout();
                    if (layout == null) {
                        return;
                    }
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        int pos =  descriptionView.getLayout().getLineEnd(lines-1);
                        // The last visible line ends in "..." when the collapse truncated the
                        // text; a five-line description gives three lines ending in "...", so the
                        // button and tap handlers are shown, while a two-line one leaves them
                        // hidden.
                        CharSequence validContent = descriptionView.getText().subSequence(pos - ELLIPSIS.length(), pos);
                        if (validContent.equals(ELLIPSIS)) {
                            readMoreButton.setVisibility(View.VISIBLE);
                            readMoreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toggleDescriptionState(descriptionView, readMoreButton);
                                }
                            });

                            descriptionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toggleDescriptionState(descriptionView, readMoreButton);
                                }
                            });
                        }
                    }
                    // The listener removes itself after its first run so later layouts do not
                    // collapse the text again; older API levels only offer the older method name.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        descriptionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        descriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    private void toggleDescriptionState(TextView descriptionView, EmberCustomTypefaceButton readMoreButton) {
        // Three lines are read as the collapsed state and any other count as expanded; an
        // eight-line expanded description gives 8 and is collapsed.
        final int maxLines = descriptionView.getLayout().getLineCount();
        if (maxLines == COLLAPSED_DESCRIPTION_LINES) {
            toggleDescriptionExpanded(descriptionView, readMoreButton);
        } else {
            toggleDescriptionCollapsed(descriptionView, readMoreButton);
        }
    }

    private void toggleDescriptionExpanded(TextView descriptionView, EmberCustomTypefaceButton readMoreButton) {
        // Lifts the line limit; ellipsizeDescription(false) then restores the full text.
        descriptionView.setMaxLines(Integer.MAX_VALUE);
        readMoreButton.setText(getActivity().getResources().getText(R.string.show_less));
        ellipsizeDescription(false, descriptionView);
    }

    private void toggleDescriptionCollapsed(TextView descriptionView, EmberCustomTypefaceButton readMoreButton) {
        // Read before the limit is applied, so after an expand this is the full line count.
        int actualLines = descriptionView.getLineCount();
        // Five lines give true and the text is truncated; three or fewer leave it untouched.
        boolean isEllipsisOrRequired = actualLines > COLLAPSED_DESCRIPTION_LINES ? true : false;
        descriptionView.setMaxLines(COLLAPSED_DESCRIPTION_LINES);
        readMoreButton.setText(getActivity().getResources().getText(R.string.show_more));
        if(isEllipsisOrRequired) {
            ellipsizeDescription(true, descriptionView);
        }
        // Scrolls the list back to its first row, the header.
        getListView().setSelection(0);
    }

    private void ellipsizeDescription(boolean ellipsizeEnabled, TextView descriptionView) {
        if(ellipsizeEnabled) {
            // Takes the end offset of the third line and swaps its last three characters for the
            // ellipsis; if that line ends at offset 180, the first 177 characters plus "..." are
            // kept, so the text still fits in three lines.
            int pos = descriptionView.getLayout().getLineEnd(COLLAPSED_DESCRIPTION_LINES -1 );
            String validContent = descriptionView.getText().subSequence(0, pos - ELLIPSIS.length()).toString() + ELLIPSIS;
            descriptionView.setText(validContent);
        } else {
            // Restores the full description kept from the arguments.
            descriptionView.setText(description);
        }
    }

    private void configurePropertiesSectionTitle(LinearLayout destinationHeader) {
        TextView titleView = ((TextView)destinationHeader.findViewById(R.id.propertiesSectionTitle));
        // The title is hidden when it is empty or whitespace.
        if(StringUtil.isEmptyOrWhitespace(propertiesSectionTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(propertiesSectionTitle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setBackgroundColor(Color.parseColor("#f9f9f9"));
        // An empty StateListDrawable gives list rows no pressed or focused highlight.
        getListView().setSelector(new StateListDrawable());
        super.onViewCreated(view, savedInstanceState);
        // Logs the page view using this class's simple name.
        MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("GetawaysDestinationPropertyListViewController"
                , getClass().getSimpleName());
    }

    @Override
    public void showList(boolean showList) {
        // setListShown needs the fragment's view, which may already be gone when a response
        // arrives.
        if (getView() != null) {
            setListShown(showList, true);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The clicked position counts the header row, so subtracting the header count gives the
        // adapter index; the first offer at position 1 becomes 0.
        position -= getListView().getHeaderViewsCount();
        if (mAdapter != null && mAdapter.getItem(position) != null) {
            startActivity(DealDetailsActivity.dealDetailIntent(getActivity(), mAdapter.getItem(position).getDetailsUrl(),
                    mAdapter.shouldShowSetUserLocationsMessage, true));
        }
    }

    @Override
    public void onRefresh() {
        // The deals cache is cleared first so the refetch does not reuse stored results; the new
        // adapter drops the old items and gets a fresh bottom-reached listener.
        ContentManager.getInstance().getContentApi().clearDealsCache();
        initializeAdapter();
        fetchPage(true);
        super.onRefresh();
    }

    /**
     * Page one resets paging, hides the list, clears the adapter and requests mItemsUrl with the
     * last location; later pages request mMoreItemsUrl and append to the list.
     */
    private void fetchPage(final boolean firstPage) {
        // Only fetch the next page if there is more data available
        if(firstPage || mMoreItemsUrl != null) {
            final Response.Listener<EmberDealSummariesOutput> responseListener =
                    new Response.Listener<EmberDealSummariesOutput>() {
                        @Override
                        public void onResponse(EmberDealSummariesOutput dealSummariesOutput) {

                            // Responses that arrive after the fragment has left its activity are
                            // ignored.
                            if (DestinationPropertyListFragment.this.getActivity() == null) {
                                return;
                            }

                            if (mAdapter == null) {
                                mIsLoading = false;
                                showList(true);
                                return;
                            }

                            List<DealSummary> results = dealSummariesOutput.getItems();

                            mAdapter.appendAll(results);
                            mIsLoading = false;
                            // The next url comes from this response; when it is null or empty,
                            // onBottomReached and fetchPage stop asking for further pages.
                            mMoreItemsUrl = dealSummariesOutput.getMoreItemsUrl();
                            setListShown(true, true);
                        }
                    };

            final Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Clearing the flag lets a later bottom-reached event try the request again.
                    handleRequestError(error);
                    mIsLoading = false;
                    showList(true);
                }
            };
            // Cancel any pending requests so that the latest call will be processed
            RequestQueueInstance.cancelAllSummariesRequests();
            // Set before the request is sent, so a bottom-reached event arriving meanwhile is
            // ignored.
            mIsLoading = true;
            if (firstPage) {
                // Dropping the old next url keeps a later page from continuing an earlier result
                // set.
                mMoreItemsUrl = null;
                setListShown(false, true);
                mAdapter.clearAll();
                Location location = getLastLocation();
                EmberRestAPI.fetchDealSummaries(getActivity(), responseListener, errorListener, mItemsUrl, location);
            } else {
                EmberRestAPI.fetchMoreDealSummaries(getActivity(), responseListener, errorListener, mMoreItemsUrl);
            }
        } else {
            // there is no next page, so set the state to not loading
            mIsLoading = false;
        }
    }

    private void initializeAdapter() {
        mAdapter = new DestinationPropertyListAdapter(getActivity());
        mAdapter.setOnBottomReachedListener(new EmberAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // The next page is only fetched when a next url exists, no request is pending and
                // the device is online.
                if(!TextUtils.isEmpty(mMoreItemsUrl) && !mIsLoading
                        && ConnectionStatus.isOnline(getActivity())) {
                    fetchPage(false);
                }
            }
        });
        // Registers the adapter with the list fragment so that configureHeaderView can reattach it
        // after adding the header.
        setListAdapter(mAdapter);
    }

    private SearchBarView buildSearchBarView(final Context context) {
        SearchBarView searchBarView =  new SearchBarView(context, true);
        searchBarView.configureForTravelBrowse();
        // Tapping the search area opens the travel search configuration for this destination with
        // the calendar in START selection mode.
        searchBarView.setSearchAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open search Configuration activity with calendar and custom text
                TravelSearchConfigActivity.startInstance(context, "Choose Date Range",
                    null, destinationId, CalendarSelectionMode.START, null, null, false);
            }
        });
        return searchBarView;
    }
}
