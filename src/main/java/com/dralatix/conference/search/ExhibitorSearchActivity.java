/*
 * Exhibitor search screen built on the shared search base. The base onCreate lays out the search
 * box and list, then calls setupActionItems and setupAdapters, and only afterwards does this
 * onCreate choose the starting scope and hint from the launch extras. Typing filters a
 * company-sorted exhibitor cursor through the row adapter, using mCurrentState as the search type.
 * The scope button switches that type between company and booth number, and tapping a row opens
 * the exhibitor details for that row's id. The cursor is opened in setupAdapters and closed in
 * onDestroy.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowCursorAdapter;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.quickstart.model.Exhibitor;

public class ExhibitorSearchActivity extends SearchActivity {
    
    private static final String HINT_SEARCH_COMPANY = "Search Company";
    private static final String HINT_SEARCH_BOOTH_NUMBER = "Search Booth No.";
    private static final String HINT_SEARCH_COUNTRY = "Search Country";
    private static final String HINT_SEARCH_PRODUCT_ORIGIN = "Search Product Origin";

    /**
     * Scope codes are stored in mCurrentState and passed to the adapter's setSearchType. The same
     * numbers are read from the SEARCH_INDEX launch extra, so an extra of 3 starts a booth-number
     * search.
     */
    public static final int SEARCH_COMPANY = 0;
    public static final int SEARCH_COUNTRY = 1;
    public static final int SEARCH_LOCATION = 2;
    public static final int SEARCH_BOOTH_NUMBER = 3;
    /**
     * Cursor shared with the adapter. It is never handed to startManagingCursor, so onDestroy has
     * to close it itself.
     */
    private Cursor mCursor;


    @Override
    protected void bindContents() {
        // Nothing to bind
    }

    @Override
    protected void styleViews() {
        // Nothing to style        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without the SEARCH_INDEX extra the screen falls back to a company search. The state
        // chosen here reaches the adapter only when the watcher calls setSearchType on the next
        // non-empty keystroke.
        if (extras != null && extras.containsKey(QMBundleKeys.SEARCH_INDEX)) {
            int searchOption = extras.getInt(QMBundleKeys.SEARCH_INDEX);
            switch (searchOption) {
            case SEARCH_COMPANY:
                mSearchEditText.setHint(HINT_SEARCH_COMPANY);
                break;
            case SEARCH_COUNTRY:
                mSearchEditText.setHint(HINT_SEARCH_COUNTRY);
                break;
            case SEARCH_LOCATION:
                mSearchEditText.setHint(HINT_SEARCH_PRODUCT_ORIGIN);
                break;
            case SEARCH_BOOTH_NUMBER:
                mSearchEditText.setHint(HINT_SEARCH_BOOTH_NUMBER);
                break;
            // An unknown index keeps the layout's hint but is still stored in mCurrentState and
            // later passed to the adapter unchanged.
            default:
                break;
            }
            mCurrentState = searchOption;
        } else {
            mSearchEditText.setHint(HINT_SEARCH_COMPANY);
            mCurrentState = SEARCH_COMPANY;
        }

    }

    @Override
    public AdapterView.OnItemClickListener getListItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle launchExtras = new Bundle();
                // For a cursor adapter the item id is the row's _id column, and it is passed as
                // "ID" to the ExhibitorDetails screen.
                launchExtras.putLong("ID", id);
                launchDetailsActivity(launchExtras, "ExhibitorDetails");
            }
        };

    }

    @Override
    protected String[] getAnalyticsDisappearingParams() {
        // When the field holds text, the typed query is reported, for example ["12B"]. An empty
        // field defers to the base class parameters.
        if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
            return new String[] {
                    mSearchEditText.getText().toString()
            };
        } else {
            return super.getAnalyticsDisappearingParams();
        }
    }

    @Override
    public void setupActionItems() {
        // The menu is rebuilt on every tap and kept in currentQuickActionBar so that the chosen
        // item can dismiss it. Only company and booth number are offered here; country and product
        // origin can be reached only through the launch extra.
        mSearchScopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickAction mQuickAction = new QuickAction(v);
                currentQuickActionBar = mQuickAction;
                mQuickAction.addActionItem(buildActionItem("Company", HINT_SEARCH_COMPANY, SEARCH_COMPANY));
                mQuickAction.addActionItem(buildActionItem("Booth No.", HINT_SEARCH_BOOTH_NUMBER, SEARCH_BOOTH_NUMBER));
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
    private ActionItem buildActionItem(String title, String searchHint, int searchState) {
        final ActionItem mActionItem = new ActionItem();
        mActionItem.setTitle(title);

        mActionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setHint(searchHint);
                // Clearing the text fires the watcher's empty branch, which detaches the adapter
                // from the list, so the old results disappear before the new scope applies.
                mSearchEditText.setText("");
                currentQuickActionBar.dismiss();
                mCurrentState = searchState;
                // The search type is set on the adapter directly here, because the watcher only
                // refreshes it when new text arrives.
                mCurrentAdapter.setSearchType(searchState);
            }
        });
        return mActionItem;
    }

    @Override
    public void setupAdapters() {
        mCursor = Exhibitor.getExhibitorsListSortedByCompany();
        // FLAG_AUTO_REQUERY lets the adapter requery when its content changes. The last argument
        // passes the hasDetailsComponent result for ExhibitorDetails to the adapter.
        mCurrentAdapter = new ExhibitorRowCursorAdapter(this, mCursor, R.layout.exhibitor_row, CursorAdapter.FLAG_AUTO_REQUERY, QMActivity.hasDetailsComponent("ExhibitorDetails"));
        
    }    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed after the base teardown. This relies on setupAdapters having run
        // during onCreate.
        mCursor.close();
    }

}
