/*
 * Tests the search screens for exhibitors, exhibitors with logos, speakers and messages against
 * rows inserted straight into the database. The helpers type a text, wait for the background
 * filter to settle, switch the scope through the pop-up and read the cursor behind a row. Each
 * test checks the hint of the active scope, which rows match, and that a tapped row starts a
 * details screen with that row's _id under "ID".
 */
package com.dralatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.details.RowDetailsActivity;
import com.dralatix.conference.exhibitor.details.ExhibitorDetailsActivity;
import com.dralatix.conference.search.ExhibitorSearchActivity;
import com.dralatix.conference.search.MessageSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTestCase {

	/**
	 * The _id of Acme Health, compared with the ID that the details screen receives.
	 */
	private long acme;

	@Before
	public void exhibitors() {
		// Canada is Acme's country but Vita's product origin, so the same text matches a different
		// row in each scope. The empty imageUrl gives Acme the placeholder logo.
		acme = insert("Exhibitors", "exhibitorId", "E1", "company", "Acme Health", "boothNumber", "B12",
				"country", "Canada", "productOrigin", "Norway", "imageUrl", "");
		insert("Exhibitors", "exhibitorId", "E2", "company", "Vita Labs", "boothNumber", "C7",
				"country", "Chile", "productOrigin", "Canada");
	}

	private ListView list(Activity search) {
		return (ListView) search.findViewById(R.id.listView);
	}

	/** Types the text and waits for the list to show that many rows, or the no-result text. */
	private void type(Activity search, String text, int rows) {
		((EditText) search.findViewById(R.id.searchEditText)).setText(text);
		if (rows == 0) {
			// With no match, the screen shows its empty text and hides the list instead of showing
			// an empty list.
			waitUntil(() -> search.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, list(search).getVisibility());
		} else {
			waitUntil(() -> list(search).getVisibility() == View.VISIBLE && list(search).getCount() == rows);
		}
	}

	private String column(Activity search, int row, String name) {
		// For a cursor-backed adapter, the item is the shared cursor moved to that row.
		Cursor cursor = (Cursor) list(search).getItemAtPosition(row);
		return cursor.getString(cursor.getColumnIndexOrThrow(name));
	}

	/** Taps the scope button and the pop-up's item with the title. */
	private void scope(Activity search, String title) {
		search.findViewById(R.id.scopeButton).performClick();
		// The scope button opens a PopupWindow whose content children are TextViews holding the
		// scope titles.
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("No scope " + title);
	}

	private String hint(Activity search) {
		return ((EditText) search.findViewById(R.id.searchEditText)).getHint().toString();
	}

	@Test
	public void exhibitorSearchFindsByCompanyAndBoothAndOpensTheTappedRow() {
		Activity search = launch("Exhibitors");
		assertEquals("Search Company", hint(search));
		type(search, "acme", 1);
		assertEquals("Acme Health", column(search, 0, "company"));
		type(search, "zzz", 0);
		// An empty text counts as no result and leaves the list without an adapter.
		type(search, "", 0);
		assertNull(list(search).getAdapter());

		scope(search, "Booth No.");
		assertEquals("Search Booth No.", hint(search));
		// Switching the scope changes the hint and clears the typed text.
		assertEquals("", ((EditText) search.findViewById(R.id.searchEditText)).getText().toString());
		type(search, "c7", 1);
		assertEquals("Vita Labs", column(search, 0, "company"));

		// LIKE in SQLite ignores ASCII case, so "b1" finds booth B12.
		type(search, "b1", 1);
		list(search).performItemClick(null, 0, list(search).getItemIdAtPosition(0));
		ExhibitorDetailsActivity details = startNext(search);
		assertEquals(acme, details.getIntent().getLongExtra("ID", 0));
	}

	@Test
	public void aSearchIndexPicksTheHintAndTheScope() {
		// SEARCH_INDEX chooses the starting scope, here product origin, without a tap on the scope
		// button.
		Intent intent = new Intent().putExtra(QMBundleKeys.COMPONENT_KEY, "ExhibitorSearch")
				.putExtra(QMBundleKeys.SEARCH_INDEX, ExhibitorSearchActivity.SEARCH_LOCATION);
		Activity search = Robolectric.buildActivity(ExhibitorSearchActivity.class, intent).setup().get();
		assertEquals("Search Product Origin", hint(search));
		type(search, "canada", 1);
		assertEquals("Vita Labs", column(search, 0, "company"));
	}

	@Test
	public void exhibitorWithLogoSearchFindsByCountryAndShowsAPlaceholderLogo() {
		Activity search = launch("Exhibitors with Logos");
		scope(search, "Country");
		assertEquals("Search Country", hint(search));
		type(search, "cana", 1);
		assertEquals("Acme Health", column(search, 0, "company"));
		// The list builds its row views only once it is laid out, so it is given a size before the
		// logo is read.
		list(search).layout(0, 0, 480, 800);
		ImageView logo = (ImageView) list(search).getChildAt(0).findViewById(R.id.exhibitorRowLogo);
		// Acme's imageUrl is empty, so its row shows the default sponsor image.
		assertEquals(R.drawable.image_sponsor_default, shadowOf(logo.getDrawable()).getCreatedFromResId());

		scope(search, "Product Origin");
		type(search, "norway", 1);
		assertEquals("Acme Health", column(search, 0, "company"));
	}

	@Test
	public void speakerSearchFindsByNameAndCompanyAndOpensTheSpeaker() {
		long jane = insert("Speakers", "firstName", "Jane", "lastName", "Doe", "company", "Mercy Clinic");
		insert("Speakers", "firstName", "Jon", "lastName", "Roe", "company", "Acme Health");
		Activity search = launch("Speakers");
		// The name scope matches first and last name joined by a space, so "jane d" finds Jane
		// Doe.
		type(search, "jane d", 1);
		assertEquals("Doe", column(search, 0, "lastName"));

		scope(search, "Company");
		assertEquals("Search Companies", hint(search));
		type(search, "acme", 1);
		assertEquals("Roe", column(search, 0, "lastName"));

		type(search, "clinic", 1);
		list(search).performItemClick(null, 0, list(search).getItemIdAtPosition(0));
		RowDetailsActivity details = startNext(search);
		assertEquals(jane, details.getIntent().getLongExtra("ID", 0));
		// The details screen lists the row's columns as "name: value".
		assertTrue(((TextView) details.findViewById(R.id.rowDetailsText)).getText().toString().contains("company: Mercy Clinic"));
	}

	@Test
	public void messageSearchSearchesTheGivenFolderOfTheSignedInAttendee() {
		// The Users row with loggedIn 1 makes A1 the signed-in attendee whose messages are
		// searched.
		insert("Users", "attendeeId", "A1", "loggedIn", "1");
		insert("Messages", "folder", "Inbox", "attendeeId", "A1", "sender", "Kim", "recipient", "Me",
				"subject", "Lunch", "body", "see you at noon");
		long sent = insert("Messages", "folder", "Sent", "attendeeId", "A1", "sender", "Me", "recipient", "Kim",
				"subject", "Re: Lunch", "body", "noon works");
		insert("Messages", "folder", "Sent", "attendeeId", "A2", "sender", "Lee", "recipient", "Kim",
				"subject", "Other", "body", "not mine");

		Activity inbox = launch("Messages");
		assertEquals("Search by Sender", hint(inbox));
		// The default scope is the sender, and only the message from Kim matches.
		type(inbox, "kim", 1);
		assertEquals("Lunch", column(inbox, 0, "subject"));

		Intent intent = new Intent().putExtra(QMBundleKeys.COMPONENT_KEY, "MessageSearch")
				.putExtra(QMBundleKeys.SEARCH_MESSAGE_FOLDER, "Sent").putExtra(QMBundleKeys.SEARCH_INDEX, 4);
		Activity sentSearch = Robolectric.buildActivity(MessageSearchActivity.class, intent).setup().get();
		assertEquals("Search by Message Contents", hint(sentSearch));
		type(sentSearch, "noon", 1);
		scope(sentSearch, "Recipient name");
		// A2's message also goes to Kim but belongs to another attendee, so one row remains.
		type(sentSearch, "kim", 1);
		assertEquals("Re: Lunch", column(sentSearch, 0, "subject"));

		list(sentSearch).performItemClick(null, 0, list(sentSearch).getItemIdAtPosition(0));
		RowDetailsActivity details = startNext(sentSearch);
		assertEquals(sent, details.getIntent().getLongExtra("ID", 0));
		// The details screen gets the folder along with the row's _id.
		assertEquals("Sent", details.getIntent().getStringExtra("folder"));
		assertTrue(((TextView) details.findViewById(R.id.rowDetailsText)).getText().toString().contains("subject: Re: Lunch"));
	}
}
