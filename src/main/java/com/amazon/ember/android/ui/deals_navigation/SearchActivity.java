/*
 * Lets the user type a query or pick one from saved history, then opens restaurant search results
 * or general search results depending on the launching intent's extras. History lives in the
 * default SharedPreferences as numbered string keys plus a size key; addSearchHistory writes the
 * newest query first and loadSearchHistory reads them back, optionally filtered by prefix. Each
 * text change reloads the adapter from that store, and a flag records whether the user typed
 * before searching so that metric is sent once per attempt. startWithHint builds the launching
 * intent with the hint and experience flags read in onCreate.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.EmberActivity;
import com.amazon.ember.android.ui.restaurants.refinement.RestaurantSearchResultsActivity;

import java.util.ArrayList;

public class SearchActivity extends EmberActivity {
    public static final String SUGGESTIONS_PREF = "searchSuggestionsHistoryPreference";
    public static final String SEARCH_STATE = "searchState";
    public static final String HINT_EXTRA = "hint";
    public static final String IS_SEARCH_EXPERIENCE_EXTRA = "search_experience";
    public static final String IS_RESTAURANTS_EXTRA = "restaurants_experience";
    private EditText mSearchText;
    private boolean mIsSearchExperience;
    private boolean mIsRestaurantsExperience;
    private ArrayAdapter<String> mAdapter;
    /**
     * Reset to false after each search or clear, so the "entered at least one character" metric is
     * sent once per query attempt.
     */
    private boolean mUserEnteredAtLeastOnCharacterBeforeSearching;
    /**
     * Caps how many older entries are copied forward on each save, so at most 101 entries are
     * stored.
     */
    private static final int MAX_SUGGESTIONS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mSearchText = (EditText) findViewById(R.id.search_text);
        final ImageButton clearButton = (ImageButton) findViewById(R.id.clear_button);
        mSearchText.setHint(getIntent().getStringExtra(HINT_EXTRA));

        mIsSearchExperience = getIntent().getBooleanExtra(IS_SEARCH_EXPERIENCE_EXTRA, false);
        mIsRestaurantsExperience = getIntent().getBooleanExtra(IS_RESTAURANTS_EXTRA, false);

        if(mIsRestaurantsExperience) {
            MetricsCollector.getInstance().addMetricsForEventWithDeviceInfo(this, "RestaurantSearchActivity", !mIsSearchExperience);
        } else {
            MetricsCollector.getInstance().addMetricsForClassWithDeviceInfo(this, this, !mIsSearchExperience ? true : false);
        }

        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // The clear button is shown only while the field has text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

                if ((mUserEnteredAtLeastOnCharacterBeforeSearching == false) && (s != null) && (s.length() > 0)) {
                    MetricsCollector.getInstance().addMetricsForEventWithDeviceInfo(
                            SearchActivity.this,
                            prefixRestaurantToMetricTagIfRestaurantExperience("UserEnteredAtLeastOneCharacterBeforeSearch")
                            );
                    mUserEnteredAtLeastOnCharacterBeforeSearching = true;
                }
                // Each keystroke refilters the list; typing "pi" keeps only saved queries that
                // begin with "pi", case-sensitively.
                updateSuggestionList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        });

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Enter fires once for key down and once for key up; searching only on
                // ACTION_DOWN, or on a null event from the IME action, gives one search per press.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    CharSequence newItem = v.getText();
                    if (!TextUtils.isEmpty(newItem)
                            && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        String query = newItem.toString();
                        search(query);
                        MetricsCollector.getInstance().addMetricsForEventWithDeviceInfo(SearchActivity.this, prefixRestaurantToMetricTagIfRestaurantExperience("NewSearch"), !mIsSearchExperience);
                        mUserEnteredAtLeastOnCharacterBeforeSearching = false;
                        addSearchHistory(getApplicationContext(), query);
                    }
                    // Consumed for any search action or Enter, even an empty one, so the default
                    // editor handling does not run.
                    handled = true;
                }
                return handled;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MetricsCollector.getInstance().addMetricsForEventWithDeviceInfo(SearchActivity.this, prefixRestaurantToMetricTagIfRestaurantExperience("ClearSearch"), !mIsSearchExperience);
                mSearchText.setText("");
                mUserEnteredAtLeastOnCharacterBeforeSearching = false;
            }
        });

        ListView suggestions = (ListView) findViewById(R.id.suggestions_list);
        ArrayList<String> history = new ArrayList<String>();
        mAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.suggestions_list_item, R.id.text1, history);
        // A null prefix loads the full history, so the list shows every saved query before
        // anything is typed.
        updateSuggestionList(null);
        suggestions.setAdapter(mAdapter);
        suggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String query = mAdapter.getItem(position);
                search(query);
                addSearchHistory(getApplicationContext(), query);
                MetricsCollector.getInstance().addMetricsForEventWithDeviceInfo(SearchActivity.this, prefixRestaurantToMetricTagIfRestaurantExperience("NewSearch"), !mIsSearchExperience);
                MetricsCollector.getInstance().addMetricsForEventWithPageTypeIdWithDeviceInfo(SearchActivity.this, prefixRestaurantToMetricTagIfRestaurantExperience("SearchSuggestionTapped"), query, !mIsSearchExperience);
            }
        });
    }

    private void search(final String query) {
        if (mIsRestaurantsExperience) {
            RestaurantSearchResultsActivity.startWithQuery(this, query);
        } else {
            // The same "DisableFilterByXp" flag the refinement fragment reads from its arguments
            // is passed on to the search results screen.
            boolean disableFilter = getIntent().getBooleanExtra("DisableFilterByXp", false);
            SearchResultsActivity.start(this, query, disableFilter);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SEARCH_STATE, mSearchText.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // setText fires the text watcher, so the suggestion list and clear button follow the
        // restored text.
        mSearchText.setText(savedInstanceState.getString(SEARCH_STATE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchText = null;
    }

    @Override
    public void onBackPressed() {
        hideSoftInput(mSearchText);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                hideSoftInput(mSearchText);
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    private void updateSuggestionList(final String prefix) {
        mAdapter.clear();
        ArrayList<String> history = loadSearchHistory(getApplicationContext(), prefix);
        for(String suggestion : history) {
            mAdapter.add(suggestion);
        }
    }

    /**
     * Writes the new query to slot 0, then copies the old entries after it and skips any equal to
     * the new query. For example, history [a, b, c] plus "b" becomes [b, a, c] with size 3. Keys
     * past the new size may stay behind but are never read. Blank or whitespace-only queries are
     * not saved, and false is returned.
     */
    private boolean addSearchHistory(final Context context, final String item) {
        boolean commit = false;
        if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(item.trim())) {

            ArrayList<String> oldHistory = loadSearchHistory(context, null);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SUGGESTIONS_PREF + "_0", item);
            int count = 1;
            for(int i = 0; i < oldHistory.size() && i < MAX_SUGGESTIONS; i++) {
                String oldItem = oldHistory.get(i);
                if(!oldItem.equals(item)) {
                    editor.putString(SUGGESTIONS_PREF + "_" + count, oldItem);
                    count++;
                }
            }
            editor.putInt(SUGGESTIONS_PREF + "_size", count);
            // commit() writes synchronously and reports success, which becomes the return value.
            commit = editor.commit();
        }
        return commit;
    }

    private ArrayList<String> loadSearchHistory(final Context context, final String prefix) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The size key bounds the read, so an empty store gives an empty list.
        int size = preferences.getInt(SUGGESTIONS_PREF + "_size", 0);
        ArrayList<String> suggestions = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            String search = preferences.getString(SUGGESTIONS_PREF + "_" + i, null);
            if (prefix == null || search.startsWith(prefix)) {
                suggestions.add(search);
            }
        }
        return suggestions;
    }

    /**
     * Extras are copied first, so the hint and both experience flags override any keys of the same
     * name in them.
     */
    public static void startWithHint(final Context context, final CharSequence hint, final boolean isSearch, final boolean isRestaurants, final Bundle extras) {
        Intent intent = new Intent(context, SearchActivity.class);
        // If a SearchActivity is already in the task, the activities above it are cleared instead
        // of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(HINT_EXTRA, hint);
        intent.putExtra(IS_SEARCH_EXPERIENCE_EXTRA, isSearch);
        intent.putExtra(IS_RESTAURANTS_EXTRA, isRestaurants);
        context.startActivity(intent);
    }

    /**
     * Returns the view it was given, and does nothing for null.
     */
    public View hideSoftInput(final View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return view;
    }

    private String prefixRestaurantToMetricTagIfRestaurantExperience(final String originalMetricTag) {
        // "NewSearch" becomes "RestaurantNewSearch" in the restaurants experience and is unchanged
        // otherwise.
        return mIsRestaurantsExperience ? "Restaurant" + originalMetricTag : originalMetricTag;
    }
}
