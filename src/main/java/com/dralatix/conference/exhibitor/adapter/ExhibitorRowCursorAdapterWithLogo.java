/*
 * Adds a logo to the exhibitor row; the superclass sets the company and booth text first. Rows of
 * this adapter can always be tapped.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.dralatix.acpm.PreventiveMedicine2013.R;

/**
 * Exhibitor rows with the exhibitor's logo, or a placeholder when it has none.
 */
public class ExhibitorRowCursorAdapterWithLogo extends ExhibitorRowCursorAdapter {

	public ExhibitorRowCursorAdapterWithLogo(Context context, Cursor cursor, int layout, int flags) {
		// Passes true for hasDetails, so isEnabled returns true for every row.
		super(context, cursor, layout, flags, true);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		ImageView logo = (ImageView) view.findViewById(R.id.exhibitorRowLogo);
		String logoUrl = cursor.getString(cursor.getColumnIndexOrThrow("imageUrl"));
		// A null or empty imageUrl shows the placeholder at once, without any load.
		if (TextUtils.isEmpty(logoUrl)) {
			logo.setImageResource(R.drawable.image_sponsor_default);
		} else {
			// AQuery caches the image in memory and on file, uses no target width, and falls back
			// to the placeholder.
			new AQuery(view).id(logo).image(logoUrl, true, true, 0, R.drawable.image_sponsor_default);
		}
	}
}
