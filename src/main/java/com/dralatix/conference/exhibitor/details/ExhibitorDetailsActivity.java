/*
 * Sets the exhibitor layout, then runs the inherited setupActivity, bindContents and styleViews
 * steps in that order.
 */
package com.dralatix.conference.exhibitor.details;

import android.os.Bundle;

import com.dralatix.acpm.PreventiveMedicine2013.R;

/**
 * The exhibitor details screen.
 */
public class ExhibitorDetailsActivity extends ParentDetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitor_details);
		setupActivity();
		bindContents();
		styleViews();
	}
}
