/*
 * Speaker search screen that searches by name or company. The base onCreate builds the views, the
 * scope menu and a name-sorted speaker adapter, and this onCreate then sets the starting hint and
 * state from the SEARCH_INDEX extra. Typing filters the speaker rows with mCurrentState as the
 * search type, and a row tap opens the speaker details. Analytics events go out when the screen
 * starts, when the scope changes and when it is destroyed, carrying the typed query where there is
 * one.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.quickstart.model.Speaker;

public class SpeakerSearchActivity extends SearchActivity {

    /**
     * These codes serve as both SEARCH_INDEX extra values and adapter search types.
     */
    public static final int SEARCH_NAME = 0;
    public static final int SEARCH_COMPANY = 1;

    @Override
    protected void bindContents() {
        // Called by the interface with no need of implementation
    }

    @Override
    protected void styleViews() {
        // Called by the interface with no need of implementation
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An appearance event is reported each time the screen becomes visible, including on
        // return from a details screen.
        reportAnalytics("SearchListingView", "Speaker");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(QMBundleKeys.SEARCH_INDEX)) {
            int searchOption = extras.getInt(QMBundleKeys.SEARCH_INDEX);
            String hint = "";
            switch (searchOption) {
            case SEARCH_NAME:
                hint = "Search Names";
                break;
            case SEARCH_COMPANY:
                hint = "Search Companies";
                break;
            // Any other index leaves the hint blank, but it is still stored in mCurrentState.
            default:
                break;
            }
            mSearchEditText.setHint(hint);
            // The adapter receives this state only on the next non-empty keystroke, when the
            // watcher calls setSearchType.
            mCurrentState = searchOption;
        } else {
            mSearchEditText.setHint("Search Names");
            mCurrentState = SEARCH_NAME;
        }

    }

    @Override
    public AdapterView.OnItemClickListener getListItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle launchExtras = new Bundle();
                // The cursor row _id goes to SpeakerDetails as "ID".
                launchExtras.putLong("ID", id);
                launchDetailsActivity(launchExtras, "SpeakerDetails");
            }
        };
    }

    @Override
    public void setupActionItems() {
        mSearchScopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is rebuilt on each tap and kept in currentQuickActionBar so that the
                // chosen item can dismiss it.
                QuickAction mQuickAction = new QuickAction(v);
                currentQuickActionBar = mQuickAction;
                mQuickAction.addActionItem(buildActionItem(
                        "Name", "Search Names",
                        SEARCH_NAME));
                
                mQuickAction.addActionItem(buildActionItem(
                		"Company", "Search Companies",
                        SEARCH_COMPANY));
                mQuickAction.show();
            }
        });
    }

    /**
     * Utility used by the QuickAction to build a menu option
     * 
     * @param title The title on the menu
     * @param searchHint The hint on the search bar for that option
     * @param searchState The state to set in the search option for that option
     * @return The ActionItem to be added in the QuickAction
     */
    protected ActionItem buildActionItem(String title, final String searchHint, final int searchState) {
        final ActionItem mActionItem = new ActionItem();
        mActionItem.setTitle(title);
        mActionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported before the field is cleared, so the event carries the typed text.
                reportAnalytics("SearchListingView", "Disappear",
                        mSearchEditText.getText().toString());
                mSearchEditText.setHint(searchHint);
                // Clearing the text drives the watcher's empty branch, which removes the adapter
                // from the list.
                mSearchEditText.setText("");
                currentQuickActionBar.dismiss();
                mCurrentState = searchState;
                // The adapter is updated directly, because the watcher refreshes the type only
                // once text is typed.
                mCurrentAdapter.setSearchType(searchState);
            }
        });
        return mActionItem;
    }

    @Override
    public void setupAdapters() {

        Cursor mCursor = Speaker.getSpeakersListSortedByName();
        // The activity manages the cursor's lifecycle, so there is no explicit close in onDestroy.
        startManagingCursor(mCursor);
        // The list view is passed to the adapter as well as the row layout.
        mCurrentAdapter = new SpeakerRowCursorAdapter(this, mCursor, R.layout.speakers_row, mSearchListView);
        
    }

    @Override
    protected String[] getAnalyticsDisappearingParams() {
        // A non-empty query is reported as a one-element array, for example ["smith"]. Otherwise
        // the base parameters are used.
        if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
            return new String[] {
                    mSearchEditText.getText().toString()
            };
        } else {
            return super.getAnalyticsDisappearingParams();
        }
    }
    
    @Override
    protected void onDestroy() {
        // The query is reported before the base teardown, while the search box still holds the
        // typed text.
        reportAnalytics("SearchListingView", "Disappear", mSearchEditText.getText()
                .toString());
        super.onDestroy();
    }

}
