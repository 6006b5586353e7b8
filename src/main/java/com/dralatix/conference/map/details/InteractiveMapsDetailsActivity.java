/*
 * Shows the name of the landmark given by the "ID" extra in a single text view. setupActivity must
 * run before bindContents, because bindContents writes to the view that setupActivity finds.
 */
package com.dralatix.conference.map.details;

import android.os.Bundle;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.model.Landmark;

/**
 * The map screen: the landmark that "ID" names, marked on a plain map placeholder.
 */
public class InteractiveMapsDetailsActivity extends QMActivity {

	private TextView mLandmarkNameTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interactive_map);
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mLandmarkNameTextView = (TextView) findViewById(R.id.landmarkName);
	}

	@Override
	protected void bindContents() {
		// A missing "ID" extra is read as id 0.
		mLandmarkNameTextView.setText(new Landmark(getIntent().getLongExtra("ID", 0)).getString("name"));
	}

	@Override
	protected void styleViews() {
	}
}
