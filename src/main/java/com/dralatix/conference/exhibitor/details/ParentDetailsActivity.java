/*
 * Shows one exhibitor's detail screen. The Exhibitor record is loaded from the intent's "ID"
 * extra, and setupActivity looks up the views that styleViews and bindContents then colour and
 * fill. onResume rebuilds the exhibitor, decides whether the favourites (centre) and map (right)
 * bar buttons appear, and sets the favourites button to add or remove. A favourite change passes a
 * login check and a confirmation dialog, then addRemoveToMyFavourites re-queries the stored state
 * and flips it. Email, phone, website and logo clicks come back through the TextUtility and
 * BitmapDrawableUtility callbacks and report analytics.
 */
package com.dralatix.conference.exhibitor.details;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.map.details.InteractiveMapsDetailsActivity;
import com.dralatix.conference.myFavourites.MyFavouritesActivity;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.quickstart.model.Landmark;
import com.dralatix.quickstart.model.MyFavourite;
import com.dralatix.quickstart.model.NestedEvent;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

/**
 * Implements the TextUtility and BitmapDrawableUtility callbacks so that clicks on links set up in
 * bindContents, which passes this activity as the callback, report analytics here.
 */
public class ParentDetailsActivity extends QMActivity implements TextUtility.TextUtilsCallback, BitmapDrawableUtility.BitmapDrawableUtilityCallback{
	
	
	/**
	 * Used as the owner tag when the landmark cursor is handed to manageCursor in onResume.
	 */
	private static final String TAG = ParentDetailsActivity.class.getName();
	
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog, so each must stay
	 * distinct from ids the superclass handles in its default branch.
	 */
	protected static final int DIALOG_ADD_TO_MY_FAVOURITE = 233;
	protected static final int DIALOG_REMOVE_FROM_MY_FAVOURITE = 234;
	protected static final int DIALOG_LOGIN_ALERT = 235;
	protected static final int DIALOG_MAP_IT_PROGRESS = 33453;
	
	
//	Logo view
	protected ImageView mExhibitorLogoImageView;

//	Exhibitor information
	protected TextView mCompanyNameTextView;
	
	protected TextView mBoothNumberHeadingTextView;
	protected TextView mBoothNumberTextView;
	
	protected ViewGroup mAddressHeadingView;
	protected TextView mAddressTextView;
	protected WebView mDescriptionWebView;
	protected ViewGroup mDescriptionHeadingView;
	
	protected TextView mUrlTextView;
	protected ViewGroup mWebsiteHeadingView;
	
	protected ViewGroup mContactHeadingView;
	protected TextView mContactNameAndTitleTextView;
	protected TextView mContactEmailTextView;
	protected TextView mContactPhoneTextView;
	
	protected ViewGroup mDocumentsHeadingView;
	
//	Map button
	protected Button mMapButton;
	
	/**
	 * Replaced on every onResume and invalidated there and in onDestroy, so code should not keep
	 * its own reference to an older instance.
	 */
	protected Exhibitor mExhibitor;
	
	/**
	 * Assigned in onResume only when a landmark row exists for this exhibitor, and invalidated
	 * after each map launch.
	 */
	protected Landmark mExhibitorLandmark;
	
	protected AQuery aq;
	
	/**
	 * Set by emailClicked when the contact email link is used; onStart checks it on return from
	 * the mail composer.
	 */
	private boolean mEmailClicked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras with a long "ID"; getExtras() returns null without them,
		// and getLong gives 0 if the key is missing.
		long id = getIntent().getExtras().getLong("ID");
		mExhibitor = new Exhibitor(id);
		aq = new AQuery(this);
	}
	
	@Override
	public void onStart(){
		// Reports the compose view's "Disappear" once per email click, because the flag is cleared
		// right after reporting.
		if(mEmailClicked){
			this.reportAnalytics("ExhibitorComposeEmailView", "Disappear");
			mEmailClicked = false;
		}
		super.onStart();
	}
	
	@Override
	protected void setupActivity() {
		// Fills every view field; styleViews and bindContents dereference these, so this must run
		// before them.
		super.setupActivity();
		//logo view
		mExhibitorLogoImageView = (ImageView) findViewById(R.id.exhibitorLogo);
		
		mCompanyNameTextView = (TextView) findViewById(R.id.exhibitorName);
		
		mBoothNumberHeadingTextView = (TextView) findViewById(R.id.boothNumberHeading);
		mBoothNumberTextView = (TextView) findViewById(R.id.boothNumber);
		
		// These ids must be LinearLayouts in the layout, or the cast throws ClassCastException.
		mAddressHeadingView = (LinearLayout) findViewById(R.id.exhibitorAddressHeading);
		mAddressTextView = (TextView) findViewById(R.id.address);
		mDescriptionHeadingView = (LinearLayout) findViewById(R.id.exhibitorDescriptionHeading);
		mDescriptionWebView = (WebView) findViewById(R.id.descriptionWebView);
		mUrlTextView = (TextView) findViewById(R.id.exhibitorWebsiteUrl);
		mContactHeadingView = (LinearLayout) findViewById(R.id.exhibitorContactHeading);
		mContactEmailTextView = (TextView) findViewById(R.id.exhibitorContactEmail);
		mContactPhoneTextView = (TextView) findViewById(R.id.exhibitorContactPhoneNumber);
		mContactNameAndTitleTextView = (TextView) findViewById(R.id.exhibitorContactNameAndTitle);
		mDocumentsHeadingView = (ViewGroup) findViewById(R.id.exhibitorDocumentsHeading);
		mWebsiteHeadingView = (ViewGroup)findViewById(R.id.exhibitorWebsiteHeading);
	}
	
	@Override
	protected void styleViews() {
		// Color.parseColor throws IllegalArgumentException if the style string is not a valid
		// colour such as "#RRGGBB".
		mCompanyNameTextView.setTextColor(Color.parseColor(Globals.STYLE.PRIMARY_RGB_COLOR));
		mBoothNumberHeadingTextView.setTextColor(Color.BLACK);
		mBoothNumberTextView.setTextColor(Color.BLACK);
		mAddressTextView.setTextColor(Color.BLACK);
		mContactNameAndTitleTextView.setTextColor(Color.BLACK);
		// A transparent WebView lets the screen's background show behind the description HTML.
		mDescriptionWebView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The exhibitor is rebuilt on every resume, so changes made in another screen show up on
		// return. The previous instance is released before it is replaced.
		long id = getIntent().getExtras().getLong("ID");
		mExhibitor.invalidate();
		mExhibitor = new Exhibitor(id);
		
		//Setup state of the favorites button
		if(Globals.componentsContain(MyFavouritesActivity.class)){
			ArrayList<QMComponent> comps = Globals.getComponentsWithClass(MyFavouritesActivity.class);
			if(comps != null){
				for (QMComponent cmp : comps) {
					if(cmp != null){
						String type = cmp.getArgument("FavouriteType");
						if(!TextUtils.isEmpty(type) && type.equals(Exhibitor.class.getSimpleName())){
							centerMiddleBarButton.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		
		
		// The map button is shown only when an interactive-maps component is configured; the
		// landmark check below may hide it again.
		if(Globals.componentsContain(InteractiveMapsDetailsActivity.class)){
			rightMiddleBarButton.setVisibility(View.VISIBLE);
		}else{
			rightMiddleBarButton.setVisibility(View.GONE);
		}
		
		
		// Anything other than GONE, including INVISIBLE, counts as shown, so the add or remove
		// state is set for it.
		if(centerMiddleBarButton.getVisibility() != View.GONE){
			if(exhibitorIsInMyFavourites()){
				setCenterBarButtonToRemoveFromMyFavourites();
			}else{
				setCenterBarButtonToAddToMyFavourites();
			}
		}
		
		if(rightMiddleBarButton.getVisibility() != View.GONE){
			// Looks up the landmark tied to this exhibitor's id. With rows, the managed cursor
			// backs a new Landmark. With none, the button is hidden and the cursor is closed at
			// once.
			Cursor exhibitorLandmark = Landmark.getLandmarkByTableAndId(Database.TABLES_INFO.TABLES.Exhibitors.getObjectName(), mExhibitor.getString("exhibitorId"));
			manageCursor(exhibitorLandmark, TAG);
			if (exhibitorLandmark.getCount() > 0) {
				rightMiddleBarButton.setVisibility(View.VISIBLE);
				mExhibitorLandmark = new Landmark(exhibitorLandmark);
			} else {
				rightMiddleBarButton.setVisibility(View.GONE);
				exhibitorLandmark.close();
			}
		}
		
	}
	@Override
	protected void bindContents() {
		mCompanyNameTextView.setText(mExhibitor.getString("company"));
		
		TextUtility.setText(mBoothNumberTextView, mExhibitor.getString("boothNumber"));
	    
	    // The raw description is read again on the emptiness check below, because the styled
	    // string always holds the style block and is never empty.
	    String description = mExhibitor.getString("description");
	    // Prepends a style block so the body text takes the secondary colour. With "#666666" and
	    // "<p>Hi</p>" the HTML becomes "<style type="text/css">body
	    // {color:#666666;}</style><p>Hi</p>".
	    String str = "<style type=\"text/css\">body {color:"+Globals.STYLE.SECONDARY_RGB_COLOR+ ";}</style>" ;
	    description =  str+description;

		mDescriptionWebView.loadDataWithBaseURL("www.fake.com", description, "text/html", "utf-8", "www.fake.com");
	    if(TextUtils.isEmpty(mExhibitor.getString("description"))){
	    	mDescriptionHeadingView.setVisibility(View.GONE);
	    	mDescriptionWebView.setVisibility(View.GONE);
	    }else{
	    	TextUtility.setSectionHeaderView(mDescriptionHeadingView, "Description", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize()+1);
	    }
	    
	    
	    // State and country are joined into one fragment with a leading ", ", and formatAddress
	    // receives it as its third part.
	    String address = TextUtility.formatAddress(
				mExhibitor.getString("address"),
				mExhibitor.getString("city"),
				", " + mExhibitor.getString("state") + " "+ mExhibitor.getString("country"),
				mExhibitor.getString("zipCode"));
	    
	    TextUtility.setText(mAddressTextView, address);
	    if(TextUtils.isEmpty(address)){
	    	mAddressHeadingView.setVisibility(View.GONE);
	    }else{
	    	TextUtility.setSectionHeaderView(mAddressHeadingView, "Address", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize()+1);
	    }
	    // The link text and target are both the url field. Passing this as the callback makes
	    // urlClicked fire on tap.
	    TextUtility.setClickableTextViewToURL(mUrlTextView, mExhibitor.getString("url"), mExhibitor.getString("url"),
	    		QMDefaultStyleSheet.getPrimaryColor(), this, true, this);
	    
	    if(TextUtils.isEmpty(mExhibitor.getString("url"))){
	    	mWebsiteHeadingView.setVisibility(View.GONE);
	    }else{
	    	TextUtility.setSectionHeaderView(mWebsiteHeadingView, "Website", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize()+1);
	    }
	    
	    // Trimmed, so that a contact without a name leaves the name part empty: the " - " separator
	    // then needs both a name and a title, and the check below can hide the contact heading.
	    String nameTitle = (mExhibitor.getString("mainContactFirstName") + " " + mExhibitor.getString("mainContactLastName")).trim();
	    String separator = " - ";
	    String contactTitle = mExhibitor.getString("mainContactTitle");
	    
	    // The separator goes in only when both a name and a title exist: "Ann" "Lee" and "CEO"
	    // give "Ann Lee - CEO", a title alone gives "CEO", and a name alone gives "Ann Lee".
	    if(!TextUtils.isEmpty(nameTitle) && !TextUtils.isEmpty(contactTitle)){
	    	nameTitle+= separator;
	    }
	    nameTitle += contactTitle;
	    
	    
	    
	    TextUtility.setText(mContactNameAndTitleTextView, nameTitle);
	    TextUtility.setClickableEmailTextView(mContactEmailTextView, "E-mail", mExhibitor.getString("mainContactEmail"),
	    		QMDefaultStyleSheet.getButtonTextColor(), this, true, this);
	    TextUtility.setClickablePhoneNumberTextView(mContactPhoneTextView, "Call", mExhibitor.getString("mainContactPhone"),
	    		QMDefaultStyleSheet.getButtonTextColor(), this, true, true, this);
	    
	    // The contact heading is hidden only when the name/title text, email and phone are all
	    // empty.
	    if(TextUtils.isEmpty(nameTitle) && TextUtils.isEmpty(mExhibitor.getString("mainContactEmail"))
	    		&& TextUtils.isEmpty(mExhibitor.getString("mainContactPhone"))){
	    	mContactHeadingView.setVisibility(View.GONE);
	    }else{
	    	TextUtility.setSectionHeaderView(mContactHeadingView, "Contact", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize()+1);
	    }
	    
	    String logoUrl = mExhibitor.getString("imageUrl");
	    if(!TextUtils.isEmpty(logoUrl)) { 
	    	mExhibitorLogoImageView.setVisibility(View.VISIBLE);
	    	// AQuery loads the logo with memory and file caching, passes 0 as the target width,
	    	// and falls back to image_sponsor_default.
	    	aq.id(mExhibitorLogoImageView).image(logoUrl, true, true, 0, R.drawable.image_sponsor_default);
		} else {
			mExhibitorLogoImageView.setVisibility(View.GONE);
		}
	    // The documents section is hidden unconditionally on this screen.
	    mDocumentsHeadingView.setVisibility(View.GONE);
	}

	@Override
	public String[] getAnalyticsParams() {
		// The analytics parameters are just the exhibitor's id.
		String[] params = {mExhibitor.getString("exhibitorId")};
		return params;
	}
	

	@Override
	public void onRightMiddleBarButtonClick(Context context, String componentTitle) {
		Cursor exhibitorLandmark=null;
		// When the landmark from onResume is gone, it is rebuilt from a fresh query, and that
		// cursor is closed after the launch below.
		if (!mExhibitorLandmark.exists()) {
			exhibitorLandmark = Landmark.getLandmarkByTableAndId(Database.TABLES_INFO.TABLES.Exhibitors.getObjectName(), mExhibitor.getString("exhibitorId"));
			mExhibitorLandmark = new Landmark(exhibitorLandmark);
		} 
		// The progress dialog stays up while the map screen starts; onStop removes it through
		// dismissMapDialog.
		showDialog(DIALOG_MAP_IT_PROGRESS);
		Bundle bundle = new Bundle();
		bundle.putLong("ID", mExhibitorLandmark.getId());
		
		launchDetailsActivity(bundle, "InteractiveMapDetails");
		
		if(exhibitorLandmark!=null)exhibitorLandmark.close();
		// Invalidated once its id is in the bundle, which is why this method checks exists() and
		// re-queries on the next click.
		mExhibitorLandmark.invalidate();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_ADD_TO_MY_FAVOURITE: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					String.format(getString(R.string.MyFavourites_addToMyFavouritesMessage), "Exhibitors")).setCancelable(false).setTitle("Add to My Exhibitors").setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int id) {
							// Both confirmation dialogs call the same toggle, which decides add or
							// remove from the stored state at that moment, not from which dialog
							// was shown.
							addRemoveToMyFavourites();
						
						}
					}).setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			dialog = builder.create();
			break;
		}
		case DIALOG_REMOVE_FROM_MY_FAVOURITE: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					String.format(getString(R.string.MyFavourites_RemoveFromMyFavouritesMessage), "Exhibitors")).setCancelable(false).setTitle("Remove from My Exhibitors").setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int id) {
							addRemoveToMyFavourites();
							
						}
					}).setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			dialog = builder.create();
			break;
		}

		case DIALOG_LOGIN_ALERT:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("You must be logged in to use My Exhibitors. Would you like to login now?")
					.setCancelable(false)
					.setTitle("Login Required")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface _dialog,
										int id) {
									Bundle bundle = new Bundle();
									bundle.putBoolean(QMBundleKeys.APPLICATION_START_REQUEST_FOR_LOGIN, true);
									
									// Login is started for a result, with the flag telling the
									// login screen it was opened as a login request.
									launchDetailsActivityForResult(ParentDetailsActivity.this, bundle, "LoginDetails", 10914);
								}
							})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								// "Later" does nothing beyond closing the dialog, so the favourite
								// is left unchanged.
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			dialog = builder.create();

			break;

		case DIALOG_MAP_IT_PROGRESS:
			// An indeterminate spinner, because no progress value is known while the map loads.
			ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setTitle("");
			progressDialog.setMessage("Loading Map. Please wait...");
			progressDialog.setIndeterminate(true);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	protected void dismissMapDialog(){
		// dismissDialog throws IllegalArgumentException when the dialog was never shown through
		// showDialog, so stopping without a map click is handled here.
		try{dismissDialog(DIALOG_MAP_IT_PROGRESS);}catch(IllegalArgumentException e){}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		dismissMapDialog();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the exhibitor before the superclass tears the activity down.
		mExhibitor.invalidate();
		super.onDestroy();
	}

	@Override
	public void emailClicked(String email) { 
		reportAnalytics("ExhibitorComposeEmailView", mExhibitor.getString("exhibitorId"));
		// Lets onStart report the composer's "Disappear" when the user comes back.
		mEmailClicked = true;
	}

	@Override
	public void phoneClicked(String phone) {
		reportAnalytics("ExhibitorPhone", mExhibitor.getString("exhibitorId"));
	}

	@Override
	public void urlClicked(String url) {
		reportAnalytics("ExhibitorWebSite", mExhibitor.getString("exhibitorId"));
	}
	
	@Override
	public void imageViewClicked(String url){
		reportAnalytics("ExhibitorWebSite", mExhibitor.getString("exhibitorId"));
	}
	
	protected View.OnClickListener addToMyFavouritesOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// isLoginRequired shows the login dialog itself, so this listener only opens the
			// confirmation when it returns false.
			if (!isLoginRequired()){
				showDialog(DIALOG_ADD_TO_MY_FAVOURITE);
			}
		}
	};
	
	protected View.OnClickListener removeFromMyFavouritesOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (!isLoginRequired()){
				showDialog(DIALOG_REMOVE_FROM_MY_FAVOURITE);
			}
		}
	};
	
	
	
	/**
	 * Looks up a favourite by exhibitor id, the current attendee id and the type "Exhibitor". A
	 * non-empty objectId means it exists. Any exception gives false, so a failed lookup shows the
	 * add state.
	 */
	protected boolean exhibitorIsInMyFavourites() {
		boolean result = false;
		try {
			MyFavourite mMyFavourite = new MyFavourite(mExhibitor.getString("exhibitorId"), User.getUserAttendeeId(), Exhibitor.class.getSimpleName());
			String exhibitorId = mMyFavourite.getString("objectId");
			mMyFavourite.invalidate();
			result = !TextUtils.isEmpty(exhibitorId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Re-checks the stored state before toggling, then sets the button to the opposite action. The
	 * button is switched even if the add or remove fails, since both methods catch their own
	 * exceptions.
	 */
	private void addRemoveToMyFavourites() {
		if(exhibitorIsInMyFavourites()){
			removeFromMyFavourites();
			setCenterBarButtonToAddToMyFavourites();
		} else {
			addToMyFavourites();
			setCenterBarButtonToRemoveFromMyFavourites();
		}
	}


	/**
	 * Marks the stored favourite inactive rather than deleting it. Failures show a debug toast and
	 * are logged.
	 */
	protected void removeFromMyFavourites() {
		try { 
			MyFavourite mf = new MyFavourite(mExhibitor.getString("exhibitorId"), User.getUserAttendeeId(), Exhibitor.class.getSimpleName());
			mf.inactivate();
		} catch (Exception e) {
			ActivityUtility.showDebugMessage(this, e.getMessage(), Toast.LENGTH_SHORT);
			Log.e("Failed to add to MyFavourites: ", e.getMessage());
		}
	}
	
	/**
	 * Creates the favourite for this exhibitor and the current attendee, then saves it. Failures
	 * show a debug toast and a stack trace.
	 */
	protected void addToMyFavourites(){
		
		try {
			MyFavourite mf = MyFavourite.create(mExhibitor, User.getUserAttendeeId());
			mf.save();
		} catch (Exception e) {
			ActivityUtility.showDebugMessage(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT);
			e.printStackTrace();
		}

	}
	

	
	/**
	 * Returns true when the action must wait for login. That happens only when no user is logged
	 * in and the event's login type is not none, and the login dialog is shown as a side effect.
	 */
	protected boolean isLoginRequired() {
		boolean result = true;
		
		if (!User.getUserLoggedIn() && !Globals.APPLICATION.LOGIN_TYPE.equals(NestedEvent.LOGIN_TYPE.none)) {
			showDialog(DIALOG_LOGIN_ALERT);
		} else {
			result = false;
		}
		return result;
	}

	
	/**
	 * Also hides the loading spinner and makes the button visible, so it is usable after either
	 * toggle.
	 */
	protected void setCenterBarButtonToAddToMyFavourites(){
		centerMiddleBarButton.setOnClickListener(addToMyFavouritesOnClickListener);
		centerMiddleBarButton.setBackgroundResource(R.drawable.button_add);
		loadingProgressBar.setVisibility(View.GONE);
		centerMiddleBarButton.setVisibility(View.VISIBLE);
	}
	
	protected void setCenterBarButtonToRemoveFromMyFavourites(){
		centerMiddleBarButton.setOnClickListener(removeFromMyFavouritesOnClickListener);
		centerMiddleBarButton.setBackgroundResource(R.drawable.button_remove);
		loadingProgressBar.setVisibility(View.GONE);
		centerMiddleBarButton.setVisibility(View.VISIBLE);
	}
	
}
