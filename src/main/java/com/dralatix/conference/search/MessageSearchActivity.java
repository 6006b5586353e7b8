/*
 * Message search screen whose scope depends on the folder named in the launch extras. The base
 * onCreate calls setupAdapters while mFolderType still holds its "Inbox" default, and only then
 * does this onCreate read the real folder and push it to the adapter, along with the starting hint
 * and state. Search states are 1 sender, 2 recipient, 3 subject and 4 contents. The scope menu
 * offers sender or recipient depending on the folder, plus subject. Tapping a row opens the
 * message details with the row id and the folder.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.adapter.MessageRowCursorAdapter;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.quickstart.model.Message;
import com.dralatix.quickstart.model.User;

public class MessageSearchActivity extends SearchActivity {

	private static final String TAG = MessageSearchActivity.class.getSimpleName();
    private static final String SEARCH_HINT_BY_SENDER = "Search by Sender";
    private static final String SEARCH_TITLE_BY_SENDER = "Sender name";
    private static final String SEARCH_HINT_BY_RECIPIENT = "Search by Recipient";

    private static final String SEARCH_TITLE_BY_RECIPIENT = "Recipient name";
    private static final String SEARCH_HINT_BY_SUBJECT = "Search by Subject";

    private static final String SEARCH_TITLE_BY_SUBJECT = "Subject";

    private static final String SEARCH_HINT_BY_CONTENTS = "Search by Message Contents";

    private static final String SEARCH_TITLE_BY_CONTENTS = "Message contents";

    /**
     * The field initializer runs before onCreate, so setupAdapters and the first scope-menu tap
     * see "Inbox" unless the extras replace it.
     */
    private String mFolderType = "Inbox";
    
    
    /**
     * The single message adapter. The scope menu also reassigns it to mCurrentAdapter when an
     * option is chosen.
     */
    protected MessageRowCursorAdapter messageRowAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing or empty folder extra falls back to "Inbox". The adapter was built with
            // the default, so the resolved folder is pushed to it here.
            mFolderType = extras.getString(QMBundleKeys.SEARCH_MESSAGE_FOLDER);
            if (TextUtils.isEmpty(mFolderType)) { 
                mFolderType = "Inbox"; 
            }
            messageRowAdapter.setFolderType(mFolderType);
            // getInt returns 0 when the key is absent, and that lands in the default branch, which
            // makes it a sender search.
            int searchOption = extras.getInt(QMBundleKeys.SEARCH_INDEX);
            // 1: sender, 2: recipient, 3: subject, 4: contents
            switch (searchOption) {
            case 1:
                mSearchEditText.setHint(SEARCH_HINT_BY_SENDER);
                break;
            case 2:
                mSearchEditText.setHint(SEARCH_HINT_BY_RECIPIENT);
                break;
            case 3:
                mSearchEditText.setHint(SEARCH_HINT_BY_SUBJECT);
                break;
            case 4:
                mSearchEditText.setHint(SEARCH_HINT_BY_CONTENTS);
                break;
            // Any value outside 1 to 4 is normalised to 1, so mCurrentState always holds a valid
            // code on this path.
            default:
                mSearchEditText.setHint(SEARCH_HINT_BY_SENDER);
                searchOption = 1;
                break;
            }
            mCurrentState = searchOption;
        } else {
            mSearchEditText.setHint(SEARCH_HINT_BY_SENDER);
            mCurrentState = 1;
        }
    }

    @Override
    public void setupActionItems() {
        mSearchScopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickAction mQuickAction = new QuickAction(v);
                currentQuickActionBar = mQuickAction;
                // Inbox messages are searched by sender, and any other folder by recipient. The
                // contents scope (4) is never offered here and can be reached only through the
                // launch extra.
                if (mFolderType.equals("Inbox")) {
                    mQuickAction.addActionItem(buildActionItem(SEARCH_TITLE_BY_SENDER, SEARCH_HINT_BY_SENDER,
                            1, messageRowAdapter));
                } else {
                    mQuickAction
                            .addActionItem(buildActionItem(SEARCH_TITLE_BY_RECIPIENT, SEARCH_HINT_BY_RECIPIENT,
                                    2, messageRowAdapter));
                }
                // The subject option is added for every folder.
                mQuickAction.addActionItem(buildActionItem(SEARCH_TITLE_BY_SUBJECT, SEARCH_HINT_BY_SUBJECT,
                        3, messageRowAdapter));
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
    private ActionItem buildActionItem(String title, final String searchHint, final int searchState, final QMCursorAdapter adapter) {
        final ActionItem mActionItem = new ActionItem();
        mActionItem.setTitle(title);

        mActionItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSearchEditText.setHint(searchHint);
                mSearchEditText.setText("");
                currentQuickActionBar.dismiss();
                mCurrentState = searchState;
                // The adapter is reassigned and the item click listener is reattached so that the
                // list follows whichever adapter the option carries. Here that is always
                // messageRowAdapter.
                mCurrentAdapter = adapter;
                mCurrentAdapter.setSearchType(mCurrentState);
                // The listener is a fresh instance from getListItemClickListener, so it reads the
                // current mFolderType when a row is tapped.
                mSearchListView.setOnItemClickListener(getListItemClickListener());
                
                
            }
        });
        return mActionItem;
    }

    @Override
    public void setupAdapters() {
        // startManagingCursor ties the cursor's lifecycle to the activity, so no onDestroy
        // override closes it.
        Cursor messageCursor = Message.getMessagesFrom("Inbox", User.getUserAttendeeId());
        startManagingCursor(messageCursor);
        messageRowAdapter = new MessageRowCursorAdapter(this, messageCursor, R.layout.message_row, mFolderType);
        // This runs while mFolderType is still the default, so the search type starts at 1. The
        // launch extras take effect later, through mCurrentState, when the watcher calls
        // setSearchType on typing.
        if (mFolderType.equals("Inbox")) {
            messageRowAdapter.setSearchType(1);
        } else {
            messageRowAdapter.setSearchType(2);
        }
        
        mCurrentAdapter = messageRowAdapter;
        
    }

    @Override
    public AdapterView.OnItemClickListener getListItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle mExtras = new Bundle();
                mExtras.putLong("ID", id);
                // The folder travels with the id so that MessageDetails receives the folder the
                // message was searched in.
                mExtras.putString("folder", mFolderType);
                launchDetailsActivity(mExtras, "MessageDetails");
            }
        };
    }

    @Override
    protected void bindContents() {
        // Do nothing
    }

    @Override
    protected void styleViews() {
        // Do nothing
        
    }

}
