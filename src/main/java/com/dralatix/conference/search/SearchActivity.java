/*
 * Shared base for the search screens. It inflates the search layout, wires the search box, the
 * scope button, the result list and the empty-result label, and then hands the scope menu and
 * adapters to subclasses through setupActionItems and setupAdapters, in that order, at the end of
 * onCreate. Subclass onCreate code therefore runs after mCurrentAdapter exists. Each keystroke
 * gives the current adapter the handler and the current search type, filters it, and attaches it
 * to the list. Messages to the handler switch between the list and the no-results label.
 */
package com.dralatix.conference.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.utility.TextUtility;

/**
 * Subclasses must supply the item click listener, the scope menu and the adapters. Each is called
 * from onCreate before the subclass's own onCreate body runs.
 */
public abstract class SearchActivity extends QMListActivity {

    protected EditText mSearchEditText;
    protected Button mSearchScopeButton;
    protected ListView mSearchListView;
    /**
     * Search type code that the watcher passes to mCurrentAdapter on every non-empty keystroke.
     * Its meaning is defined by each subclass and its adapter.
     */
    protected int mCurrentState;

    protected QMCursorAdapter mCurrentAdapter;

    private boolean justCreated;

    protected TextWatcher mSearchBoxTextWatcher;

    protected TextView mSearchResult;

    private AdapterView.OnItemClickListener clickListener;

    /**
     * Public so that menu items built by subclasses can dismiss the menu after a choice.
     */
    public QuickAction currentQuickActionBar;
    
    protected boolean isCalledForReturn = false;
    
    protected Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // setupActivity is called before the views below are looked up.
        setupActivity();
        
        justCreated = true;

        mSearchEditText = (EditText) findViewById(R.id.searchEditText);
        mSearchScopeButton = (Button) findViewById(R.id.scopeButton);
        mSearchListView = (ListView) findViewById(R.id.listView);
        mSearchResult = (TextView) findViewById(R.id.empty);
        TextUtility.setTextColor(mSearchResult, QMDefaultStyleSheet.getSecondaryColor());
        // Slightly larger than the default text size
        TextUtility.setTextSize(mSearchResult, (QMDefaultStyleSheet.getDefaultTextSize() + 2.0F));

        // Subclass fields set by initializers are already in place, but fields assigned in the
        // subclass onCreate are not yet set when this listener is created.
        clickListener = getListItemClickListener();
        mSearchListView.setOnItemClickListener(clickListener);
        mSearchListView.clearFocus();
        mSearchEditText.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard whenever the window gains focus, so
        // the user can type into the focused search box straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        mSearchBoxTextWatcher = getSearchListTextWatcher();
        mSearchEditText.addTextChangedListener(mSearchBoxTextWatcher);
        
        // Created on the main thread, so the handler runs on the main looper and may touch the
        // views directly.
        mHandler = new Handler() {
        	
        	@Override
        	public void handleMessage(Message msg) {
        	    super.handleMessage(msg);
        	    // 0: results available, 1: no results
        		switch (msg.what) {
        		case 0:
        			mSearchListView.setVisibility(View.VISIBLE);
        			mSearchResult.setVisibility(View.GONE);
        			break;
        		case 1:
        			mSearchListView.setVisibility(View.GONE);
        			mSearchResult.setVisibility(View.VISIBLE);
        			break;
        		}
        	}

        };
        // This stores the handler in the same field it was just assigned to. The watcher later
        // hands it to each adapter.
        setHandler(mHandler);

        
        
        mSearchScopeButton = (Button) findViewById(R.id.scopeButton);

        // Action items
        setupActionItems();

        // Adapters
        setupAdapters();
    }
    
    
    /**
     * Returns a scroll listener that hides the keyboard when the search
     * results list is scrolled.
     * 
     * To enable this just implement in the Search Listing View the following option:
     * mSearchListView.setOnScrollListener(getHideKeyboardOnScrollListener());
     */
    protected AbsListView.OnScrollListener getHideKeyboardOnScrollListener(){
        // Any scroll state change, including the return to idle, hides the keyboard for the search
        // box's window.
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {                    
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        };
    }

    @Override
    public void onBackPressed() {
        finishSearchView();
    }

    public void finishSearchView() {
        this.finish();
        // Passing 0 for both animations makes the screen close without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Left empty so that calling launchSearchView from a search screen does nothing.
     */
    @Override
    protected void launchSearchView() {
    }

    protected TextWatcher getSearchListTextWatcher() {
        return new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to be done after text changed
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to be done before the text changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() == 0) {
                    	// The handler is set on every change, because subclasses may swap
                    	// mCurrentAdapter.
                    	mCurrentAdapter.setHandler(mHandler);
                        // With no adapter, the list shows no rows at all until the user types
                        // again.
                        mSearchListView.setAdapter(null);
                    } else {
                       	mCurrentAdapter.setHandler(mHandler);
                        // The type is refreshed before filtering, so a scope change made while the
                        // box was empty applies to the first new character.
                        mCurrentAdapter.setSearchType(mCurrentState);
                        mCurrentAdapter.getFilter().filter(s);
                        // The adapter is attached only once, which avoids resetting the list on
                        // every keystroke.
                        if (mSearchListView.getAdapter() != mCurrentAdapter) {
                            mSearchListView.setAdapter(mCurrentAdapter);
                        }
                    }
                } catch (NumberFormatException numberFormatException) {
                }
            }
        };

    }

    @Override
    protected void setListAdapter(ListAdapter mListAdapter, String mHeaderMessage) {
        // An empty adapter shows the header message, and otherwise the list view is shown. In both
        // cases the adapter is attached to mListView.
        if (mListAdapter.getCount() == 0) {
            setListHeaderMessage(mHeaderMessage);
        } else {
            showListView();
        }
        this.mListView.setAdapter(mListAdapter);
    }

    @Override
    protected void bindListViewContents(int layoutId) {
        // Nothing to be done
    }

    public abstract AdapterView.OnItemClickListener getListItemClickListener();

    public abstract void setupActionItems();

    public abstract void setupAdapters();
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    public void setHandler(Handler handler) {
    	// This replaces the handler that the watcher gives to adapters on later keystrokes,
    	// without changing the one already set on the current adapter.
    	this.mHandler = handler;
    }
}
