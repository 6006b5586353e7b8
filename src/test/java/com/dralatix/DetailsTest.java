/*
 * Tests the exhibitor details screen, reached as a user reaches it: the launcher opens the
 * exhibitor search, a typed company narrows it to one row, and a tap starts the details. The tests
 * check the shown fields and hidden empty sections, and that each contact link starts its intent
 * and logs an analytics event. They check that the favourite button asks before it adds or
 * removes, and that its state lasts across visits. They also check that a favourite needs a
 * signed-in attendee under login, and that Map It appears only with a landmark.
 */
package com.dralatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.conference.exhibitor.details.ExhibitorDetailsActivity;
import com.dralatix.conference.map.details.InteractiveMapsDetailsActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.NestedEvent;
import com.dralatix.utility.TextUtility;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class DetailsTest extends AppTestCase {

	/**
	 * LOGIN_TYPE is a static global, so a test that changes it would leak into the tests that run
	 * after it; this sets it back to none.
	 */
	@After
	public void noLoginNeeded() {
		Globals.APPLICATION.LOGIN_TYPE = NestedEvent.LOGIN_TYPE.none;
	}

	/** Opens the exhibitor through the exhibitor search, as a user would. */
	private ExhibitorDetailsActivity open(String company) {
		Activity search = launch("Exhibitors");
		ListView list = (ListView) search.findViewById(R.id.listView);
		((EditText) search.findViewById(R.id.searchEditText)).setText(company);
		// Filtering runs in the background, so this pumps the main looper until the list shows
		// exactly one row. The company text must therefore match only one exhibitor.
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		return startNext(search);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** Taps the link and checks what it started and that it reported the event. */
	private void assertLinkStarts(Activity details, int id, String action, String data, String event) {
		details.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so a later call sees
		// only the activities started after this one.
		Intent started = shadowOf(details).getNextStartedActivity();
		assertEquals(action, started.getAction());
		assertEquals(data, started.getDataString());
		// The analytics events are log messages under the QuickAnalytics tag, such as
		// "ExhibitorPhone | E1", and ShadowLog captures them.
		assertTrue(ShadowLog.getLogsForTag("QuickAnalytics").stream().anyMatch(log -> log.msg.equals(event)));
	}

	@Test
	public void detailsShowTheExhibitorAndEachLinkDoesItsAction() {
		insert("Exhibitors", "exhibitorId", "E1", "company", "Acme Health", "boothNumber", "B12",
				"address", "12 Main St", "city", "Boston", "state", "MA", "country", "USA", "zipCode", "02110",
				"description", "Vaccines", "url", "http://acme.example", "mainContactFirstName", "Ann",
				"mainContactLastName", "Lee", "mainContactTitle", "CEO", "mainContactEmail", "ann@acme.example",
				"mainContactPhone", "5551234", "imageUrl", "http://acme.example/logo.png");
		ExhibitorDetailsActivity details = open("Acme");
		assertEquals("Acme Health", text(details, R.id.exhibitorName));
		assertEquals("B12", text(details, R.id.boothNumber));
		// The address has three lines: the street, then "city, state country", then the zip code.
		assertEquals("12 Main St\nBoston, MA USA\n02110", text(details, R.id.address));
		assertEquals(View.VISIBLE, visibility(details, R.id.descriptionWebView));
		assertEquals("Ann Lee - CEO", text(details, R.id.exhibitorContactNameAndTitle));
		assertEquals(View.VISIBLE, visibility(details, R.id.exhibitorLogo));
		assertEquals(View.GONE, visibility(details, R.id.exhibitorDocumentsHeading));

		assertLinkStarts(details, R.id.exhibitorWebsiteUrl, Intent.ACTION_VIEW, "http://acme.example", "ExhibitorWebSite | E1");
		// The e-mail and phone links show fixed labels, not the address or number they act on.
		assertEquals("E-mail", text(details, R.id.exhibitorContactEmail));
		assertLinkStarts(details, R.id.exhibitorContactEmail, Intent.ACTION_SENDTO, "mailto:ann@acme.example",
				"ExhibitorComposeEmailView | E1");
		assertEquals("Call", text(details, R.id.exhibitorContactPhoneNumber));
		assertLinkStarts(details, R.id.exhibitorContactPhoneNumber, Intent.ACTION_DIAL, "tel:5551234", "ExhibitorPhone | E1");

		TextView website = (TextView) details.findViewById(R.id.exhibitorWebsiteUrl);
		// After the website link is rebound through TextUtility with the values shown, a tap must
		// start nothing.
		TextUtility.setClickableTextViewToURL(website, "No website", "", Color.BLACK, details, true, details);
		website.performClick();
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void emptySectionsAreHidden() {
		insert("Exhibitors", "exhibitorId", "E2", "company", "Bare Co");
		ExhibitorDetailsActivity details = open("Bare");
		assertEquals("Bare Co", text(details, R.id.exhibitorName));
		// Only exhibitorId and company are set, so every optional section, its heading included,
		// must be GONE. The resource entry name labels the view in a failure.
		for (int id : new int[] { R.id.boothNumber, R.id.exhibitorAddressHeading, R.id.address,
				R.id.exhibitorDescriptionHeading, R.id.descriptionWebView, R.id.exhibitorWebsiteHeading,
				R.id.exhibitorWebsiteUrl, R.id.exhibitorContactHeading, R.id.exhibitorContactNameAndTitle,
				R.id.exhibitorContactEmail, R.id.exhibitorContactPhoneNumber, R.id.exhibitorLogo }) {
			assertEquals(details.getResources().getResourceEntryName(id), View.GONE, visibility(details, id));
		}
	}

	private int favouriteButtonDrawable(Activity details) {
		// Reads which drawable resource the favourite button's background was made from,
		// button_add or button_remove.
		return shadowOf(details.findViewById(R.id.centerMiddleBarButton).getBackground()).getCreatedFromResId();
	}

	private void answerYes() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper run the handling of the answer until the dialog has closed, before
		// the caller checks the button.
		waitUntil(() -> !dialog.isShowing());
	}

	@Test
	public void addingAndRemovingAFavouriteAsksAndLasts() {
		insert("Exhibitors", "exhibitorId", "E3", "company", "Fave Inc");
		ExhibitorDetailsActivity details = open("Fave");
		assertEquals(View.VISIBLE, visibility(details, R.id.centerMiddleBarButton));
		assertEquals(R.drawable.button_add, favouriteButtonDrawable(details));

		details.findViewById(R.id.centerMiddleBarButton).performClick();
		assertEquals("Would you like to add this to My Exhibitors?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answerYes();
		assertEquals(R.drawable.button_remove, favouriteButtonDrawable(details));
		details.finish();

		// A newly launched My Exhibitors list shows the one favourite just added.
		ListView favourites = (ListView) launch("My Exhibitors").findViewById(R.id.listView);
		assertEquals(1, favourites.getCount());

		details = open("Fave");
		// A new details screen reads the favourite back from storage, so the remove icon shows
		// that the favourite lasted.
		assertEquals(R.drawable.button_remove, favouriteButtonDrawable(details));
		details.findViewById(R.id.centerMiddleBarButton).performClick();
		assertEquals("Would you like to remove this from My Exhibitors?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answerYes();
		assertEquals(R.drawable.button_add, favouriteButtonDrawable(details));

		// Reopening after the removal shows add again. The list is then hidden behind its empty
		// text, since the removal leaves no active favourite.
		assertEquals(R.drawable.button_add, favouriteButtonDrawable(open("Fave")));
		Activity empty = launch("My Exhibitors");
		assertEquals(View.GONE, visibility(empty, R.id.listView));
		assertEquals("No favourites yet", text(empty, R.id.empty));
	}

	@Test
	public void aFavouriteNeedsASignedInAttendeeWhenTheEventAsksForLogin() {
		insert("Exhibitors", "exhibitorId", "E4", "company", "Locked Ltd");
		// The test signs nobody in, so with login required the favourite tap raises the Login
		// Required alert instead of the add question.
		Globals.APPLICATION.LOGIN_TYPE = NestedEvent.LOGIN_TYPE.attendee;
		ExhibitorDetailsActivity details = open("Locked");
		details.findViewById(R.id.centerMiddleBarButton).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Login Required", shadowOf(alert).getTitle().toString());
		answerYes();
		// Answering yes starts no screen here, and the button stays on add, so nothing was saved.
		assertNull(shadowOf(details).getNextStartedActivity());
		assertEquals(R.drawable.button_add, favouriteButtonDrawable(details));
	}

	@Test
	public void mapItShowsOnlyWithALandmarkAndOpensTheMapOnIt() {
		insert("Exhibitors", "exhibitorId", "E5", "company", "Mapped Corp");
		insert("Exhibitors", "exhibitorId", "E6", "company", "Lost Corp");
		// A landmark links to an exhibitor by table name and exhibitorId, not by _id, and only E5
		// gets one.
		long landmark = insert("Landmarks", "objectTable", "Exhibitors", "objectId", "E5", "name", "Hall A, stand 5");

		assertEquals(View.GONE, visibility(open("Lost"), R.id.rightMiddleBarButton));

		ExhibitorDetailsActivity details = open("Mapped");
		assertEquals(View.VISIBLE, visibility(details, R.id.rightMiddleBarButton));
		details.findViewById(R.id.rightMiddleBarButton).performClick();
		InteractiveMapsDetailsActivity map = startNext(details);
		// The map screen receives the landmark's _id under "ID" and shows the landmark's name.
		assertEquals(landmark, map.getIntent().getLongExtra("ID", 0));
		assertEquals("Hall A, stand 5", text(map, R.id.landmarkName));

		// A second tap starts the map again with the same landmark.
		details.findViewById(R.id.rightMiddleBarButton).performClick();
		assertEquals(landmark, startNext(details).getIntent().getLongExtra("ID", 0));
	}
}
