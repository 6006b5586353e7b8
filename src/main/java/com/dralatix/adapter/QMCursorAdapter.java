package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * Cursor adapter whose filter runs a query by the current search type. After each filter it sends
 * 0 to the handler when rows were found and 1 when none were.
 */
public abstract class QMCursorAdapter extends CursorAdapter {

	protected final int mLayout;
	protected int mSearchType;
	private Handler mHandler;
	/**
	 * Kept only for the identity check in changeCursor.
	 */
	private final Cursor mFirstCursor;

	public QMCursorAdapter(Context context, Cursor cursor, int layout, int flags) {
		super(context, cursor, flags);
		mLayout = layout;
		mFirstCursor = cursor;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setSearchType(int searchType) {
		mSearchType = searchType;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(mLayout, parent, false);
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// The search type is read when the filter runs, so setSearchType applies from the next
		// filter on. A null constraint throws here.
		return filter(mSearchType, constraint.toString());
	}

	protected abstract Cursor filter(int searchType, String text);

	/**
	 * The first cursor belongs to the screen that handed it in, so only filtered ones are closed.
	 */
	@Override
	public void changeCursor(Cursor cursor) {
		Cursor old = swapCursor(cursor);
		if (old != null && old != mFirstCursor) {
			old.close();
		}
		if (mHandler != null) {
			// A null cursor counts as no rows and sends 1.
			mHandler.sendEmptyMessage(cursor != null && cursor.getCount() > 0 ? 0 : 1);
		}
	}
}
