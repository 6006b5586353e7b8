/*
 * Shows the hashtags held in Globals.SETTINGS.TWITTER_hashTags as a one-line list and ends with
 * RESULT_OK when one is tapped. onCreate finds the list view, hides the header bar, then binds a
 * TwitterHashTagAdapter over the settings list. When that list is null or empty, a message header
 * is added instead. The click listener reads the tapped tag from the same settings list by
 * position.
 */
package com.dralatix.twitter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.Globals;

import java.util.ArrayList;

/**
 * Lets the user pick a hashtag from the configured settings list and returns it to the caller as
 * the TWITTER_HASH_TAG extra.
 */
public class TwitterHashTagsActivity extends QMListActivity {

	private ListView mListView;
	private TwitterHashTagAdapter adapter;

	/**
	 * The position maps straight onto the settings list because the header is only added when that
	 * list has no items to click.
	 */
	private AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> list, View view, int position,
				long id) {

			String tag = Globals.SETTINGS.TWITTER_hashTags.get(position);

			// Prepare data intent
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(QMBundleKeys.TWITTER_HASH_TAG, tag);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_view);

		setupActivity();
		styleViews();
		bindContents();

		bindListViewContents(R.layout.list_subtitle_row);

	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		mListView = (ListView) findViewById(R.id.listView);

		// Hides the shared header bar, which this picker does not use.
		findViewById(R.id.headerBarLayout).setVisibility(View.GONE);
	}

	@Override
	protected void bindContents() {

	}

	@Override
	protected void bindListViewContents(int layout) {
		// A null settings list is replaced by an empty one so the adapter never wraps null.
		adapter = new TwitterHashTagAdapter(this, layout,
				Globals.SETTINGS.TWITTER_hashTags != null ? Globals.SETTINGS.TWITTER_hashTags
						: new ArrayList<String>());

		if (Globals.SETTINGS.TWITTER_hashTags == null
				|| Globals.SETTINGS.TWITTER_hashTags.isEmpty()) {
			ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.list_empty_header, null);
			((TextView) v.findViewById(R.id.emptyDescriptionIndicator))
					.setText("No Hash Tags available");
			// The header is added before setAdapter and marked not selectable, so tapping the
			// message does nothing.
			mListView.addHeaderView(v, null, false);
		}
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(onListClick);
	}

	@Override
	protected void styleViews() {
	}

	public class TwitterHashTagAdapter extends ArrayAdapter<String> {

		private int layout;
		private ArrayList<String> hashTags;

		public TwitterHashTagAdapter(Context context, int layout,
				ArrayList<String> objects) {
			super(context, layout, objects);
			this.layout = layout;
			this.hashTags = objects;

		}

		/**
		 * Inflates a fresh row on every call and ignores the recycled one, which is simple for a
		 * short tag list.
		 */
		public View getView(int position, View row, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(getContext());

			View view = inflater.inflate(this.layout, parent, false);

			bindViews(view, position);

			return view;
		}

		protected void bindViews(View view, int position) {

			String tag = hashTags.get(position);

			TextView listSubtitleRowTitle = (TextView) view
					.findViewById(R.id.listSubtitleRowTitle);
			TextView listSubtitleRowSubtitle = (TextView) view
					.findViewById(R.id.listSubtitleRowSubtitle);
			// Only the title line is used, so the subtitle is hidden to keep rows single-line.
			listSubtitleRowSubtitle.setVisibility(View.GONE);

			listSubtitleRowTitle.setText(tag);

		}
	}

}
