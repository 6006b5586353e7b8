/*
 * Exhibitor search screen that shows logo rows and can search by company, country or product
 * origin. The base onCreate builds the views, the scope menu and the adapter, and then this
 * onCreate picks the starting hint and mCurrentState from the SEARCH_INDEX extra. Typing filters a
 * company-sorted exhibitor cursor with mCurrentState as the adapter's search type, and a row tap
 * opens the exhibitor details for that row id. The cursor is opened in setupAdapters and closed in
 * onDestroy.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowCursorAdapterWithLogo;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.quickstart.model.Exhibitor;

public class ExhibitorWithLogoSearchActivity extends SearchActivity {
    
    private static final String HINT_SEARCH_COMPANY = "Search Company";
    private static final String HINT_SEARCH_COUNTRY = "Search Country";
    private static final String HINT_SEARCH_PRODUCT_ORIGIN = "Search Product Origin";

    /**
     * These scope codes double as SEARCH_INDEX extra values and adapter search types.
     * SEARCH_LOCATION is shown to the user as product origin.
     */
    public static final int SEARCH_COMPANY = 0;
    public static final int SEARCH_COUNTRY = 1;
    public static final int SEARCH_LOCATION = 2;
    /**
     * Cursor shared with the adapter and not managed by the activity, so onDestroy closes it
     * explicitly.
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
        // Without the extra the screen starts as a company search. The state reaches the adapter
        // on the next non-empty keystroke, through the watcher's setSearchType call.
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
            // An unrecognised index keeps the layout's hint, yet it is still stored as the current
            // state.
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
                // The cursor row _id goes to ExhibitorDetails under the "ID" key.
                launchExtras.putLong("ID", id);
                launchDetailsActivity(launchExtras, "ExhibitorDetails");
            }
        };

    }

    @Override
    public void setupActionItems() {
        // The menu is recreated on each tap and stored in currentQuickActionBar so that the
        // selected item can dismiss it. All three scopes are offered.
        mSearchScopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickAction mQuickAction = new QuickAction(v);
                currentQuickActionBar = mQuickAction;
                mQuickAction.addActionItem(buildActionItem("Company", HINT_SEARCH_COMPANY, SEARCH_COMPANY));
                mQuickAction.addActionItem(buildActionItem("Country", HINT_SEARCH_COUNTRY, SEARCH_COUNTRY));
                mQuickAction.addActionItem(buildActionItem("Product Origin", HINT_SEARCH_PRODUCT_ORIGIN, SEARCH_LOCATION));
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
                // An empty string triggers the watcher's empty branch, which removes the adapter
                // from the list until the user types again.
                mSearchEditText.setText("");
                currentQuickActionBar.dismiss();
                mCurrentState = searchState;
                // The search type is applied to the adapter right away, because the watcher only
                // sets it when text changes to something non-empty.
                mCurrentAdapter.setSearchType(searchState);
            }
        });
        return mActionItem;
    }

    @Override
    public void setupAdapters() {
        mCursor = Exhibitor.getExhibitorsListSortedByCompany();
        // The logo row adapter gets the logo layout and auto-requery. Unlike the plain exhibitor
        // screen, no details-availability flag is passed.
        mCurrentAdapter = new ExhibitorRowCursorAdapterWithLogo(this, mCursor, R.layout.exhibitor_row_with_logo, CursorAdapter.FLAG_AUTO_REQUERY);
        
    }    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed after the base teardown, and it was opened during onCreate by
        // setupAdapters.
        mCursor.close();
    }

}
