/*
 * Builds a plain-text list of one row, one "column: value" line per column, and puts it in a
 * single text view. The onCreate steps must run in this order because bindContents writes to the
 * view that setupActivity finds.
 */
package com.dralatix.conference.details;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.activerecord.Database;

/**
 * Shows each field of the row that "ID" names, in the table of the component's "Table" argument.
 */
public class RowDetailsActivity extends QMActivity {

	private TextView mDetailsTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.row_details);
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mDetailsTextView = (TextView) findViewById(R.id.rowDetailsText);
	}

	@Override
	protected void bindContents() {
		// The table name comes from the component's configuration and is joined into the SQL text,
		// while the id is a bound argument. A missing "ID" extra looks up _id 0.
		Cursor cursor = Database.query("SELECT * FROM " + qComponent.getArgument("Table") + " WHERE _id = ?",
				String.valueOf(getIntent().getLongExtra("ID", 0)));
		StringBuilder details = new StringBuilder();
		// When no row matches, the text is left empty.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				details.append(cursor.getColumnName(i)).append(": ").append(cursor.getString(i)).append('\n');
			}
		}
		// Closed here because the text is already built and this cursor is never passed to
		// manageCursor.
		cursor.close();
		mDetailsTextView.setText(details);
	}

	@Override
	protected void styleViews() {
	}
}
