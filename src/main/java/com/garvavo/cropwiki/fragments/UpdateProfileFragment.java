/*
 * Profile editing screen. Name, email and mobile are prefilled from SessionPrefs, and a JSON map
 * of user types is parsed into a single-choice list dialog. A second dialog takes free text when
 * type key 4 is picked. The pending pick lives in selectedTypeKey, selectedTypeName and
 * otherUserType, which the adapter's row clicks, the dialog buttons, onDismiss and submitProfile
 * all read and write. The host activity's apply action arrives through onClick2, which validates
 * the fields and PUTs them to the server. saveUserData later writes the result back to prefs and
 * to the app's user reference.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.models.SelectableOption;
import com.garvavo.cropwiki.models.UserData;
import com.garvavo.cropwiki.models.UserSession;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garvavo.cropwiki.Utils.AppConstants;

public class UpdateProfileFragment extends android.support.v4.app.Fragment implements View.OnClickListener, ClickListener, DialogInterface.OnDismissListener {

	/**
	 * Log tag used when printing the request body.
	 */
	private String tag;
	private View rootView;
	HomeActivity activity;
	private LinearLayout iamContainer;
	private ListView userTypeList;
	private TextView dialogTitle;
	private TextView saveButton;
	private TextView closeButton;
	SessionPrefs prefs;
	/**
	 * Options parsed from the USERTYPE pref; the selected flag on each item is what the list
	 * dialog draws.
	 */
	ArrayList<SelectableOption> userTypes;
	private android.support.v7.app.AlertDialog userTypeDialog;
	/**
	 * Stays null when parsing the user types fails, so every use is guarded.
	 */
	private UserTypeAdapter userTypeAdapter;
	CustomEditView nameInput, mobileInput, emailInput;
	private CustomEditView iamInput;
	private TextView usernameText, mobileText, emailText, iamText, iamArrow;
	private TextInputLayout usernameLayout, mobileLayout, emailLayout, iamLayout;
	private ProgressDialog loadingDialog;
	CustomEditView otherUserTypeInput;
	private TextView  okButton, cancelButton,otherTypeTitle;
	android.support.v7.app.AlertDialog otherUserTypeDialog;
	/**
	 * Free-text type sent only with key 4; restored from prefs when the saved key matches, and
	 * cleared by the cancel button.
	 */
	String otherUserType;
	/**
	 * The pending key and name start as empty strings rather than null, because onClick compares
	 * the key with equals.
	 */
	public UpdateProfileFragment() {
		tag = UpdateProfileFragment.class.getSimpleName();
		selectedTypeName = "";
		selectedTypeKey = "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_updateprofile, container, false);
		return rootView;
	}

	/**
	 * Pending choice from the list dialog; an empty key means nothing is picked.
	 */
	String selectedTypeName, selectedTypeKey;

	/**
	 * The host must be a HomeActivity or the cast throws; later code relies on its labels and
	 * action bar.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (HomeActivity) context;
	}

	/**
	 * initViews needs both the activity from onAttach and the layout from onCreateView, and both
	 * have been set by this point.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity.setTitleText(activity.labels.getPROFILE());
		initViews();
	}

	private void initViews() {
		// Routes the activity's action-bar clicks to onClick2.
		activity.setActionListener(this);

		prefs = SessionPrefs.getInstance(activity);

		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage("Loading...");
		loadingDialog.setCancelable(false);

		userTypes = new ArrayList<>();
		usernameText = (TextView) rootView.findViewById(R.id.tv_FragmentUpdateProfile_Username);
		mobileText = (TextView) rootView.findViewById(R.id.tv_UpdateProfileFragment_MobileNumber);
		emailText = (TextView) rootView.findViewById(R.id.tv_UpdateProfileFragment_EmailId);
		iamText = (TextView) rootView.findViewById(R.id.tv_FragmentUpdateProfile_IAM);
		iamArrow = (TextView) rootView.findViewById(R.id.tv_FragmentUpdateProfile_IamDownArrow);

		mobileInput = (CustomEditView) rootView.findViewById(R.id.et_UpdateProfileFragment_MobileNumber);
		emailInput = (CustomEditView) rootView.findViewById(R.id.et_UpdateProfileFragment_EmailId);
		nameInput = (CustomEditView) rootView.findViewById(R.id.et_UpdateProfileFragment_Name);
		iamInput = (CustomEditView) rootView.findViewById(R.id.et_FragmentUpdateProfile_IAM);
		iamContainer = (LinearLayout) rootView.findViewById(R.id.ll_FragmentUpdateProfile_IAM);

		usernameLayout = (TextInputLayout) rootView.findViewById(R.id.tl_FragmentUpdateProfile_Username);
		mobileLayout = (TextInputLayout) rootView.findViewById(R.id.tl_UpdateProfileFragment_MobileNumber);
		emailLayout = (TextInputLayout) rootView.findViewById(R.id.tl_UpdateProfileFragment_EmailId);
		iamLayout = (TextInputLayout) rootView.findViewById(R.id.tl_FragmentUpdateProfile_IAM);

		iamContainer.setOnClickListener(this);
		usernameText.setTypeface(CommonUtils.getFontTypeface(activity));
		mobileText.setTypeface(CommonUtils.getFontTypeface(activity));
		emailText.setTypeface(CommonUtils.getFontTypeface(activity));
		iamText.setTypeface(CommonUtils.getFontTypeface(activity));
		iamArrow.setTypeface(CommonUtils.getFontAwesomeTypeface(activity));

		// The user-type dialog is built once and reused; only its shown or dismissed state
		// changes.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialogue_commonlist, null);
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AlertDialogStyle);
		alertDialogBuilder.setView(dialogView);
		userTypeDialog = alertDialogBuilder.create();

		userTypeList = (ListView) dialogView.findViewById(R.id.lv_SelectLanguage);
		dialogTitle = (TextView) dialogView.findViewById(R.id.tv_listitemCommonListing_Title);
		saveButton = (TextView) dialogView.findViewById(R.id.tv_DialogCommonList_Save);
		closeButton = (TextView) dialogView.findViewById(R.id.tv_Dialog_LanguageSelection_Close);
		closeButton.setTypeface(CommonUtils.getFontTypeface(activity));
		// Any dismissal, by Save, Close or outside touch, resyncs the list with the field in
		// onDismiss.
		userTypeDialog.setOnDismissListener(this);

		saveButton.setOnClickListener(this);
		iamInput.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		saveButton.setText(activity.labels.getSAVE());
		usernameLayout.setHint(activity.labels.getNAME());
		emailLayout.setHint(activity.labels.getEMAIL());
		iamLayout.setHint(activity.labels.getI_AM());
		mobileLayout.setHint(activity.labels.getPHONE());

		// Fields are prefilled from the values saveUserData stores under the same keys.
		nameInput.setText(prefs.getString("USERNAME"));

		emailInput.setText(prefs.getString("EMAILID"));

		mobileInput.setText(prefs.getString("MOBILE"));

		dialogTitle.setText(activity.labels.getI_AM());

		// USERTYPE holds a JSON object whose names are type keys and whose values are display
		// labels.
		String usersList = prefs.getString("USERTYPE");
		try {
			JSONObject jarr = new JSONObject(usersList);
			// Each name/value pair becomes one option; keys must be numeric, since they are parsed
			// as ints later.
			for (int i = 0; i < jarr.length(); i++) {
				SelectableOption p = new SelectableOption();
				p.setKey(jarr.names().getString(i));
				p.setValue(jarr.getString(jarr.names().getString(i)));
				DebugLog.debug("userKeyType", "user: " + jarr.names().getString(i));
				DebugLog.debug("userKeyType", "user: " + jarr.getString(jarr.names().getString(i)));
				userTypes.add(p);
			}
			// outside IN the fifth user type is dropped
			if (!(prefs.getString("COUNTRY_ID").equals("IN")) && (jarr.length() == 5)) {
				// When COUNTRY_ID is not IN and there are exactly five entries, the list entry at
				// index 4 is removed; this is a list position, not the key 4.
				userTypes.remove(4);
			}
			// If parsing throws before this line, no adapter is set and userTypeAdapter stays
			// null.
			userTypeAdapter = new UserTypeAdapter(activity);
			userTypeList.setAdapter(userTypeAdapter);
		} catch (Exception e) {
			// Parse errors are only logged; options added before the failure stay in the list.
			e.printStackTrace();
		}

		/** ---------------otherUserType Dialog--------------- */
		LayoutInflater inflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The free-text dialog opens from the adapter when the key 4 row is picked.
		View dialogView1 = inflater1.inflate(R.layout.dialouge_other_usertype, null);
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder1 = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AlertDialogStyle);
		alertDialogBuilder1.setView(dialogView1);
		otherUserTypeDialog = alertDialogBuilder1.create();

		otherUserTypeInput = (CustomEditView) dialogView1.findViewById(R.id.et_DialogOtherUser_UserType);
		cancelButton = (TextView) dialogView1.findViewById(R.id.tv_DialogOtherUser_Cancel);
		okButton = (TextView) dialogView1.findViewById(R.id.tv_DialogOtherUser_Ok);
		otherTypeTitle = (TextView) dialogView1.findViewById(R.id.tv_DialogOtherUser_title);
		otherTypeTitle.setText(activity.labels.getENTER_USER_TYPE());
		// Labels may be null, so fixed English text is used instead.
		cancelButton.setText((activity.labels.getCANCEL() == null) ? "Cancel" : activity.labels.getCANCEL());
		okButton.setText((activity.labels.getOK() == null) ? "Ok" : activity.labels.getOK());

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// Shares onDismiss with the list dialog; only the list dialog triggers a resync there.
		otherUserTypeDialog.setOnDismissListener(this);

		prefs.getString("USERTYPEKEY");
		Log.e("key",">>>>>>>"+prefs.getString("USERTYPE"));
		// Restores the saved choice. Keys are compared as numbers, so a stored "04" matches the
		// key "4". A non-numeric key throws and is caught, leaving nothing selected.
		if (!prefs.getString("USERTYPEKEY").isEmpty()) {
			try {
				int userId = Integer.parseInt(prefs.getString("USERTYPEKEY"));
				for (int i = 0; i < userTypes.size(); i++) {
					if (Integer.parseInt(userTypes.get(i).getKey()) == userId) {
						iamInput.setText(userTypes.get(i).getValue());
						userTypes.get(i).setSelected(true);
						selectedTypeKey = userTypes.get(i).getKey();
						selectedTypeName = userTypes.get(i).getValue();
						// The free-text type is restored only when a saved key matches an option.
						otherUserType = prefs.getString("OTHERUSERTYPE");
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}



	}

	/**
	 * Only the activity's apply text acts here, and the network is checked before the fields are
	 * validated.
	 */
	@Override
	public void onClick2(View view) {
		CommonUtils.hideKeyboard(activity, view);
		if(view == activity.applyText){
			if(CommonUtils.isNetworkConnected(activity)) {
				if(validateInputs()){
					submitProfile();
				}
			} else {
				CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
			}
		}
	}

	/**
	 * One handler serves the page and both dialogs, told apart by which view was clicked.
	 */
	@Override
	public void onClick(View view) {
		CommonUtils.hideKeyboard(activity, view);
		if (view == iamContainer || view == iamInput) {
			userTypeDialog.show();
		}else if (view == saveButton) {
			// Save needs a pick; an empty key means none was made or the last one was deselected.
			if (selectedTypeKey.equals("")) {
				CommonUtils.showToast(activity, (activity.labels.getSELECT_TYPE() == null) ? "Select user type" : activity.labels.getSELECT_TYPE());
			} else if((Integer.parseInt(selectedTypeKey) == 4) && (otherUserType == null || otherUserType.isEmpty())){
				CommonUtils.showToast(activity, (activity.labels.getENTER_USER_TYPE() == null) ? "Select user type" : activity.labels.getENTER_USER_TYPE());
			}else {
				// The field is set before dismissing because onDismiss rebuilds the selection from
				// the field text; in the other order the new pick would be replaced by the old
				// one.
				iamInput.setText(selectedTypeName);
				userTypeDialog.dismiss();
			}
		} else if (view == closeButton) {
			// Closing discards an unsaved pick, since onDismiss resyncs with the field as it
			// stands.
			userTypeDialog.dismiss();
		}else if(view == cancelButton){
			// Cancel clears the free text, so Save then refuses key 4 until text is entered.
			otherUserType = "";
			otherUserTypeInput.setText("");
			otherUserTypeDialog.dismiss();
		}else if(view == okButton){
			// Blank input is rejected after trimming, but the text is stored as typed.
			if(!otherUserTypeInput.getText().toString().trim().isEmpty()) {
				otherUserTypeDialog.dismiss();
				otherUserType = otherUserTypeInput.getText().toString();
			} else{
				CommonUtils.showToast(activity,activity.labels.getENTER_USER_TYPE());
			}
		} else if(view == closeButton){
			userTypeDialog.dismiss();
		}
	}

	/**
	 * Builds the request body from the fields and sends it; the progress dialog is handed to
	 * ProfileUpdateCallback with this fragment, which gets the server response.
	 */
	private void submitProfile(){
		final ProgressDialog progress = new ProgressDialog(activity);
		progress.setMessage((activity.labels.getLOADING() != null) ? activity.labels.getLOADING() : "Loading...");
		progress.setCancelable(false);
		progress.show();

		com.google.gson.JsonObject params = new com.google.gson.JsonObject();
		params.addProperty("name", nameInput.getText().toString().trim());
		params.addProperty("mobile", mobileInput.getText().toString().trim());
		params.addProperty("locale", prefs.getString("LANGUAGE_ID"));

		// userType is sent only when the field shows a type, converted from the pending key.
		if (!iamInput.getText().toString().trim().isEmpty()) {
			params.addProperty("userType", Integer.valueOf(Integer.parseInt(selectedTypeKey)));
		}
		// user type 4 carries a free-text user type
		if(selectedTypeKey != "" && Integer.parseInt(selectedTypeKey) == 4) {
			// The free text is written to prefs now, before any response arrives.
			params.addProperty("otherUserType", otherUserType);
			prefs.putString("OTHERUSERTYPE", otherUserType);
		}

		Log.d(tag, params.toString());

		// The stored token is Base64-encoded; DEFAULT mode wraps lines and ends with a newline, so
		// all newlines are stripped before it goes into the header.
		String token = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
		// Profile update is a PUT with a JSON body; the response is delivered as a string with its
		// headers.
		com.koushikdutta.ion.Ion.with(activity)
				.load("PUT", AppConstants.apiBaseUrl + "mobile/v2/update-profile")
				.setHeader("Authorization", "Bearer " + token)
				.setJsonObjectBody(params)
				.asString()
				.withResponse()
				.setCallback(new ProfileUpdateCallback(this,progress));

	}

	/**
	 * Name must be non-empty. Mobile is optional, but when given it must be 6 to 13 characters:
	 * "12345" fails the first mobile check, a 10-digit number passes, and a 14-character one
	 * fails. Email is not checked.
	 */
	private boolean validateInputs() {
		if(nameInput.getText().toString().isEmpty()) {
			CommonUtils.showToast(activity, (activity.labels.getENTER_NAME() == null) ? "Enter Name" : activity.labels.getENTER_NAME());
			return false;
		} else if(!mobileInput.getText().toString().trim().isEmpty() && mobileInput.getText().toString().trim().length() < 6) {
			CommonUtils.showToast(activity, (activity.labels.getPHONE_VAL() == null) ? "Enter valid Phone number" : activity.labels.getPHONE_VAL());
			return false;
		} else if(!mobileInput.getText().toString().isEmpty()){
			int val = mobileInput.getText().length();
			if(val >= 6 && val <= 13){
				return true;
			} else{
				CommonUtils.showToast(activity, (activity.labels.getPHONE_VAL() == null) ? "Enter valid Phone Number" : activity.labels.getPHONE_VAL());
				return false;
			}
		}
		return true;
	}

	/**
	 * A userType of 0 leaves the stored type key unchanged. All values go to prefs and the user
	 * reference, then the screen closes. Exceptions are only logged.
	 */
	public void saveUserData(String name, String email, String mobile, int userType) {
		try {
			UserSession userSession = new UserSession();
			userSession.setUserId(prefs.getString("USER_ID"));

			UserData userData = new UserData();
			if(userType != 0) {
				userData.setId(userType);
				prefs.putString("USERTYPEKEY", String.valueOf(userType));
			}
			userData.setEmail(email);
			userData.setName(name);
			userData.setMobile(mobile);
			prefs.putString("USERNAME",name);
			prefs.putString("MOBILE",mobile);
			prefs.putString("EMAILID",email);
			prefs.putString("TOKEN", prefs.getString("TOKEN"));

			userSession.setUserData(userData);

			// Writes the profile under the current user's reference, with the user id beside it.
			MyApp.getInstance().getUserRef().child("userData").setValue(userData);
			MyApp.getInstance().getUserRef().child("userId").setValue((Object) prefs.getString("USER_ID"));

			// Sync is prepared before leaving the screen through the activity's back handling.
			activity.prepareUserSync();
			activity.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also dismisses the loading dialog, whichever dialog closed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		loadingDialog.dismiss();
		if (dialog == userTypeDialog) {
			// The list goes back to the type shown in the field, dropping any unsaved pick.
			selectedTypeName = iamInput.getText().toString();
			selectedTypeKey = "";
			for (SelectableOption o : userTypes) {
				// Only the first option whose label equals the field text is selected, because the
				// key is no longer empty after that match.
				o.setSelected(selectedTypeKey.isEmpty() && o.getValue().equals(selectedTypeName));
				if (o.isSelected()) selectedTypeKey = o.getKey();
			}
			if (userTypeAdapter != null) userTypeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads and changes the fragment's userTypes and pending selection directly, so the list and
	 * the fragment share one state.
	 */
	public class UserTypeAdapter extends BaseAdapter {
		final UpdateProfileFragment fragment = UpdateProfileFragment.this;
		private LayoutInflater inflater;

		public UserTypeAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return userTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return userTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are list positions.
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and drawn from the option's selected flag.
			View view = inflater.inflate(R.layout.listitem_languagepopup, null);

			final SelectableOption option = userTypes.get(pos);
			((TextView) view.findViewById(R.id.tv_listitemCommonListing_Name)).setText(option.getValue());
			((ImageView) view.findViewById(R.id.iv_listitemCommonListing_SelectionImage))
					.setImageResource(option.isSelected() ? R.drawable.option_selected : R.drawable.option_unselected);

			// Row taps act as single choice: tapping the selected row clears the pick, and tapping
			// another row clears every flag and then selects that row.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(option.isSelected()){
						userTypes.get(pos).setSelected(false);
						selectedTypeName = "";
						selectedTypeKey = "";
					} else{
						int sizeList = userTypes.size();
						String key;
						for ( int i = 0; i < sizeList; i++ )
						{
							userTypes.get(i).setSelected(false);
							key = userTypes.get(i).getKey();
							// Because of the short-circuit, only the tapped row's key is parsed;
							// key 4 opens the free-text dialog over the list.
							if(i == pos && Integer.parseInt(key) == 4) {
								otherUserTypeDialog.show();
							}
						}
						userTypes.get(pos).setSelected(true);
						selectedTypeName = option.getValue();
						selectedTypeKey = option.getKey();
					}

					// Redraws every row so the selection marks match the flags.
					userTypeAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}
	}
}
