/*
 * Runs the settings screen: a notification on/off checkbox, a help walkthrough, profile editing,
 * and a language picker whose labels come from the global StaticUtils.mlang_menu. Choosing a
 * language is a chain: a tap on the language row runs get_LanguageCode, GetLanguageCode fetches
 * the list into StaticUtils.Language_codes and shows a ListDialog, and myListener saves the choice
 * and calls get_MultilingualMenu. GetMultiLingualMenu posts the request built in jsonObjMultiLang,
 * and Updatemenu turns the returned menu into a new LangMenu and restarts the app at the splash
 * screen. Both tasks share one progress dialog. Both network entry points show the same
 * no-internet dialog, whose "NoNw" flag the two dialog callbacks match.
 */
package com.edu.dgdiary.Activities.Settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.dgdiary.Activities.EditProfile.EditProfileActivity;
import com.edu.dgdiary.Activities.Splash.SplashScreen;
import com.edu.dgdiary.Activities.WalkThrough.WalkThroughSettingScreen;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.LangMenu;
import com.edu.dgdiary.models.LanguagelistDetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.edu.dgdiary.widgets.ListDialog;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This one instance is the click listener for the rows, the checkbox listener, and the callback
 * given to every CustomDialogs dialog it creates.
 */
public class SettingsActivity extends Activity implements View.OnClickListener, OnCustomDialogsListener,
		CompoundButton.OnCheckedChangeListener {

	private RelativeLayout mRelLayBack;
	private LinearLayout mLinlayHelp;
	private CheckBox mCbNotificationOnOff;
	private TextView mTvLang;
	private LinearLayout mLinlayLang;
	private LinearLayout mLinLayEdit;
	private Ddiarypreference mDDPref;
	private Ddiarylangpreference mDDlangPref;
	/**
	 * Built anew for each successful language-list response in GetLanguageCode and dismissed by
	 * myListener once a language is picked.
	 */
	ListDialog mlistdialog;
	/**
	 * Assigned in onCreate and passed to each ListDialog; it must exist before the first list
	 * arrives, which is only after a user tap.
	 */
	public ListDialog.myOnClickListener myListener;
	/**
	 * Request body written by get_MultilingualMenu on the UI thread and read by
	 * GetMultiLingualMenu.doInBackground, so it must be set before the task is executed.
	 */
	private JSONObject jsonObjMultiLang;
	/**
	 * Shared by both tasks: each shows it in onPreExecute and dismisses it in onPostExecute; it
	 * cannot be cancelled, so the screen is blocked while a request runs.
	 */
	private ProgressDialog mDialog;
	private NetworkStatus mNetworkStatus;
	/**
	 * Labels whose text is refreshed from StaticUtils.mlang_menu by updateMenuScreen.
	 */
	TextView mPageTitle, mTvNotification, mTvVersion, mTvhelp,
			mTv_Langauge_title, mTvhelptitle,mTveditTitle,mTvEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initWidgets();
		myListener = new ListDialog.myOnClickListener() {

			@Override
			public void onButtonClick(String languagename, String languagecode) {
				Log.d("dialog test", "lang code" + languagename + languagecode);
				mTvLang.setText(languagename);
				// The code is stored before get_MultilingualMenu runs because that method reads it
				// back from the preference to build the request; reversing these lines would
				// request the previous language.
				mDDlangPref.sSetPreferedLanguage(languagecode);
				mDDlangPref.sSetPreferedLanguageName(languagename);
				// The request starts before the list dialog closes; it runs independently of the
				// dialog.
				get_MultilingualMenu();
				mlistdialog.dismiss();

			}
		};
	}

	private void initWidgets() {

		mPageTitle = (TextView) findViewById(R.id.xPageTitle);
		mTvNotification = (TextView) findViewById(R.id.xTvNotification);
		mTvhelptitle = (TextView) findViewById(R.id.xTvhelptitle);
		mTvhelp = (TextView) findViewById(R.id.xTvhelp);
		mTv_Langauge_title = (TextView) findViewById(R.id.xTv_Langauge_title);
		mTvVersion = (TextView) findViewById(R.id.xAppVer);
		mTvVersion.setText("Version: 4.3.41");
		mTveditTitle=(TextView)findViewById(R.id.xTveditTitle);
		mTvEdit=(TextView)findViewById(R.id.xTvEdit);

		mLinlayHelp = (LinearLayout) findViewById(R.id.xLinlayHelp);
		mLinlayHelp.setOnClickListener(this);
		mLinLayEdit=(LinearLayout)findViewById(R.id.xLinlayEdit);
		mLinLayEdit.setOnClickListener(this);
		mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
		mRelLayBack.setOnClickListener(this);
		mCbNotificationOnOff = (CheckBox) findViewById(R.id.xCbNotificationOnOff);
		mCbNotificationOnOff.setOnCheckedChangeListener(this);
		mLinlayLang = (LinearLayout) findViewById(R.id.xLinlayLang);
		mLinlayLang.setOnClickListener(this);
		mTvLang = (TextView) findViewById(R.id.xTvLang);

		// Preference helpers are obtained after the views are found but before the checkbox state
		// and language name are read from them.
		mDDPref = Ddiarypreference.GET_INSTANCE(this);

		mDDlangPref = Ddiarylangpreference.GET_INSTANCE(this);
		mDialog = new ProgressDialog(this);
		// The dialog is not cancelable so back presses cannot hide it while a task is still
		// running.
		mDialog.setCancelable(false);
		mDialog.setMessage("Collecting latest update\u2026");
		mNetworkStatus = new NetworkStatus(this);

		mCbNotificationOnOff.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/Roboto-Regular.ttf"));
		mCbNotificationOnOff.setOnCheckedChangeListener(this);
		// Set after the listener is attached, so a change here runs onCheckedChanged, which writes
		// the value back and sets the localized label and dot image.
		mCbNotificationOnOff.setChecked(mDDPref.sGetNotificationOnOffStatus());
		mTvLang.setText(mDDlangPref.sGetPreferedLanguageName());
		// Requires StaticUtils.mlang_menu to be set before this screen opens, since every label is
		// read from it.
		updateMenuScreen();
	}

	/**
	 * Relabels the screen from the global LangMenu; called once during setup and again by
	 * Updatemenu just before the restart. The help string fills both the help title and the help
	 * row, and the update-email string fills both the edit title and the edit row.
	 */
	public void updateMenuScreen() {
		mPageTitle.setText(StaticUtils.mlang_menu.getSettings_title());
		mTvNotification
				.setText(StaticUtils.mlang_menu.getSettings_notification());
		mTvhelp.setText(StaticUtils.mlang_menu.getSettings_help());
		mTvhelptitle.setText(StaticUtils.mlang_menu.getSettings_help());
		mTveditTitle.setText(StaticUtils.mlang_menu.getUpdateEmailId());
		mTvEdit.setText(StaticUtils.mlang_menu.getUpdateEmailId());
		mTv_Langauge_title.setText(StaticUtils.mlang_menu
				.getSettings_select_language());

	}

	/**
	 * Builds a request holding the stored language code and parent id and starts
	 * GetMultiLingualMenu; without a network it starts nothing and shows the no-internet dialog
	 * instead.
	 */
	public void get_MultilingualMenu() {

		if (mNetworkStatus.isNetworkAvailable()) {

			// A fresh object per call keeps fields from an earlier request out of this one.
			jsonObjMultiLang = new JSONObject();
			try {
				jsonObjMultiLang.put("lang", mDDlangPref.sGetPreferedLanguage());
				jsonObjMultiLang.put("parentId", mDDPref.sGetParentId());

				new GetMultiLingualMenu().execute();

			} catch (JSONException e1) {

				e1.printStackTrace();
			}
		} else {

			// The "NoNw" flag is what onDialogLeftBtnClicked and onDialogRightBtnClicked match, so
			// NO can close this screen and YES opens system settings.
			CustomDialogs
					.CREATE_DIALOG(this, this)
					.sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
							DDMessages.NO_INTERNET_HEADING,
							DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw",
							true, false);
		}

	}

	/**
	 * Same network gate as get_MultilingualMenu, but starts GetLanguageCode, which needs no
	 * request body.
	 */
	public void get_LanguageCode() {

		if (mNetworkStatus.isNetworkAvailable()) {

			new GetLanguageCode().execute();
		} else {

			CustomDialogs
					.CREATE_DIALOG(this, this)
					.sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
							DDMessages.NO_INTERNET_HEADING,
							DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw",
							true, false);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The preference is written on every change, including the one made by setChecked during
		// setup.
		mDDPref.sSetNotificationOnOffStatus(isChecked);

		// Label text comes from the current LangMenu, so it follows the chosen language.
		mCbNotificationOnOff
				.setText(isChecked ? StaticUtils.mlang_menu
						.getSettings_notif_on()
						: StaticUtils.mlang_menu.getSettings_notif_off());
		// ----#-- Show relevant dot image --#----
		mCbNotificationOnOff.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				isChecked ? R.drawable.ic_noticication_on
						: R.drawable.ic_noticication_off, 0);
	}

	@Override
	public void onClick(View view) {
		Intent mIntent;
		// Dispatch is by view id; views not listed fall to the default case and are ignored.
		switch (view.getId()) {
		case R.id.xRelLayBack:
			// Closing the screen is all the back area does; no settings are saved here, since the
			// checkbox already saved its state.
			finish();
			break;

		case R.id.xLinlayHelp:
			mIntent = new Intent(SettingsActivity.this,
					WalkThroughSettingScreen.class);
			startActivity(mIntent);
			break;

		case R.id.xLinlayLang:
			// Only starts the list fetch; the language is not changed until an entry in the dialog
			// is picked.
			get_LanguageCode();
			break;
		case R.id.xLinlayEdit:
			mIntent = new Intent(SettingsActivity.this,
					EditProfileActivity.class);
			startActivity(mIntent);
			break;

		default:
			break;
		}

	}

	/*
	 * * Left button will be "NO"
	 */
	@Override
	public void onDialogLeftBtnClicked(int dialogType, String requestFlag,
			boolean shouldNavigateBack) {

		// Only common dialogs are handled; a "NoNw" dialog closes the screen only if it was raised
		// with navigation back enabled. The "RB" result dialogs match nothing here, so their
		// button just closes the dialog.
		if (dialogType == CustomDialogs.D_TYPE_COMMON) {

			if (requestFlag.equalsIgnoreCase("NoNw") && shouldNavigateBack) {

				finish();
			}
		}

	}

	/*
	 * * Right button will be "YES", opening the system settings
	 */
	@Override
	public void onDialogRightBtnClicked(int dialogType, String requestFlag,
			boolean shouldNavigateBack) {

		if (dialogType == CustomDialogs.D_TYPE_COMMON) {

			// The screen stays open behind system settings, so the user can come back and tap
			// again once connected.
			if (requestFlag.equalsIgnoreCase("NoNw")) {

				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		}
	}

	/**
	 * Sends the language menu request; its String parameters are not used, the body comes from
	 * jsonObjMultiLang.
	 */
	private class GetMultiLingualMenu extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before doInBackground starts, so the spinner is up before the
			// request is sent.
			mDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			// Any exception replaces the response with the marker "Error", which onPostExecute
			// reports as "Server not found".
			String mResponseString = "";
			try {
				ContentValues vals = new ContentValues();
				// The serialized request is wrapped under the key "json", and the text form of the
				// ContentValues is what gets sent.
				vals.put("json", String.valueOf(jsonObjMultiLang));
				Log.e("MULTILANG_URL_REQUEST", "" + vals);
				Log.e("MULTILANG_REQUEST_URL", "" + StaticUtils.MULTILINGUALCODE_URL);
				DdiaryUrlconnection con = new DdiaryUrlconnection();
				mResponseString = con.mEstablishConnectionJSON(StaticUtils.MULTILINGUALCODE_URL,
						String.valueOf(vals));
				Log.e("MULTILANG_URL_RESPONSE", "" + mResponseString);

			} catch (Exception e) {
				e.printStackTrace();
				mResponseString = "Error";
			}

			return mResponseString;
		}

		@Override
		protected void onPostExecute(String mResponse) {

			super.onPostExecute(mResponse);

			// Dismissed before parsing so the spinner is gone whatever the outcome.
			mDialog.dismiss();
			Log.d("MULTILANG_RES", "" + mResponse);

			try {
				// A null or "Error" result shows "Server not found"; any other text must parse as
				// JSON, and a parse failure is only printed by the catch below.
				if (mResponse != null && !mResponse.equalsIgnoreCase("Error")) {

					JSONObject jSon = new JSONObject(mResponse);
					// getString throws if "msg", "errorFlg" or "menuLang" is missing, which skips
					// every dialog and update; "menuLang" is read only for that check.
					String mJSonMsgText = jSon.getString("msg");
					String mJSonCodeText = jSon.getString("errorFlg");
					jSon.getString("menuLang");

					// Only an errorFlg of "501" leads to the menu update; any other value shows
					// the server's msg in an OK dialog.
					if (mJSonCodeText.equalsIgnoreCase("501")) {

						JSONObject jsonObject = jSon.getJSONObject("menu");

						// The raw menu is saved before the emptiness check, so even an empty
						// object replaces the stored menu.
						mDDlangPref.sSetLangMenu(jsonObject.toString());

						// An empty menu is only logged: no LangMenu is built and the app is not
						// restarted.
						if (jsonObject.length() > 0) {

							Updatemenu(jsonObject);

						} else {
							Log.d("",
									"Nodata from server for get language web service");
						}
					} else {

						CustomDialogs.CREATE_DIALOG(SettingsActivity.this,
								SettingsActivity.this).sShowDialog_Common(
								getString(R.string.app_name), mJSonMsgText,
								null, null, "OK", "RB", false, false);
					}
				} else {
					CustomDialogs.CREATE_DIALOG(SettingsActivity.this,
							SettingsActivity.this).sShowDialog_Common(
							getString(R.string.app_name),
							"Server not found", null, null, "OK", "RB",
							false, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the list of languages with a plain request to LANGUAGECODE_URL and shows it in a
	 * ListDialog.
	 */
	private class GetLanguageCode extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			String mResponseString = "";
			try {
				// A malformed URL lands in the catch and becomes "Error".
				URL mUrlFinal = new URL(StaticUtils.LANGUAGECODE_URL);
				Log.d("Countrycode url:", "" + mUrlFinal);
				Log.e("Countrycode_REQUEST_URL", "" + StaticUtils.LANGUAGECODE_URL);
				DdiaryUrlconnection con = new DdiaryUrlconnection();
				mResponseString = con.mEstablishConnection(mUrlFinal);
				Log.e("Countrycode_RESPONSE", "" + mResponseString);

			} catch (Exception e) {
				e.printStackTrace();
				mResponseString = "Error";
			}

			return mResponseString;
		}

		@Override
		protected void onPostExecute(String mResponse) {

			super.onPostExecute(mResponse);

			mDialog.dismiss();
			Log.d("Countrycode_RES", "" + mResponse);

			try {
				if (mResponse != null && !mResponse.equalsIgnoreCase("Error")) {

					JSONObject jSon = new JSONObject(mResponse);
					String mJSonMsgText = jSon.getString("msg");
					String mJSonCodeText = jSon.getString("errorFlg");

					if (mJSonCodeText.equalsIgnoreCase("501")) {

						// getJSONArray throws when "newLang" is absent, so nothing is shown and
						// the catch only prints the trace.
						JSONArray mjsonarray = jSon.getJSONArray("newLang");

						if (mjsonarray.length() > 0) {
							// The shared list is cleared only when the new array has entries, so
							// an empty response keeps the previous list.
							StaticUtils.Language_codes.clear();

							// Each element needs "langId", "langName" and "langCode"; if one is
							// missing, the loop stops with the list partly rebuilt and no dialog
							// appears. For three valid elements the list ends with three entries
							// in response order.
							for (int i = 0; i < mjsonarray.length(); i++) {

								JSONObject mjsonobject = mjsonarray
										.getJSONObject(i);

								String mstlang_id = mjsonobject
										.getString("langId");
								String mstlang_name = mjsonobject
										.getString("langName");
								String mstlang_code = mjsonobject
										.getString("langCode");
								LanguagelistDetails Lang_Obj = new LanguagelistDetails();

								Lang_Obj.setmLang_id(mstlang_id);
								Lang_Obj.setmLang_name(mstlang_name);
								Lang_Obj.setmLang_code(mstlang_code);
								StaticUtils.Language_codes.add(Lang_Obj);

							}

							// A new dialog is built for each response from the shared list, with
							// myListener receiving the selection.
							mlistdialog = new ListDialog(SettingsActivity.this, 0,
									StaticUtils.Language_codes, myListener, "2");

							mlistdialog.show();

						} else {
							Log.d("",
									"Nodata from server for get language web service");
						}
					} else {

						CustomDialogs.CREATE_DIALOG(SettingsActivity.this,
								SettingsActivity.this).sShowDialog_Common(
								getString(R.string.app_name), mJSonMsgText,
								null, null, "OK", "RB", false, false);
					}
				} else {
					CustomDialogs.CREATE_DIALOG(SettingsActivity.this,
							SettingsActivity.this).sShowDialog_Common(
							getString(R.string.app_name),
							"Server not found", null, null, "OK", "RB",
							false, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * * Maps the server's numbered menu keys onto a LangMenu, then restarts the app from the splash screen
	 */
	public void Updatemenu(JSONObject jsonObject) {

		// The new LangMenu becomes global only after every key has been read, so one missing key
		// leaves StaticUtils.mlang_menu unchanged and the app is not restarted.
		LangMenu mLangMenu = new LangMenu();

		try {
			// Keys are decimal strings, and getString throws JSONException for any absent key,
			// ending the mapping at that point.
			mLangMenu.setWalk_title1(jsonObject.getString("1"));
			mLangMenu.setWalk_desc1(jsonObject.getString("2"));
			mLangMenu.setWalk_title2(jsonObject.getString("3"));
			mLangMenu.setWalk_desc2(jsonObject.getString("4"));
			mLangMenu.setWalk_title3(jsonObject.getString("5"));
			mLangMenu.setWalk_desc3(jsonObject.getString("6"));
			mLangMenu.setWalk_skip(jsonObject.getString("7"));
			mLangMenu.setWalk_next(jsonObject.getString("8"));
			mLangMenu.setWalk_done(jsonObject.getString("9"));

			mLangMenu.setLogin_title(jsonObject.getString("10"));
			mLangMenu.setLogin_mob_num(jsonObject.getString("11"));
			mLangMenu.setLogin_faculty(jsonObject.getString("12"));
			// Mapping is by key, not by order: this setter takes "14" while the next one takes
			// "13".
			mLangMenu
					.setLogin_new_at_dgdiary(jsonObject.getString("14"));
			mLangMenu.setLogin_click_register(jsonObject.getString("13"));
			mLangMenu
					.setLogin_valid_mob_num_email(jsonObject.getString("15"));
			mLangMenu.setLogin_valid_num(jsonObject.getString("16"));
			mLangMenu.setLogin_valid_email(jsonObject.getString("17"));

			mLangMenu.setAdmin_login_user(jsonObject.getString("18"));
			mLangMenu.setAdmin_login_pass(jsonObject.getString("19"));
			mLangMenu.setAdmin_title(jsonObject.getString("20"));
			mLangMenu.setLogin_button_title(jsonObject.getString("21"));
			
			mLangMenu.setReg_parent_name(jsonObject.getString("22"));
			mLangMenu.setReg_email_id(jsonObject.getString("23"));
			mLangMenu.setReg_mob_num(jsonObject.getString("24"));
			mLangMenu.setReg_btn_title(jsonObject.getString("25"));
			
			mLangMenu.setVer_hint_otp(jsonObject.getString("26"));
			mLangMenu.setVer_continue(jsonObject.getString("27"));
			mLangMenu.setVer_screen_title(jsonObject.getString("28"));
			mLangMenu.setVer_enter_otp(jsonObject.getString("29"));
			mLangMenu
					.setVer_havenot_recieve(jsonObject.getString("30"));
			mLangMenu.setVer_we_just_sent(jsonObject.getString("31"));
			
			mLangMenu.setNav_home(jsonObject.getString("32"));
			mLangMenu.setNav_view_child(jsonObject.getString("33"));
			mLangMenu.setNav_settings(jsonObject.getString("34"));
			mLangMenu.setNav_logout(jsonObject.getString("35"));
			
			mLangMenu.setHome_notificaton_title(jsonObject.getString("36"));
			mLangMenu.setHome_calender_title(jsonObject.getString("37"));
			mLangMenu
					.setHome_competitions_title(jsonObject.getString("38"));
			mLangMenu.setHome_table_title(jsonObject.getString("39"));
			mLangMenu.setHome_club_title(jsonObject.getString("40"));
			mLangMenu.setHome_photos_title(jsonObject.getString("41"));
			mLangMenu.setHome_document_title(jsonObject.getString("42"));
			mLangMenu.setHome_extras_title(jsonObject.getString("43"));
			mLangMenu.setHome_contacts_title(jsonObject.getString("44"));
			
			mLangMenu
					.setCalender_events_month(jsonObject.getString("45"));
			mLangMenu
					.setCalender_holidays_year(jsonObject.getString("46"));
			mLangMenu.setCalender_no_holidays(jsonObject.getString("47"));
			mLangMenu.setCalender_no_events(jsonObject.getString("48"));
			
			mLangMenu.setComp_intra(jsonObject.getString("49"));
			mLangMenu.setComp_inter(jsonObject.getString("50"));
			mLangMenu.setComp_no_data(jsonObject.getString("51"));
			mLangMenu.setComp_about(jsonObject.getString("52"));
			mLangMenu.setComp_schedule(jsonObject.getString("53"));
			mLangMenu.setComp_contact_det(jsonObject.getString("54"));
			mLangMenu.setComp_venue(jsonObject.getString("55"));
			mLangMenu.setComp_map(jsonObject.getString("56"));
			
			mLangMenu.setTime_table_title(jsonObject.getString("57"));
			mLangMenu.setTime_table_no_data(jsonObject.getString("58"));
			
			mLangMenu.setClub_title(jsonObject.getString("59"));
			mLangMenu.setClub_no_data(jsonObject.getString("60"));
			
			mLangMenu.setPhotos_title(jsonObject.getString("61"));
			mLangMenu
					.setDownload_comnpleted(jsonObject.getString("62"));
			
			mLangMenu.setDocuments_title(jsonObject.getString("63"));
			mLangMenu.setDocuments_no_data(jsonObject.getString("64"));
			
			mLangMenu.setExtras_title(jsonObject.getString("65"));
			mLangMenu.setExtras_no_data(jsonObject.getString("66"));
			
			mLangMenu.setContacts_title(jsonObject.getString("67"));
			mLangMenu.setContacts_no_data(jsonObject.getString("68"));
			
			mLangMenu.setSettings_title(jsonObject.getString("69"));
			mLangMenu.setSettings_notif_on(jsonObject.getString("70"));
			mLangMenu.setSettings_notif_off(jsonObject.getString("71"));
			mLangMenu.setSettings_help(jsonObject.getString("72"));
			mLangMenu.setSettings_notification(jsonObject.getString("73"));
			mLangMenu.setPlease_select_gen_clas(jsonObject.getString("74"));
			mLangMenu
					.setSelect_class(jsonObject.getString("75"));
			
			mLangMenu.setGeneral_notification(jsonObject.getString("76"));
			mLangMenu.setFor_send_notif(jsonObject.getString("77"));
			mLangMenu
					.setClass_notifications(jsonObject.getString("78"));
			mLangMenu
					.setSections_notification(jsonObject.getString("79"));
			mLangMenu
					.setNotification_body(jsonObject.getString("80"));
			mLangMenu
					.setSend_notifications(jsonObject.getString("81"));
			mLangMenu
					.setSingle_student_title(jsonObject.getString("82"));
			mLangMenu.setAttendance_title(jsonObject.getString("83"));
			mLangMenu.setOk_global(jsonObject.getString("84"));
			mLangMenu.setCancel_global(jsonObject.getString("85"));
			mLangMenu.setSumbit_global(jsonObject.getString("86"));
			
			mLangMenu
					.setNotifications_sent(jsonObject.getString("87"));
			mLangMenu.setLogin_email_id(jsonObject.getString("88"));
			mLangMenu.setLogin_as(jsonObject.getString("89"));
			
			mLangMenu
					.setVer_resend_code(jsonObject.getString("90"));
			mLangMenu.setReg_title(jsonObject.getString("91"));
			
			mLangMenu.setReg_valid_mob_num(jsonObject.getString("92"));
			mLangMenu.setReg_valid_email(jsonObject.getString("93"));
			mLangMenu
					.setReg_valid_parent_name(jsonObject.getString("94"));
			mLangMenu
					.setAdmin_home_general_title(jsonObject.getString("95"));
			mLangMenu
					.setAdmin_home_class_title(jsonObject.getString("96"));
			mLangMenu
					.setAdmin_home_student_title(jsonObject.getString("97"));
			
			mLangMenu
					.setAdmin_gen_valid_notification(jsonObject.getString("98"));
			mLangMenu
					.setAdmin_gen_hint_notification(jsonObject.getString("99"));
			mLangMenu
					.setAdmin_gen_send_notification(jsonObject.getString("100"));
			
			mLangMenu
					.setAdmin_classes_valid_notification(jsonObject.getString("101"));
			mLangMenu
					.setAdmin_classes_hint_notification(jsonObject.getString("102"));
			mLangMenu
					.setAdmin_classes_send_notification(jsonObject.getString("103"));
			mLangMenu
					.setAdmin_classes_valid_section(jsonObject.getString("104"));
			mLangMenu
					.setAdmin_classes_valid_class(jsonObject.getString("105"));
			
			mLangMenu
					.setAdmin_student_valid_one_student(jsonObject.getString("106"));
			mLangMenu.setAdmin_student_next(jsonObject.getString("107"));
			// The keys read are not contiguous, since this step goes from "107" to "109". Keys in
			// the response that are never read here are ignored.
			mLangMenu.setAdmin_student_class(jsonObject.getString("109"));
			mLangMenu
					.setAdmin_student_section(jsonObject.getString("110"));
			mLangMenu
					.setAdmin_student_valid_section(jsonObject.getString("111"));
			mLangMenu
					.setAdmin_student_valid_class(jsonObject.getString("112"));
			mLangMenu
					.setAdmin_student_student_confirmation_title(jsonObject.getString("113"));
			mLangMenu.setAdmin_student_ok(jsonObject.getString("114"));
			mLangMenu.setAdmin_student_are_you_sure_send_notification(jsonObject.getString("115"));
			mLangMenu.setAdmin_student_hint_notification(jsonObject.getString("116"));
			mLangMenu
					.setAdmin_student_send_notification(jsonObject.getString("117"));
			
			mLangMenu.setAdmin_attend_class(jsonObject.getString("118"));
			mLangMenu.setAdmin_attend_section(jsonObject.getString("119"));
			mLangMenu.setAdmin_attend_valid_section(jsonObject.getString("120"));
			mLangMenu.setAdmin_attend_valid_class(jsonObject.getString("121"));
			mLangMenu.setAdmin_attend_submit(jsonObject.getString("122"));
			mLangMenu.setAdmin_attend_absent_student(jsonObject.getString("123"));
			mLangMenu.setAdmin_attend_are_you_sure_submit(jsonObject.getString("124"));
			mLangMenu.setAdmin_attend_ok(jsonObject.getString("125"));
	
			mLangMenu.setExtras_about(jsonObject.getString("126"));
			mLangMenu
					.setExtras_contact_det(jsonObject.getString("127"));
			mLangMenu.setExtras_venue(jsonObject.getString("128"));
			mLangMenu.setExtras_map(jsonObject.getString("129"));
			
			mLangMenu.setClub_about(jsonObject.getString("130"));
			mLangMenu.setClub_schedule(jsonObject.getString("131"));
			mLangMenu.setClub_contact_det(jsonObject.getString("132"));
			mLangMenu.setClub_venue(jsonObject.getString("133"));
			mLangMenu.setClub_map(jsonObject.getString("134"));
			
			mLangMenu
					.setSettings_select_language(jsonObject.getString("135"));
		
			mLangMenu
					.setGlobal_update_child_details(jsonObject.getString("137"));
			mLangMenu
			.setGlobal_are_you_sure_logout(jsonObject.getString("138"));
			mLangMenu
			.setGlobal_please_select(jsonObject.getString("139"));
			mLangMenu
					.setHome_notification_personal_title(jsonObject.getString("140"));
			mLangMenu
			.setNav_home_switch(jsonObject.getString("142"));
			mLangMenu.setAttendance_noSubjectforthisclass(jsonObject.getString("144"));
			// Again mapped by key, not order: "144" is read on the line above and "143" here.
			mLangMenu.setGeneralUploadTv(jsonObject.getString("143"));
			mLangMenu.setUpdateEmailId(jsonObject.getString("145"));
			mLangMenu.setUpdate(jsonObject.getString("146"));
			// The global is replaced before the screens close, so the splash screen and everything
			// after it read the new labels.
			StaticUtils.mlang_menu = mLangMenu;
			updateMenuScreen();
			// The order closes this screen and then the home screen through its static reference,
			// which must point to a live instance here, and then starts the splash screen through
			// the application context so the app reopens from the splash screen.
			finish();
			HomeActivity.homeActivity.finish();
			startActivity(new Intent(getApplicationContext(), SplashScreen.class));

		} catch (JSONException e) {

			// A failed mapping only prints the trace; no dialog is shown, and the progress dialog
			// was already dismissed by the caller.
			e.printStackTrace();
		}

	}
}
