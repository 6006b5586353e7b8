/*
 * Binds message rows for one folder and supplies the folder's query that the base adapter's
 * background filtering runs. The folder string is read both when a row is bound and when a filter
 * runs, so a change through setFolderType applies to the next rows bound and to the next filter.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.quickstart.model.Message;
import com.dralatix.quickstart.model.User;

/**
 * Message rows of one folder of the signed-in attendee: the sender ("Inbox") or the recipient
 * (other folders), and the subject.
 */
public class MessageRowCursorAdapter extends QMCursorAdapter {

	/**
	 * Compared case-sensitively with "Inbox". It must not be null, because bindView calls equals
	 * on it.
	 */
	private String mFolderType;

	public MessageRowCursorAdapter(Context context, Cursor cursor, int layout, String folderType) {
		super(context, cursor, layout, FLAG_REGISTER_CONTENT_OBSERVER);
		mFolderType = folderType;
	}

	public void setFolderType(String folderType) {
		mFolderType = folderType;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Any folder other than exactly "Inbox", for example "Sent", shows the recipient column
		// instead of the sender.
		String nameColumn = mFolderType.equals("Inbox") ? "sender" : "recipient";
		((TextView) view.findViewById(R.id.messageRowName)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow(nameColumn)));
		((TextView) view.findViewById(R.id.messageRowSubject)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow("subject")));
	}

	@Override
	protected Cursor filter(int searchType, String text) {
		// The attendee id is read when the filter runs, so the query follows whoever is signed in
		// at that moment.
		return Message.getMessagesFiltered(mFolderType, User.getUserAttendeeId(), searchType, text);
	}
}
